/*
 * Keeps a single Matrix as the image transform. fit() rebuilds it whenever the size or the bitmap
 * changes, checkBorderAndCenter() shifts it so the image sits inside the view, and getScale()
 * reads the zoom back from it. Touches go only to a GestureDetector whose double-tap listener is
 * handed this view.
 */
package com.peldevia.onago;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows an image fitted to the view; a double tap zooms to 2x, then 4x, then back.
 */
public class ZoomImageView extends ImageView {
	final Matrix scaleMatrix = new Matrix();
	float initScale = 1.0F;
	boolean isAutoScaling;
	private final GestureDetector gestureDetector;

	public ZoomImageView(Context context) {
		super(context);
		// Without MATRIX the ImageView applies its own scale type and ignores setImageMatrix.
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
	}

	float getScale() {
		float[] values = new float[9];
		scaleMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit(w, h);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Before layout the width is 0, so fit() returns and onSizeChanged fits the image later.
		fit(getWidth(), getHeight());
	}

	/** Fits the image into the view and centres it. */
	private void fit(int w, int h) {
		Drawable d = getDrawable();
		if (d == null || w == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// For example, a 1000x500 image in a 400x400 view gives min(0.4, 0.8) = 0.4, so it is
		// shown at 400x200.
		initScale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
		scaleMatrix.reset();
		scaleMatrix.postTranslate((w - d.getIntrinsicWidth()) / 2F, (h - d.getIntrinsicHeight()) / 2F);
		// The image is centred first and then scaled about the view centre, so the example ends up
		// spanning 0..400 by 100..300.
		scaleMatrix.postScale(initScale, initScale, w / 2F, h / 2F);
		setImageMatrix(scaleMatrix);
	}

	/** Keeps a side smaller than the view centred and a larger one without a gap at its edges. */
	void checkBorderAndCenter() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		scaleMatrix.mapRect(rect);
		float dx = 0, dy = 0;
		int w = getWidth(), h = getHeight();
		if (rect.width() >= w) {
			// A side wider than the view closes a gap on the left first, else on the right; with w
			// 400 and a span of 50..850, dx is -50.
			dx = rect.left > 0 ? -rect.left : rect.right < w ? w - rect.right : 0;
		} else {
			dx = w / 2F - rect.right + rect.width() / 2F;
		}
		if (rect.height() >= h) {
			dy = rect.top > 0 ? -rect.top : rect.bottom < h ? h - rect.bottom : 0;
		} else {
			dy = h / 2F - rect.bottom + rect.height() / 2F;
		}
		// This only changes the matrix; the caller must pass it to setImageMatrix for it to show.
		scaleMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Consuming every event, ACTION_DOWN included, keeps the rest of each gesture coming to
		// this view.
		return true;
	}
}
