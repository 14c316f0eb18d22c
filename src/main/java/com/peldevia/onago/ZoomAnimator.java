/*
 * Runnable that animates a ZoomImageView toward a target scale around a focus point. Each frame
 * multiplies the matrix by 1.07 or 0.93, and the runnable reposts itself every 16 ms until the
 * target is reached or passed. The last frame rescales exactly to the target and clears
 * isAutoScaling, which the double-tap handler checks before starting another animation.
 */
package com.peldevia.onago;

class ZoomAnimator implements Runnable {
	/**
	 * 缩放的目标比例
	 */
	private float targetScale;
	/**
	 * 缩放的中心店X坐标
	 */
	private float focusX;
	/**
	 * 缩放的中心点Y坐标
	 */
	private float focusY;
	/**
	 * 每次缩放的比例
	 */
	private float zoomFactor;
	
	final ZoomImageView view;
	/**
	 * 通过将传入的缩放比例和缩放的中心店传入构造器，来构造一个ZoomAnimator类的实例
	 * 
	 * @param targetScale
	 *            缩放的目标比例
	 * @param focusX
	 *            缩放中心点X坐标
	 * @param focusY
	 *            缩放中心点Y坐标
	 */
	public ZoomAnimator(ZoomImageView view, float targetScale, float focusX, float focusY) {
		this.view = view;
		this.targetScale = targetScale;
		this.focusX = focusX;
		this.focusY = focusY;
		// 当前比例小于目标比例就需要将图片放大，否则缩小
		if (view.getScale() < this.targetScale) {
			// Ignoring border adjustments, going from scale 1 to 2 takes 11 frames, since 1.07 to
			// the power 11 is about 2.10. If the scale already equals the target, it shrinks one
			// step and the final correction scales it back.
			zoomFactor = 1.07f;
		} else {
			zoomFactor = 0.93f;
		}
	}

    @Override
	public void run() {
		view.scaleMatrix.postScale(zoomFactor, zoomFactor, focusX, focusY);	
		view.checkBorderAndCenter();
		view.setImageMatrix(view.scaleMatrix);
		float currentScale = view.getScale();
		// 如果正在放大且当前比例小于目标比例，就继续放大
		if ((zoomFactor > 1.0f && currentScale < targetScale)
			// 如果正在缩小且当前比例大于目标比例，就继续缩小
			|| (zoomFactor < 1.0f && targetScale < currentScale)) {
			view.postDelayed(this, 16);
		} else {
			// 否则，将当前缩放比例修正为目标缩放比例
			float deltaScale = targetScale / currentScale;
			view.scaleMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
			view.checkBorderAndCenter();
			view.setImageMatrix(view.scaleMatrix);
			view.isAutoScaling = false;
		}
	}
}
