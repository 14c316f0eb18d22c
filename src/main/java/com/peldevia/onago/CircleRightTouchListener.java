/*
 * Mirror of the left control. While held it writes 1700 into the shared static yawValue and into
 * yawBar. On release or cancel it returns both to 1500.
 */
package com.peldevia.onago;

import android.view.MotionEvent;
import android.view.View;

class CircleRightTouchListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;
	CircleRightTouchListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				VideoPlayerActivity.yawValue = 1700;
				VideoPlayerActivity.yawBar.setValue(1700);
				// Repeat index 1 keeps the pattern looping from its second entry until
				// vibrator.cancel() on release.
				activity.vibrator.vibrate(activity.vibratePattern,1);
				activity.rightButton.setBackgroundResource(R.drawable.circleright);
				break;
			case MotionEvent.ACTION_MOVE:
				VideoPlayerActivity.yawValue = 1700;
				activity.vibrator.vibrate(activity.vibratePattern,1);
				break;
			// UP or CANCEL stops the repeating vibration and restores the idle background.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				VideoPlayerActivity.yawValue = 1500;
				VideoPlayerActivity.yawBar.setValue(1500);
				activity.vibrator.cancel();
				activity.rightButton.setBackgroundResource(R.drawable.circleright_disable);
				break;
			default:
				break;
		}
		// Returning true claims the gesture so the later events reach this listener.
		return true;
	}
}
