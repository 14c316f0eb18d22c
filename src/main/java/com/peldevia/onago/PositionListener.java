/*
 * Callback interface for a single integer position change.
 */
package com.peldevia.onago;

public interface PositionListener {
    void onPositionChanged(int position);
}
