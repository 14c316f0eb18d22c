/*
 * Each click vibrates once and swaps which of listPanel and the static videoPanel is visible.
 * panelToggle tracks the choice: 0 shows the video and 1 shows the list.
 */
package com.peldevia.onago;

import android.view.View;

class ViewToggleClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	ViewToggleClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.vibrator.vibrate(activity.vibratePattern,-1);
		if(VideoPlayerActivity.panelToggle==0){
			VideoPlayerActivity.panelToggle=1;
			activity.listPanel.setVisibility(View.VISIBLE);
			VideoPlayerActivity.videoPanel.setVisibility(View.INVISIBLE);
		}else{
			VideoPlayerActivity.panelToggle=0;
			activity.listPanel.setVisibility(View.INVISIBLE);
			VideoPlayerActivity.videoPanel.setVisibility(View.VISIBLE);


		}
	}
}
