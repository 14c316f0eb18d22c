/*
 * Runnable that, when run, attaches the album's grid adapter to its grid view.
 */
package com.peldevia.onago;

class AdapterSetter implements Runnable {
	final Moviealbum activity;
	
	AdapterSetter(Moviealbum album) {
		activity = album;
	}
  @Override
  public void run() {
    activity.gridView.setAdapter(activity.gridAdapter);
  }
}
