package com.peldevia.onago;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Shows the location provider's state in statusText. Every fix triggers a re-read of the last
 * known location.
 */
class LocationStatusListener implements LocationListener {
    final PlaytransActivity activity;

    LocationStatusListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.readLastLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {
        activity.statusText.setText("forbidden");
    }

    @Override
    public void onProviderEnabled(String provider) {
        activity.statusText.setText("open");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // The codes follow LocationProvider: 2 is AVAILABLE, 0 is OUT_OF_SERVICE and 1 is
        // TEMPORARILY_UNAVAILABLE.
        if (status == 2) {
            activity.statusText.setText("avaliable");
        } else if (status == 0) {
            activity.statusText.setText("out of");
        } else if (status == 1) {
            activity.statusText.setText("UNAVAILABLE");
        }
    }
}
