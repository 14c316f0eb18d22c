package com.peldevia.onago;

/**
 * Marker type with no methods.
 */
public interface PlayerCallback {
}
