/*
 * Each click toggles the static gsensorState between 0 and 1 and swaps the button's icon.
 */
package com.peldevia.onago;

import android.view.View;

class GSensorToggleClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	GSensorToggleClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.vibrator.vibrate(activity.vibratePattern,-1);
		if(VideoPlayerActivity.gsensorState==0){
			VideoPlayerActivity.gsensorState=1;

			activity.gsensorButton.setBackgroundResource(R.drawable.gsensor_off);
		}else if(VideoPlayerActivity.gsensorState==1){
			VideoPlayerActivity.gsensorState=0;
			// Leaving state 1 also resets rollPwm and verticalValue to 1500. A state other than 0
			// or 1 makes the click only vibrate.
			VideoPlayerActivity.rollPwm = 1500;
			VideoPlayerActivity.verticalValue = 1500;
			activity.gsensorButton.setBackgroundResource(R.drawable.gsensor_on);
		}

	}
}
