/*
 * Turns the what code of each message posted to the version screen into UI actions. It shows
 * toasts for no update, a failed fetch and a failed download, and opens the update dialog when one
 * is available.
 */
package com.peldevia.onago.updateversion;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.peldevia.onago.R;

class UpdateHandler extends Handler {
    /**
     * Built in the activity's constructor, so the no-argument Handler binds to the looper of the
     * thread that builds the activity.
     */
    UpdateHandler(version_setting activity) {
        this.activity = activity;
    }
    final version_setting activity;

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case version_setting.MSG_NO_UPDATE:
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.lastest), Toast.LENGTH_SHORT).show();
            break;
        case version_setting.MSG_UPDATE_AVAILABLE:
            activity.showUpdateDialog();
            break;
        case version_setting.MSG_GET_FAILED:
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.getfail), Toast.LENGTH_LONG).show();
            break;
        case version_setting.MSG_DOWNLOAD_FAILED:
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.downloadfail), Toast.LENGTH_LONG).show();
            break;
        // Any other code, including MSG_DOWNLOAD_PROGRESS, is ignored.
        default:
            break;
        }
    }
}
