/*
 * Runs the video activity's UI timer and service messages, chosen by msg.what. It hides the
 * overlay, refreshes progress, resizes the surface, fades info text and reacts to the audio
 * service connecting or failing. It is held through a weak handler, so messages are ignored after
 * the activity is collected.
 */
package com.peldevia.onago;

import android.os.Message;
import android.util.Log;

import org.videolan.vlc.util.WeakHandler;

class UiMessageHandler extends WeakHandler {
    private static final String TAG = "VLC/VideoPlayerActivity";
	
	public UiMessageHandler(VideoPlayerActivity owner) {super(owner);}

    @Override
	public void handleMessage(Message msg) {
        VideoPlayerActivity activity = (VideoPlayerActivity) getOwner();
        if(activity == null) // WeakReference could be GC'ed early
            return;

        switch (msg.what) {
		case 1:
            Log.d(TAG, "FADE_OUT FADE_OUT FADE_OUTFADE_OUTFADE_OUT ");
			activity.hideOverlay(false);
			break;
		case 2:
            Log.d(TAG, "SHOW_PROGRESS SHOW_PROGRESS SHOW_PROGRESS SHOW_PROGRESS SHOW_PROGRESS");
			// Progress reposts itself while the overlay shows, timed to the next whole step of
			// 1000. For example, at pos 2350 the delay is 1000 - 350 = 650.
			int pos = activity.setOverlayProgress();
			if (activity.isOverlayShowing())
				sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
			break;
		case 3:
            Log.d(TAG, "SURFACE_SIZE SURFACE_SIZE SURFACE_SIZE SURFACE_SIZESURFACE_SIZE");
			activity.changeSurfaceSize();
			break;
        case 4:
            Log.d(TAG, "FADE_OUT_INFO FADE_OUT_INFO FADE_OUT_INFO  FADE_OUT_INFO FADE_OUT_INFO");
            activity.fadeOutInfo();
                break;
            case 5:
                Log.d(TAG, "AUDIO_SERVICE_CONNECTION_SUCCESS AUDIO_SERVICE_CONNECTION_SUCCESS AUDIO_SERVICE_CONNECTION_SUCCESS AUDIO_SERVICE_CONNECTION_SUCCESS");
                activity.onAudioServiceConnected();
                break;
            case 6:
                Log.d(TAG, "AUDIO_SERVICE_CONNECTION_FAILED AUDIO_SERVICE_CONNECTION_FAILEDAUDIO_SERVICE_CONNECTION_FAILED");
                // A failed audio service connection closes the activity.
                activity.finish();
                break;
            }
		}
	}
