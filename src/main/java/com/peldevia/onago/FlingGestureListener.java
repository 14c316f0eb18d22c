package com.peldevia.onago;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal fling calls showPrevious when the finger moves right and showNext when it moves
 * left. Zero movement does nothing, and the fling is always consumed.
 */
class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PicturePreviewActivity activity;

    FlingGestureListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        float distance = e2.getX() - e1.getX();
        if (distance > 0.0F) {
            activity.showPrevious();
        } else if (distance < 0.0F) {
            activity.showNext();
        }
        return true;
    }
}
