/*
 * Receives GPS status events for PlaytransActivity and ignores each one; the stored activity is
 * not read.
 */
package com.peldevia.onago;

import android.location.GpsStatus;

class GpsStatusListener implements GpsStatus.Listener {
    final PlaytransActivity activity;

    GpsStatusListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGpsStatusChanged(int event) {
    }
}
