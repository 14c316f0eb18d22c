package com.peldevia.onago;

/**
 * Keeps a reference to the activity; PlayerCallback declares no methods to implement.
 */
class ActivityCallbackHolder implements PlayerCallback {
	final VideoPlayerActivity activity;
	ActivityCallbackHolder(VideoPlayerActivity activity){
		this.activity = activity;
	}
}
