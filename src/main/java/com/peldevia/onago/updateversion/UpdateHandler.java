package com.peldevia.onago.updateversion;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.peldevia.onago.R;

class UpdateHandler extends Handler {
    UpdateHandler(version_setting activity) {
        this.activity = activity;
    }
    final version_setting activity;

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.lastest), Toast.LENGTH_SHORT).show();
            break;
        case 1:
            activity.showUpdateDialog();
            break;
        case 2:
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.getfail), Toast.LENGTH_LONG).show();
            break;
        case 4:
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.downloadfail), Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
    }
}
