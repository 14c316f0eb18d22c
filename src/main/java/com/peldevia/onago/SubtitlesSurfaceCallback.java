/*
 * Keeps LibVLC's subtitles output bound to a surface. It attaches on every surface change and
 * detaches when the surface is destroyed. Creation does nothing, so attaching waits for the first
 * change. Both steps are skipped while the activity has no LibVLC instance.
 */
package com.peldevia.onago;

import android.view.SurfaceHolder;

class SubtitlesSurfaceCallback implements SurfaceHolder.Callback {
    final VideoPlayerActivity activity;
    SubtitlesSurfaceCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (activity.libVLC != null) {
            activity.libVLC.attachSubtitlesSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.libVLC != null) {
            activity.libVLC.detachSubtitlesSurface();
        }
    }
}
