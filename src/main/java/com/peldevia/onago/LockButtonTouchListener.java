/*
 * Records press and release times in the static touchDownTime and touchUpTime. It keeps the lock
 * or unlock request flag true only while the finger is down. A looping vibration and a pressed
 * background go with the press.
 */
package com.peldevia.onago;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

/**
 * Press-and-hold control for lock or unlock; MainActivity.offLand chooses which request is raised.
 */
class LockButtonTouchListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;
	LockButtonTouchListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Date.getTime() gives epoch milliseconds. DOWN stores it as the press time and UP or
		// CANCEL as the release time, so a release 2000 ms after the press leaves the two fields
		// 2000 apart.
		Date date = new Date();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				VideoPlayerActivity.touchDownTime = date.getTime();
				activity.vibrator.vibrate(activity.vibratePattern,1);
				Log.e("############# lockstatus IS ", String.valueOf(MainActivity.offLand));
				// offLand 0 raises a lock request, 1 an unlock request; any other value raises
				// nothing.
				if(MainActivity.offLand==0){
					VideoPlayerActivity.lockRequested = true;
					activity.lockButton.setBackgroundResource(R.drawable.flylock_press);
				}else if(MainActivity.offLand==1){
					VideoPlayerActivity.unlockRequested = true;
					activity.lockButton.setBackgroundResource(R.drawable.flyunlock_press);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				VideoPlayerActivity.touchUpTime = date.getTime();
				activity.vibrator.cancel();
				Log.e("222222222222ACTION_MOVE ", String.valueOf(MainActivity.offLand));
				// Both flags are cleared whatever offLand holds, so a request never outlives the
				// touch.
				VideoPlayerActivity.lockRequested = false;
				VideoPlayerActivity.unlockRequested = false;
				if(MainActivity.offLand==0){

				}else if(MainActivity.offLand==1){

				}
				break;
			default:
				break;

		}

		return true;

	}
}
