/*
 * Reports the audio service connection result to eventHandler as an empty message: what 5 on
 * success and 6 on failure.
 */
package com.peldevia.onago;

import org.videolan.vlc.audio.AudioServiceController;

class ServiceConnectionListener implements AudioServiceController.AudioServiceConnectionListener {
	final VideoPlayerActivity activity;
	ServiceConnectionListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onConnectionFailed() {
		activity.eventHandler.sendEmptyMessage(6);
	}

	@Override
	public void onConnectionSuccess() {
		activity.eventHandler.sendEmptyMessage(5);
	}
}
