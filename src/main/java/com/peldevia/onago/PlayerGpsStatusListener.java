/*
 * Ignores every GPS status event; registering it changes nothing in the activity.
 */
package com.peldevia.onago;

import android.location.GpsStatus;

class PlayerGpsStatusListener implements GpsStatus.Listener {
	final VideoPlayerActivity activity;
	PlayerGpsStatusListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGpsStatusChanged(int event) {

	}
}
