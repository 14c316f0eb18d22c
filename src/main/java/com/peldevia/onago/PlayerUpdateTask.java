/*
 * Does one tick of the player screen and ends by posting the activity's updateRunnable on
 * uiHandler after 100 ms. It sets throttle and yaw from the unlock and lock requests or from the
 * two sliders. It turns one-shot requests into bursts of a command code, and it refreshes the GPS,
 * lock, mode, battery and blink widgets from MainActivity's static status fields. State lives in
 * static fields of VideoPlayerActivity and MainActivity and in fields on the activity.
 */
package com.peldevia.onago;

import android.view.View;

class PlayerUpdateTask implements Runnable {

	final VideoPlayerActivity activity;
	
	PlayerUpdateTask(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Unlock forces throttle to 1000 and yaw to 2000 only when batteryPercent is above 15; lock
		// forces both to 1000.
		if(VideoPlayerActivity.unlockRequested == true){		
			// While unlock is requested with the battery at 15 or lower, neither value is touched
			// and both keep their last value.
			if (MainActivity.batteryPercent > 15) {
				VideoPlayerActivity.throttleValue = 1000;
				VideoPlayerActivity.yawValue = 2000; 
			} 
		}
		else {
			if (VideoPlayerActivity.lockRequested == true) {				
				VideoPlayerActivity.throttleValue = 1000;
				VideoPlayerActivity.yawValue = 1000; 
			} 
			else{			
				// Sliders are read only while neither request is set, and a null slider leaves its
				// value unchanged.
				if (VideoPlayerActivity.throttleBar != null) {
					VideoPlayerActivity.throttleValue = 
							VideoPlayerActivity.throttleBar.getValue();
				}
				if (VideoPlayerActivity.yawBar != null) {
					VideoPlayerActivity.yawValue = 
							(int) VideoPlayerActivity.yawBar.getValue();
				}
			}
		}
		
		// Each one-shot request is taken once and becomes its command burst.
		if (VideoPlayerActivity.flagRequest == 1) {
			VideoPlayerActivity.flagRequest = 0;
			VideoPlayerActivity.command2200Flag = 1;
		}
		if (VideoPlayerActivity.modeRequest == 1) {
			VideoPlayerActivity.modeRequest = 0;
			VideoPlayerActivity.command2100Flag = 1;
		}
		if (VideoPlayerActivity.gpsRequest == 1) {
			VideoPlayerActivity.gpsRequest = 0;
			VideoPlayerActivity.command1300Flag = 1;
		}
		if (VideoPlayerActivity.specialRequested) {
			VideoPlayerActivity.specialRequested = false;
			VideoPlayerActivity.command1500Pending = true;
		}
		// The order of precedence is 2200 alone, then 2100 alone, then 1300, then 1500. The
		// counter rises after the code is set and the flag clears once the counter passes 10, so a
		// burst lasts 11 ticks. When the 2200 and 2100 flags are both set, neither of the first
		// two branches applies.
		if (VideoPlayerActivity.command2200Flag == 1 && VideoPlayerActivity.command2100Flag == 0) {
			VideoPlayerActivity.commandCode = 2200;
			VideoPlayerActivity.command2200Count++;
			if (VideoPlayerActivity.command2200Count > 10) {
				VideoPlayerActivity.command2200Count = 0;
				VideoPlayerActivity.command2200Flag = 0;
			}
		}  else if (VideoPlayerActivity.command2200Flag == 0 && VideoPlayerActivity.command2100Flag == 1) {
			VideoPlayerActivity.commandCode = 2100;
			VideoPlayerActivity.command2100Count++;
			if (VideoPlayerActivity.command2100Count > 10) {
				VideoPlayerActivity.command2100Count = 0;
				VideoPlayerActivity.command2100Flag = 0;
			}
		} else if (VideoPlayerActivity.command1300Flag == 1) {
			VideoPlayerActivity.commandCode = 1300;
			VideoPlayerActivity.command1300Count++;
			if (VideoPlayerActivity.command1300Count > 10) {
				VideoPlayerActivity.command1300Flag = 0;
				VideoPlayerActivity.command1300Count = 0;			
			}
		}  else if (VideoPlayerActivity.command1500Pending) {
			VideoPlayerActivity.commandCode = 1500;
			VideoPlayerActivity.command1500Count++;
			if (VideoPlayerActivity.command1500Count > 10) {
				VideoPlayerActivity.command1500Count = 0;
				VideoPlayerActivity.command1500Pending = false;
			}
		}  else {
			// With no burst pending, the default code 2222 is set and every burst flag and counter
			// is reset, including auxCommandFlag.
			VideoPlayerActivity.commandCode = 2222;
			VideoPlayerActivity.command2100Count = 0;
			VideoPlayerActivity.command2100Flag = 0;
			VideoPlayerActivity.command1300Count = 0;	
			VideoPlayerActivity.command2200Count = 0;
			VideoPlayerActivity.command2200Flag = 0;
			VideoPlayerActivity.auxCommandFlag = 0;
			VideoPlayerActivity.command1300Flag = 0;
			VideoPlayerActivity.command1500Count = 0;
			VideoPlayerActivity.command1500Pending = false;
		}
	
		// gpsFix is consumed: a 0 or 1 updates the icon and is then replaced by 0xff, so the icon
		// changes only when a new value arrives.
		if (MainActivity.gpsFix == 0) {
			MainActivity.gpsFix = 0xff;
			activity.gpsLocked = false;
			activity.gpsIndicator.setBackgroundResource(R.drawable.gps0);
		} else if (MainActivity.gpsFix == 1) {
				MainActivity.gpsFix = 0xff;
				activity.gpsLocked = true;
				activity.gpsIndicator.setBackgroundResource(R.drawable.gps3);
		}
	
		// offLand 0 enables the ground controls and disables flight; 1 enables flight and makes
		// groundOnlyView unclickable; other values leave the buttons as they are.
		if (MainActivity.offLand == 0) {		
			activity.lockButton.setBackgroundResource(R.drawable.flylockbg);
			activity.groundButton.setEnabled(true);
			activity.flightButton.setEnabled(false);
			activity.groundOnlyView.setClickable(true);
		} else if (MainActivity.offLand == 1) {
			activity.lockButton.setBackgroundResource(R.drawable.flyunlockbg);
			activity.flightButton.setEnabled(true);
			activity.groundOnlyView.setClickable(false);
		
		}
	
		// The mode background is changed only when flightMode differs from the last tick.
		if (MainActivity.flightMode != activity.lastModeValue) {
			if (MainActivity.flightMode == 4) {
				activity.modeButton.setBackgroundResource(R.drawable.follow_selector);
			} else {
				activity.modeButton.setBackgroundResource(R.drawable.photo_selector);
			}
		}
		// This is updated on every tick, so the comparison above always sees the previous tick's
		// value.
		activity.lastModeValue = MainActivity.flightMode;
		
		// The battery level shows when batteryKnown is 1. For example, 72 gives battery_3 and "72%".
		if (MainActivity.batteryKnown == 1) {
			// The bands are checked from high to low: above 95, above 70, above 40, above 10, and
			// otherwise battery_0. For example, exactly 70 gives battery_2.
			if (MainActivity.batteryPercent > 95) {
				activity.batteryIcon.setImageResource(R.drawable.battery_4);
				activity.batteryText.setText(MainActivity.batteryPercent + "%");
				
		}
		else if (MainActivity.batteryPercent > 70) {
			activity.batteryIcon.setImageResource(R.drawable.battery_3);
			activity.batteryText.setText(MainActivity.batteryPercent + "%");
		} else if (MainActivity.batteryPercent > 40) {
			activity.batteryIcon.setImageResource(R.drawable.battery_2);
			activity.batteryText.setText(MainActivity.batteryPercent + "%");
		} else if (MainActivity.batteryPercent > 10) {
			activity.batteryIcon.setImageResource(R.drawable.battery_1);
			activity.batteryText.setText(MainActivity.batteryPercent + "%");
		} else {
			activity.batteryIcon.setImageResource(R.drawable.battery_0);
			activity.batteryText.setText(MainActivity.batteryPercent + "%");
		}
	}
	
	// blinkCounter advances on every tick and wraps at 10. With batteryLow set, the view toggles
	// on every tenth tick; otherwise it is hidden at each wrap.
	if (MainActivity.batteryLow == 1) {
		activity.blinkCounter++;
		if (activity.blinkCounter == 10) {
			activity.blinkCounter = 0;
			if (activity.blinkVisible == true) {
				activity.blinkVisible = false;
			activity.blinkView.setVisibility(View.INVISIBLE);
			} else {
				activity.blinkVisible = true;
				activity.blinkView.setVisibility(View.VISIBLE);
			}
		} 
	} else {
		activity.blinkCounter++;
		if (activity.blinkCounter == 10) {
			activity.blinkCounter = 0;
			activity.blinkView.setVisibility(View.INVISIBLE);
		}
	}
	// Reposting is the last step of the tick, so the cycle keeps going only if run gets this far.
	activity.uiHandler.postDelayed(activity.updateRunnable, 100);
	}
	
}
