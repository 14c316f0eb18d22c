/*
 * Marker interface with no methods; implementing it adds no behaviour of its own.
 */
package com.peldevia.onago;

public interface ValueChangeListener {
}
