/*
 * Ignores reports equal to the stored uiVisibility. For a new value it re-applies the current
 * video size, visible size and SAR through setSurfaceSize, then stores that value.
 */
package com.peldevia.onago;

import android.util.Log;
import android.view.View;

/**
 * Detect when the visibility of the UI changes and resize the surface
 * with the system windows.
 */
class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final VideoPlayerActivity activity;
	SystemUiVisibilityListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (visibility == activity.uiVisibility)
            return;

        activity.setSurfaceSize(activity.videoWidth, activity.videoHeight, activity.visibleWidth, activity.visibleHeight, activity.sarNum, activity.sarDen);
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
        	
            if (!activity.locked && !activity.isFinishing())
            	Log.i("liangjianjin liangjianjin", "000000000000000000");
        }
        // Storing it last means each new value resizes once, and later repeats of it are stopped
        // by the check above.
        activity.uiVisibility = visibility;
    }
}
