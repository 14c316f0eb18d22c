/*
 * Provides a horizontal slider: a frame of size w by h holding a square h-by-h thumb, with value
 * mapped linearly between minValue and maxValue over a travel of width minus height. Touch input
 * goes to a BarTouchListener built with this slider, and the change and scroll listeners are kept
 * in public fields.
 */
package com.peldevia.onago;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

public class HorizontalSlider extends FrameLayout {



    private float maxValue = 100;
    private float minValue = 0;
    private boolean canReset = false;

    int width, height;

    FrameLayout thumbView;
    private float thumbOffset;
    public ValueChangeListener changeListener;
    public ScrollHTouchListener scrollTouchListener;
    public boolean enabled;
    float touchOffset, halfThumbWidth, touchStartX;
    float position;

    @SuppressLint("NewApi")
    public HorizontalSlider(Context c, int w, int h) {
        super(c);
        width = w;
        height = h;
        // Places the thumb at the centre of its travel, for example w 300 and h 60 give an offset
        // of 120.
        thumbOffset = (w - h) / 2;
        setLayoutParams(new FrameLayout.LayoutParams(w, h));
        thumbView = new FrameLayout(c);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(h, h);
        thumbView.setLayoutParams(vlp);
        thumbView.setX(thumbOffset);
        thumbView.setY(0);
        addView(thumbView);
        OnTouchListener listener = new BarTouchListener(this);
        setOnTouchListener(listener);
    }

    public float getValue(){
        // Maps position over the travel to the value range; with w 300, h 60, range 0 to 100 and
        // position 120, the result is 120 / 240 * 100 + 0 = 50.
        return (float)position / (float) (width - height) * (maxValue - minValue) + minValue;
    }

    public void setValue(int value){
        // Inverse of getValue; only position changes here, and the thumb's X is not set by this
        // method.
        position = (float)(value - minValue) / (float) (maxValue - minValue) * (float) (width - height);
    }


    public void setButtonImage(int id) {
        thumbView.setBackgroundResource(id);
    }

    public void setCanReset(boolean canReset) {
        this.canReset = canReset;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setOnChangeListener(ValueChangeListener listener){
        changeListener = listener;
    }

    public void setOnScrollHTouchListener(ScrollHTouchListener listener){
        scrollTouchListener = listener;
    }

}
