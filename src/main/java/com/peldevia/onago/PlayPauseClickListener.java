/*
 * Toggles playback: it pauses when LibVLC reports playing and plays otherwise. It then shows the
 * overlay and refreshes its play/pause state.
 */
package com.peldevia.onago;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;
    PlayPauseClickListener(VideoPlayerActivity activity) {
        this.activity =activity;
    }
    public void onClick(View v) {
    	if (activity.libVLC.isPlaying())
			activity.pause();
		else
			activity.play();
		activity.showOverlay();
		activity.updateOverlayPausePlay();
    }
}
