/*
 * Acts only while VLC is playing: it pauses when the keyguard is restricting input. Otherwise it
 * leaves playback untouched, and it does nothing at all when libVLC is null.
 */
package com.peldevia.onago;

import android.app.KeyguardManager;
import android.content.Context;

/** Runnable used to pause the video when the screen is locked */
class KeyguardPauseRunnable implements Runnable {
	final VideoPlayerActivity activity;
	KeyguardPauseRunnable(VideoPlayerActivity activity){
		this.activity = activity;
	}

    @Override
	public void run() {
        if (activity.libVLC != null && activity.libVLC.isPlaying()) {
            KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (km.inKeyguardRestrictedInputMode())
                activity.libVLC.pause();
        }
    }
}
