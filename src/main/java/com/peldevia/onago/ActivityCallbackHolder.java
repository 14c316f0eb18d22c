package com.peldevia.onago;

/**
 * Keeps a reference to the activity; ScrollHTouchListener declares no methods to implement.
 */
class ActivityCallbackHolder implements ScrollHTouchListener {
	final VideoPlayerActivity activity;
	ActivityCallbackHolder(VideoPlayerActivity activity){
		this.activity = activity;
	}
}
