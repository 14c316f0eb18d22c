/*
 * Shows the GPS provider's state as short text in gpsStatusText and hands every location fix to
 * the activity's updateLocation.
 */
package com.peldevia.onago;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {
	final VideoPlayerActivity activity;
	LocationUpdateListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	// GPS信号发生变化
	   @Override
	   public void onStatusChanged(String provider, int status, Bundle extras) {
	    // Status codes other than the three provider constants leave the text unchanged.
	    switch (status) {
	    case LocationProvider.AVAILABLE:
	     activity.gpsStatusText.setText("avaliable");
	     break;
	    case LocationProvider.OUT_OF_SERVICE:
	     activity.gpsStatusText.setText("out of");
	     break;
	    case LocationProvider.TEMPORARILY_UNAVAILABLE:
	     activity.gpsStatusText.setText("UNAVAILABLE");
	     break;
	    default:
	     break;
	    }

	   }
	   // GPS禁用
	   @Override
	   public void onProviderDisabled(String provider) {
	    // The enable and disable callbacks overwrite whatever status text was shown last.
	    activity.gpsStatusText.setText("forbidden");
	   }
	   // GPS开启
	   @Override
	   public void onProviderEnabled(String provider) {
	    activity.gpsStatusText.setText("open");
	   }
	   // 基于GPS时，位置变化事件
	   @Override
	   public void onLocationChanged(Location location) {
		   // The Location passed in is not forwarded; updateLocation is called with no arguments.
		   activity.updateLocation();
	   }
}
