/*
 * Pauses the shared VLC player when the system takes audio focus away. Getting focus back changes
 * nothing, so playback stays paused until something else resumes it.
 */
package com.peldevia.onago;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final VideoPlayerActivity activity;
	AudioFocusListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// Any loss of focus pauses playback
				if (activity.libVLC.isPlaying())
					activity.libVLC.pause();
				break;
			case AudioManager.AUDIOFOCUS_GAIN:
				break;
			default:
				break;
		}
	}
}
