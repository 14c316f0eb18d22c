package com.peldevia.onago;

import android.location.GpsStatus;

class GpsStatusListener2 implements GpsStatus.Listener {
	final VideoPlayerActivity activity;
	GpsStatusListener2(VideoPlayerActivity activity){
		this.activity = activity;
	}

	/**
	 * GPS status events are received but deliberately not acted on.
	 */
	@Override
	public void onGpsStatusChanged(int event) {

	}
}
