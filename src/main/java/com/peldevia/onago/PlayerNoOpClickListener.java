/*
 * Accepts clicks on its view and performs no action for them.
 */
package com.peldevia.onago;

import android.view.View;

class PlayerNoOpClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	PlayerNoOpClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Do nothing
	}
}
