/*
 * Dialog button handler that clears the owning activity's title by setting it to an empty string
 * when pressed.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class ClearTitleClickListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;
    ClearTitleClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.setTitle("");
    }
}
