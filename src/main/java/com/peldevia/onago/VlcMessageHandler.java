/*
 * Acts on message codes for VLCDemoActivity2: code 1 opens MainActivity with the extra
 * "initfragment" set to "tomain", code 2 shows a short toast of the CAPTURE_SHARPNESS_MENU_1
 * string, and any other code is ignored.
 */
package com.peldevia.onago;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class VlcMessageHandler extends Handler {
    final VLCDemoActivity2 activity;

    VlcMessageHandler(VLCDemoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is not read for either code.
            case 1:
                Intent mainIntent = new Intent();
                mainIntent.setClass(activity.getApplicationContext(), MainActivity.class);
                mainIntent.putExtra("initfragment", "tomain");
                activity.startActivity(mainIntent);
                break;
            case 2:
                Toast.makeText(activity, activity.getString(R.string.CAPTURE_SHARPNESS_MENU_1), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
