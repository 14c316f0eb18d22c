package com.peldevia.onago;

import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Robolectric refuses the GpsStatus listener on every SDK since R; a device still takes it from an
 * app that targets SDK 22, as this one does.
 */
@Implements(LocationManager.class)
public class LocationShadow extends ShadowLocationManager {
    /**
     * Keeps every listener a test adds, in order and with repeats, so a test can read them back;
     * the add always reports success.
     */
    final List<GpsStatus.Listener> gpsListeners = new ArrayList<>();

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return gpsListeners.add(listener);
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        // Drops only the first matching entry; a listener never added leaves the list unchanged.
        gpsListeners.remove(listener);
    }
}
