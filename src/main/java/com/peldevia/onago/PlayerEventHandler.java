/*
 * Handles LibVLC player events delivered as messages whose data bundle carries an integer "event"
 * code, and forwards each one to the owning video activity. The activity is held through a weak
 * handler, so messages are dropped once it is gone or leaving. Every event, handled or not, ends
 * with a refresh of the overlay's play/pause state.
 */
package com.peldevia.onago;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.videolan.vlc.util.WeakHandler;

class PlayerEventHandler extends WeakHandler {
    private static final String TAG = "VLC/VideoPlayerActivity";

    public PlayerEventHandler(VideoPlayerActivity owner) {
        super(owner);
    }

    @Override
	public void handleMessage(Message msg) {
        // getOwner gives null once the activity has been collected, so the null check below must
        // come before any field access.
        VideoPlayerActivity activity = (VideoPlayerActivity) getOwner();

        // Do not handle events if we are leaving the VideoPlayerActivity
        if (null == activity || activity.isLeaving)
            return;

        final Bundle data = msg.getData();
        // The code is read from the bundle, not from msg.what. An unknown code is logged in hex;
        // for example, 275 prints as 0x113.
        switch (data.getInt("event")) {
            case 260:
                Log.i(TAG, "MediaPlayerPlaying");
                activity.showOverlay();
                Log.i("devuser devuser", "MediaPlayerPlaying 3333333333");
                activity.onMediaPlaying();
                activity.setPlaying(true);
                break;
            case 261:
                Log.i(TAG, "MediaPlayerPaused");
                break;
            case 262:
                Log.i(TAG, "MediaPlayerStopped");
                activity.setPlaying(false);
                break;
            case 265:
                Log.i(TAG, "MediaPlayerEndReached");
                activity.setPlaying(false);
                activity.endReached();
                break;
            case 274:
                if (!activity.hasVout)
                    activity.hasVout = true;
                break;
            case 266:
                Log.i(TAG, "MediaPlayerEncounteredError");
                activity.handleEncounteredError();
                break;
            case 12288:
                Log.i(TAG, "HardwareAccelerationError");
                activity.handleHardwareAccelerationError();
                break;
            case 3:
                Log.i(TAG, "MediaParsedChanged");
                // A switch to audio mode happens only when the activity is not already in audio
                // mode and the media reports fewer than one video track.
                if (!activity.audioMode && activity.libVLC.getVideoTracksCount() < 1) {
                    Log.i(TAG, "No video track, open in audio mode");
                    activity.switchToAudioMode();
                }
               
                break;
            case 276:
                // Stream-added events are ignored in audio mode; otherwise the whole message is
                // passed on.
                if (!activity.audioMode)
                    activity.handleElementaryStreamAdded(msg);
                break;
            default:
                Log.e(TAG, String.format("Event not handled (0x%x)", data.getInt("event")));
                break;
        }
        activity.updateOverlayPausePlay();
    }
};
