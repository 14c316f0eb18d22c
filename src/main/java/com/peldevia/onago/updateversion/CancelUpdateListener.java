/*
 * Negative button of the update dialog; its handler does nothing, and AlertDialog dismisses the
 * dialog on the press.
 */
package com.peldevia.onago.updateversion;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
    CancelUpdateListener(version_setting activity) {
        this.activity = activity;
    }
    final version_setting activity;

    public void onClick(DialogInterface dialog, int which) {}
}
