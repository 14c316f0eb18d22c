/*
 * Closes the player activity when the bound view is clicked.
 */
package com.peldevia.onago;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	FinishClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.finish();
	}
}
