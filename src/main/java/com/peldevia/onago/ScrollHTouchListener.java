package com.peldevia.onago;

/**
 * The scroll listener a HorizontalSlider keeps; it declares no members.
 */
public interface ScrollHTouchListener {
}
