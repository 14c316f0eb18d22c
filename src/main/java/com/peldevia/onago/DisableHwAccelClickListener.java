/*
 * Dialog button handler that turns off LibVLC hardware acceleration for the activity and then
 * reloads the current media.
 */
package com.peldevia.onago;

import android.content.DialogInterface;
import android.view.View;

import org.videolan.libvlc.LibVLC;

class DisableHwAccelClickListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    DisableHwAccelClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.disabledHardwareAcceleration = true;
        // The current acceleration setting is saved in the activity first, because the next line
        // overwrites it. The subtitles surface is hidden before the reload.
        activity.previousHardwareAcceleration = activity.libVLC.getHardwareAcceleration();
        activity.libVLC.setHardwareAcceleration(LibVLC.HW_ACCELERATION_DISABLED);
        activity.subtitlesSurface.setVisibility(View.INVISIBLE);
        activity.reloadMedia();
    }
}
