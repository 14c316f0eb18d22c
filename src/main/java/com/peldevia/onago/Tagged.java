package com.peldevia.onago;

/**
 * Marker interface with no members.
 */
public interface Tagged {
}
