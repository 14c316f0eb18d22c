/*
 * Presentation that shows the video player on a second display, with its own video surface and a
 * subtitles surface layered above it. On creation it picks the video surface's pixel format from
 * the "chroma_format" setting. It then hooks both surfaces to the owning activity's surface
 * callbacks. If the owner activity cannot be found, only the format is set and an error is logged.
 */
package com.peldevia.onago;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcUtil;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
final class  SecondaryDisplay extends Presentation {
    private static final String TAG = "VLC/SecondaryDisplay";

    VideoPlayerActivity activity;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    FrameLayout frame;
    SurfaceView subtitlesSurfaceView;
    SurfaceHolder subtitlesSurfaceHolder;
    private LibVLC libVlc;

    protected SecondaryDisplay(VideoPlayerActivity activity, Display display) {
        super(activity, display);
        this.activity = activity;
        // The LibVLC reference is copied at construction, so a later reassignment of the
        // activity's instance is not seen here.
        libVlc = activity.libVLC;
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_remote);
        surfaceView = (SurfaceView) findViewById(R.id.remote_player_surface);
        surfaceHolder = surfaceView.getHolder();
        frame = (FrameLayout) findViewById(R.id.remote_player_surface_frame);

        // Vout
        String chroma = activity.settings.getString("chroma_format", "");
        // YV12 is used only on Gingerbread or later. "RV16" selects RGB_565, and any other value,
        // including the default when the setting is absent, selects RGBX_8888.
        if (LibVlcUtil.isGingerbreadOrLater() && chroma.equals("YV12")) {
            surfaceHolder.setFormat(ImageFormat.YV12);
        } else if (chroma.equals("RV16")) {
            surfaceHolder.setFormat(PixelFormat.RGB_565);
        } else {
            surfaceHolder.setFormat(PixelFormat.RGBX_8888);
        }
        final VideoPlayerActivity vpa = (VideoPlayerActivity) getOwnerActivity();
        if (null == vpa) {
            Log.e(TAG, "Failed to get the VideoPlayerActivity instance, secondary display won't work");
        } else {
            surfaceHolder.addCallback(vpa.surfaceCallback);

            // Subtitles
            subtitlesSurfaceView = (SurfaceView) findViewById(R.id.remote_subtitles_surface);
            subtitlesSurfaceHolder = subtitlesSurfaceView.getHolder();
            subtitlesSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
            // The subtitles surface uses RGBA_8888, which has an alpha channel, and media-overlay
            // Z order so that it draws above the video surface.
            subtitlesSurfaceView.setZOrderMediaOverlay(true);
            subtitlesSurfaceHolder.addCallback(vpa.subtitlesSurfaceCallback);
            // The subtitles surface is made visible only under full hardware acceleration;
            // otherwise it keeps the layout's visibility.
            if (libVlc != null && libVlc.getHardwareAcceleration() == LibVLC.HW_ACCELERATION_FULL) {
                subtitlesSurfaceView.setVisibility(View.VISIBLE);
            }
            Log.i(TAG, "Secondary display created");
        }
    }
}
