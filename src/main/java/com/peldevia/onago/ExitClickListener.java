/*
 * Dialog button handler that ends the owning video player activity by calling finish when the
 * button is pressed.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;
    ExitClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
