/*
 * Finishes the VLCdemoActivity given at construction whenever the view it listens to is clicked.
 */
package com.peldevia.onago;

import android.view.View;

/**
 * Closes the Wi-Fi screen.
 */
class ReturnButtonClickListener implements View.OnClickListener {
	final VLCdemoActivity activity;

	ReturnButtonClickListener(VLCdemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
