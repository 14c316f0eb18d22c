package com.peldevia.onago;

class TimeUpdateRunnable implements Runnable {
	final VideoPlayerActivity activity;
	TimeUpdateRunnable(VideoPlayerActivity activity){
		this.activity = activity;
	}

    @Override
	public void run() {
        // we created the runnable for the sole purpose of calling our update code:
        activity.updateTime();
    }
}
