/*
 * Click handler that flips the activity's overlayToggled flag and then shows the overlay again.
 */
package com.peldevia.onago;

import android.view.View;

class ToggleFlagClickListener implements View.OnClickListener{
    final VideoPlayerActivity activity;
    ToggleFlagClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
	public void onClick(View v)
	{
		 activity.overlayToggled = !activity.overlayToggled;
		 activity.showOverlay();
	}
}
