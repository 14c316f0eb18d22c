/*
 * On click, sets MainActivity.modeSwitchRequest and playbackOpened, vibrates once and opens
 * PlaytransActivity. The static cameraMode goes along as the string extra named mode.
 */
package com.peldevia.onago;

import android.content.Intent;
import android.view.View;

class PlaytransClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	PlaytransClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.modeSwitchRequest = 1;
		activity.playbackOpened = 1;
		activity.vibrator.vibrate(activity.vibratePattern,-1);
		Intent intent = new Intent();
		intent.setClass(activity, PlaytransActivity.class);
		intent.putExtra("mode",String.valueOf(VideoPlayerActivity.cameraMode));
		activity.startActivity(intent);

	}
}
