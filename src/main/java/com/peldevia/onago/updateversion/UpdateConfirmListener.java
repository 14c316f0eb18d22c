/*
 * Positive button of the update dialog; it starts the download through the activity's
 * startDownload.
 */
package com.peldevia.onago.updateversion;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    UpdateConfirmListener(version_setting activity) {
        this.activity = activity;
    }
    final version_setting activity;

    public void onClick(DialogInterface dialog, int which) {
        activity.startDownload();
    }
}
