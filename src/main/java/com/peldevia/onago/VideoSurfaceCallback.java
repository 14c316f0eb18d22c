/*
 * Binds LibVLC video output to a surface. On each change it logs the pixel format and attaches the
 * surface, passing the activity to attachSurface; on destruction it detaches. Creation does
 * nothing, so output starts only at the first change. All LibVLC calls are skipped while the
 * activity has no instance.
 */
package com.peldevia.onago;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    private static final String TAG = "VLC/VideoPlayerActivity";

    final VideoPlayerActivity activity;
    VideoSurfaceCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // The format check only affects the log line. A format not listed here is reported as
        // other/unknown and is still attached.
        if (format == PixelFormat.RGBX_8888)
            Log.d(TAG, "Pixel format is RGBX_8888");
        else if (format == PixelFormat.RGB_565)
            Log.d(TAG, "Pixel format is RGB_565");
        else if (format == ImageFormat.YV12)
            Log.d(TAG, "Pixel format is YV12");
        else
            Log.d(TAG, "Pixel format is other/unknown");
        if (activity.libVLC != null) {
            activity.libVLC.attachSurface(holder.getSurface(), activity);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.libVLC != null) {
            activity.libVLC.detachSurface();
        }
    }
}
