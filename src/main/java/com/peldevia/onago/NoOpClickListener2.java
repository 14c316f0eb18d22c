package com.peldevia.onago;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;
	NoOpClickListener2(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Do nothing
	}
}
