/*
 * Reflects location provider events in PlaytransActivity: a new fix triggers readLastLocation, and
 * provider state changes put fixed words into statusText.
 */
package com.peldevia.onago;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

class LocationStatusListener implements LocationListener {
    final PlaytransActivity activity;

    LocationStatusListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The Location argument is not used; the activity reads the last known location itself.
        activity.readLastLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Enable and disable events overwrite the same statusText, so the latest event of either
        // kind decides what is shown.
        activity.statusText.setText("forbidden");
    }

    @Override
    public void onProviderEnabled(String provider) {
        activity.statusText.setText("open");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // A status code other than these three leaves statusText unchanged.
        if (status == LocationProvider.AVAILABLE) {
            activity.statusText.setText("avaliable");
        } else if (status == LocationProvider.OUT_OF_SERVICE) {
            activity.statusText.setText("out of");
        } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            activity.statusText.setText("UNAVAILABLE");
        }
    }
}
