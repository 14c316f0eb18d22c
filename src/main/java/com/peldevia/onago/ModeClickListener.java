/*
 * Vibrates once, then sets modeRequest directly if confirmed is already true; otherwise it shows
 * the confirmation dialog instead.
 */
package com.peldevia.onago;

import android.view.View;

class ModeClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	ModeClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.vibrator.vibrate(activity.vibratePattern,-1);
		if (activity.confirmed) {
			VideoPlayerActivity.modeRequest = 1;
		} else {
			activity.showConfirmDialog();
		}

	}
}
