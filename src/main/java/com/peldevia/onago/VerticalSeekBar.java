/*
 * Vertical slider built from a fixed-size FrameLayout and a square thumb image, with touches
 * handled by a ScrollBarTouchListener given this view. The thumb's distance from the top,
 * thumbOffset, stands for the value: offset 0 means maxValue and offset height minus width means
 * minValue.
 */
package com.peldevia.onago;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VerticalSeekBar extends FrameLayout {
	public PositionListener changeListener;
	public ScrollVTouchListener scrollListener;
	private float maxValue = 100;
	private float minValue = 0;
	ImageView thumbView;
	private boolean canReset = false;
	int width;
	int height;
	float thumbOffset;
	float touchOffset;
	public boolean enabled;
	private int centerOffset;

	@SuppressLint("NewApi")
	public VerticalSeekBar(Context context, int width, int height) {
		super(context);

		this.width = width;
		this.height = height;

		// Half of the thumb's travel, so the thumb starts in the middle; for height 300 and width
		// 100 it is 100.
		centerOffset = (this.height - this.width) / 2;

		setLayoutParams(new FrameLayout.LayoutParams(width, height));

		thumbView = new ImageView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,width);
		thumbView.setLayoutParams(params);
		thumbView.setY(0.0f);
		thumbView.setY(centerOffset);
		addView(thumbView);

		setOnTouchListener(new ScrollBarTouchListener(this));
	}

	/**
	 * true shows the thumb and false sets GONE.
	 */
	public void setVisibility(boolean visible) {
		if (visible) {
			thumbView.setVisibility(ImageView.VISIBLE);
		} else {
			thumbView.setVisibility(ImageView.GONE);
		}
	}

	public int getValue() {
		float valueRange = maxValue - minValue;
		// For height 300, width 100, range 0 to 100 and thumbOffset 50: 1 - 50/200 = 0.75, giving
		// 75, and the int cast truncates toward zero.
		float positionPercentageNormalized = 1.0f - thumbOffset / (height - width);
		float value = positionPercentageNormalized * valueRange + minValue;

		return (int) value;
	}

	public void setValue(int value) {
		float valueRange = maxValue - minValue;
		// Inverse of getValue; it updates only thumbOffset and does not move the thumb view.
		thumbOffset = (1.0f - (value - minValue) / valueRange) * (height - width);
	}

	public void setButtonImage(int id) {
		thumbView.setBackgroundResource(id);
	}

	public void setCanReset(boolean canReset) {
		this.canReset = canReset;
	}

	public void setMaxValue(float max) {
		maxValue = max;
	}

	public void setMinValue(float min) {
		minValue = min;
	}

	public void setOnChangeListener(PositionListener c) {
		changeListener = c;
	}

	public void setOnScrollVTouchListener(ScrollVTouchListener s) {
		scrollListener = s;
	}
}
