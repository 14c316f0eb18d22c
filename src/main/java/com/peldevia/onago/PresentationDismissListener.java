/*
 * Clears the activity's presentation reference when that same dialog is dismissed, so dismissing
 * any other dialog leaves it as it is.
 */
package com.peldevia.onago;

import android.content.DialogInterface;
import android.util.Log;

class PresentationDismissListener implements DialogInterface.OnDismissListener {

	final VideoPlayerActivity activity;
	
	PresentationDismissListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog == activity.presentation) {
			Log.i("VLC/VideoPlayerActivity", "Presentation was dismissed.");
			activity.presentation = null;
		}
	}
	
}
