/*
 * On click, vibrates once and sets the static flagRequest to 1. Nothing here clears it again.
 */
package com.peldevia.onago;

import android.view.View;

class FlagSetClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	FlagSetClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.vibrator.vibrate(activity.vibratePattern,-1);
		VideoPlayerActivity.flagRequest = 1;
	}
}
