/*
 * Drives the thumb by writing the VerticalSeekBar's enabled, touchOffset and thumbOffset fields
 * directly, then moving thumbView to thumbOffset. The allowed top edge of the thumb runs from 0 to
 * height minus width. A press moves the thumb only when it lands on the thumb. A drag clamps the
 * offset into range and reports getValue() to changeListener. A release clears enabled and calls
 * setValue(1500).
 */
package com.peldevia.onago;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the thumb view of a VerticalSeekBar along its track and reports value changes while
 * moving.
 */
class ScrollBarTouchListener implements View.OnTouchListener {
    final VerticalSeekBar scrollBar;
    private float touchY;

    ScrollBarTouchListener(VerticalSeekBar scrollbar) {
        this.scrollBar = scrollbar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float halfThumbHeight;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchY = event.getY();
            this.scrollBar.enabled = true;
            // touch inside the thumb
            if (!(touchY < scrollBar.thumbView.getY())
                    && !(touchY > scrollBar.thumbView.getY()
                            + scrollBar.thumbView.getHeight()))
            {
                // getHeight returns an int, so the halving truncates: a 25-pixel thumb gives 12.
                halfThumbHeight = scrollBar.thumbView.getHeight() / 2;
                this.scrollBar.touchOffset = event.getY() - halfThumbHeight;

                // Out-of-range offsets are ignored here and the old thumbOffset stays, whereas a
                // drag clamps them.
                if (this.scrollBar.touchOffset >= 0
                        && this.scrollBar.touchOffset <= this.scrollBar.height - this.scrollBar.width) {
                    this.scrollBar.thumbOffset = this.scrollBar.touchOffset;
                }

                scrollBar.thumbView.setY(this.scrollBar.thumbOffset);
                Log.i("jdoe BAR DOWN down is ",
                        String.valueOf(this.scrollBar.thumbOffset));

            }
            break;
        case MotionEvent.ACTION_UP:
            this.scrollBar.enabled = false;
            this.scrollBar.setValue(1500);
            scrollBar.thumbView.setY(this.scrollBar.thumbOffset);
            break;
        case MotionEvent.ACTION_MOVE:
            touchY = event.getY();
            this.scrollBar.enabled = true;
            halfThumbHeight = scrollBar.thumbView.getHeight() / 2;
            this.scrollBar.touchOffset = event.getY() - halfThumbHeight;

           
            // Example with height 300, width 40 and a 40-pixel thumb: y=10 gives -10, clamped to
            // 0; y=320 gives 300, clamped to 260; y=100 gives 80.
            if (this.scrollBar.touchOffset < 0)
                this.scrollBar.thumbOffset = 0;
            else if (this.scrollBar.touchOffset > (this.scrollBar.height - this.scrollBar.width))
                this.scrollBar.thumbOffset = this.scrollBar.height - this.scrollBar.width;
            else
                this.scrollBar.thumbOffset = this.scrollBar.touchOffset;
           
            
            if(this.scrollBar.changeListener != null)
            	this.scrollBar.changeListener.onPositionChanged(this.scrollBar.getValue());
            scrollBar.thumbView.setY(this.scrollBar.thumbOffset);
            break;
        }
        // Returning true for every action claims the gesture, so the later MOVE and UP events
        // reach this listener.
        return true;

    }

}
