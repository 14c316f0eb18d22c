/*
 * Links the seek bar to VLC: a user drag jumps playback to the bar's value in milliseconds when
 * canSeek is true. dragging stays true from touch start to touch stop.
 */
package com.peldevia.onago;

import android.widget.SeekBar;

import org.videolan.vlc.util.Strings;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerActivity activity;
	SeekBarListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic updates report fromUser false and are skipped, so refreshing the bar never
		// triggers a seek.
		if (fromUser && activity.canSeek) {
			activity.libVLC.setTime(progress);
			activity.onSeekProgress();

			activity.timeText.setText(Strings.millisToString(progress));
			activity.updateTimeText(Strings.millisToString(progress));

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.dragging = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.dragging = false;
		activity.onSeekFinished();
		activity.refreshProgress();
	}
}
