package com.peldevia.onago;

import android.location.LocationManager;
import android.view.View;

/**
 * Chooses between requesting GPS and a special request based on MainActivity.flightMode.
 */
class GpsCheckClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	GpsCheckClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.vibrator.vibrate(activity.vibratePattern,-1);
		// With flightMode other than 4 the GPS provider must be enabled first; otherwise the user
		// is prompted.
		if(MainActivity.flightMode!=4){
			if (!activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				activity.promptEnableGps();
			}else {
				VideoPlayerActivity.gpsRequest = 1;
			}
		}else if(MainActivity.flightMode==4){
			// When flightMode is 4 GPS is not checked at all.
			VideoPlayerActivity.specialRequested =true;
		}

	}
}
