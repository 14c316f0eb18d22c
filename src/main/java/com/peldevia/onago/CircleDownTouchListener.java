/*
 * Press-and-hold control for the shared static verticalValue. It sets 1300 while the button is
 * touched and 1500 once the touch ends or is cancelled. During the touch it runs a looping
 * vibration and shows the circledown background.
 */
package com.peldevia.onago;

import android.view.MotionEvent;
import android.view.View;

class CircleDownTouchListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;
	CircleDownTouchListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				VideoPlayerActivity.verticalValue = 1300;
				// Repeat index 1 loops the pattern from its second entry until cancel() runs on
				// release. Each MOVE event restarts it.
				activity.vibrator.vibrate(activity.vibratePattern,1);
				activity.downButton.setBackgroundResource(R.drawable.circledown);
				break;
			case MotionEvent.ACTION_MOVE:
				VideoPlayerActivity.verticalValue = 1300;
				activity.vibrator.vibrate(activity.vibratePattern,1);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				VideoPlayerActivity.verticalValue = 1500;
				activity.vibrator.cancel();
				activity.downButton.setBackgroundResource(R.drawable.circledown_disable);
				break;
			default:
				break;
		}
		// Returning true claims the gesture, so MOVE, UP and CANCEL keep arriving here.
		return true;
	}
}
