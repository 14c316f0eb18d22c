/*
 * On click, rereads the saved lockstatus_s preference, which defaults to false. If it is true, the
 * click stops any playing stream, asks MainActivity to reset to its first tab, and closes the
 * player.
 */
package com.peldevia.onago;

import android.content.Context;
import android.view.View;

import org.videolan.vlc.audio.AudioServiceController;

class LockStatusClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	LockStatusClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.lockStatus = activity.getSharedPreferences("lock_status", Context.MODE_PRIVATE).getBoolean("lockstatus_s", false);
		if(activity.lockStatus){
			if(activity.libVLC.isPlaying()){
				AudioServiceController.getInstance().stop();
				activity.libVLC.stop();
			}
			MainActivity.resetToFirstTab = 1;
			activity.finish();
			activity.finish();
		}

	}
}
