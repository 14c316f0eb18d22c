/*
 * Press-and-hold control that writes 1300 into the shared static yawValue and moves yawBar to
 * match while touched. When the touch ends it puts both back to 1500.
 */
package com.peldevia.onago;

import android.view.MotionEvent;
import android.view.View;

class CircleLeftTouchListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;
	CircleLeftTouchListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				VideoPlayerActivity.yawValue =1300;
				VideoPlayerActivity.yawBar.setValue(1300);
				activity.vibrator.vibrate(activity.vibratePattern,1);
				activity.leftButton.setBackgroundResource(R.drawable.circleleft);
				break;
			case MotionEvent.ACTION_MOVE:
				// MOVE rewrites yawValue but leaves yawBar alone, so the bar keeps the value set
				// on DOWN.
				VideoPlayerActivity.yawValue = 1300;
				activity.vibrator.vibrate(activity.vibratePattern,1);
				break;
			// UP or CANCEL stops the repeating vibration and restores the idle background.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				VideoPlayerActivity.yawValue = 1500;
				VideoPlayerActivity.yawBar.setValue(1500);
				activity.vibrator.cancel();
				activity.leftButton.setBackgroundResource(R.drawable.circleleft_disable);
				break;
			default:
				break;
		}
		// Consuming the event keeps the later MOVE, UP and CANCEL events coming to this listener.
		return true;
	}
}
