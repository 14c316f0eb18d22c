/*
 * Dialog button handler whose click runs no code of its own. It only keeps the activity it was
 * built with.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;
    CancelDialogClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	
    }
}
