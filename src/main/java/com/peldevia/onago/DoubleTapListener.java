/*
 * Double-tap handler for a zoom image view that starts a stepwise zoom animation centred on the
 * tap point. It chooses the target scale from the current scale.
 */
package com.peldevia.onago;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomImageView view;
    DoubleTapListener(ZoomImageView view) {
        super();
        this.view = view;
    }
    
	public boolean onDoubleTap(MotionEvent e) {
		if (!view.isAutoScaling) {
			float x = e.getX();
			float y = e.getY();
			Log.e("DoubleTap", view.getScale() + " , " + view.initScale);
			// Below 2 it zooms to 2, and from 2 up to under 4 it zooms to 4. At 4 or more it
			// returns to initScale. Taps that arrive while isAutoScaling is set are ignored.
			if (view.getScale() < 2.0F) {
				// 以后每隔16ms进行一次放大操作
				view.postDelayed(new ZoomAnimator(view, 2.0F, x, y), 16);
				view.isAutoScaling = true;
			} else if (view.getScale() >= 2.0F && view.getScale() < 4.0F) {
				view.postDelayed(new ZoomAnimator(view, 4.0F, x, y), 16);
				view.isAutoScaling = true;
			} else {
				view.postDelayed(new ZoomAnimator(view, view.initScale, x, y), 16);
				view.isAutoScaling = true;
			}
		}
		// Returning true marks the double tap as consumed.
		return true;
	}
}
