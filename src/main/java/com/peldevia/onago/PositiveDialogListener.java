/*
 * Confirming the dialog sets the static modeRequest to 1, the same request ModeClickListener
 * raises once confirmed is true. The button index is ignored.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class PositiveDialogListener implements DialogInterface.OnClickListener {	
        final VideoPlayerActivity activity;
        PositiveDialogListener(VideoPlayerActivity activity){
                this.activity = activity;
        }
        
        @Override
		public void onClick(DialogInterface dialog, int which) {
			VideoPlayerActivity.modeRequest = 1;
		}
	}
