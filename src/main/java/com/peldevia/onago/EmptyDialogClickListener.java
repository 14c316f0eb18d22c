/*
 * Dialog button handler whose click runs no code. It only holds a reference to the activity it was
 * built with.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;
    EmptyDialogClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	
    }
}
