/*
 * Cycles the owning activity's aspect mode through the values 0 to 6, one step per click, and
 * resizes the video surface for the new value. It then briefly shows a label naming the mode and
 * shows the player overlay.
 */
package com.peldevia.onago;

import android.util.Log;
import android.view.View;

class AspectRatioClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    AspectRatioClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Cycle through the seven display modes
        if (activity.aspectMode < 6)
            activity.aspectMode++;
        else
            activity.aspectMode = 0;
        // The surface is resized for the new value before its label is shown. From mode 6 the next
        // click wraps to 0, and each label is given a duration of 1000.
        activity.changeSurfaceSize();
        switch (activity.aspectMode) {
        case 0:
            activity.showInfo(R.string.surface_best_fit, 1000);
            break;
        case 1:
            activity.showInfo(R.string.surface_fit_horizontal, 1000);
            break;
        case 2:
            activity.showInfo(R.string.surface_fit_vertical, 1000);
            break;
        case 3:
            activity.showInfo(R.string.surface_fill, 1000);
            break;
        case 4:
            activity.showInfoText("16:9", 1000);
            break;
        case 5:
            activity.showInfoText("4:3", 1000);
            break;
        case 6:
            activity.showInfo(R.string.surface_original, 1000);
            break;
        }
        activity.showOverlay();
        Log.i("devuser devuser", "12 12 12 12 12 121 21 ");		
	}
}
