/*
 * Dialog button handler that does nothing, so modeRequest stays as it was, unlike with
 * PositiveDialogListener.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class NegativeDialogListener implements DialogInterface.OnClickListener {	
        final VideoPlayerActivity activity;
        NegativeDialogListener(VideoPlayerActivity activity){
                this.activity = activity;
        }
        
        @Override
		public void onClick(DialogInterface dialog, int which) {
			
		}
	}
