package com.peldevia.onago.fragment;

/**
 * Lets a tab page ask its activity to act on the camera; status 1 starts the live view.
 */
public interface FragmentListener {
	/**
	 * Fragments cast their activity to this interface, so the host activity must implement it.
	 */
	void onCameraCommand(int status);
}
