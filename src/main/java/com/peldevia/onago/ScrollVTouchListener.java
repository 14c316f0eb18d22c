package com.peldevia.onago;

/**
 * The scroll listener a VerticalSeekBar keeps; it declares no members.
 */
public interface ScrollVTouchListener {
}
