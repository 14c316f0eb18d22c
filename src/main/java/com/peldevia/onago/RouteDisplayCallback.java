/*
 * Logs each change of a route's presentation display, then calls onRouteDisplayChanged. The router
 * and route info are only logged, not passed on.
 */
package com.peldevia.onago;

import android.media.MediaRouter;
import android.util.Log;

/** Listens for changes to media routes. */
class RouteDisplayCallback extends MediaRouter.SimpleCallback {
	final VideoPlayerActivity activity;
	RouteDisplayCallback(VideoPlayerActivity activity){
		this.activity = activity;
	}
	@Override
    public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
        Log.d("VLC/VideoPlayerActivity", "onRoutePresentationDisplayChanged: info=" + info);
        activity.onRouteDisplayChanged();
    }
}
