/*
 * Makes a slider thumb follow a finger along a horizontal bar. Each touch event writes the thumb
 * position and touch data into the fields of the HorizontalSlider given at construction, then
 * moves the thumb view to that position.
 */
package com.peldevia.onago;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class BarTouchListener implements View.OnTouchListener {

	final HorizontalSlider barController;
	
	BarTouchListener(HorizontalSlider barController) {
		this.barController = barController;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			barController.enabled = true;
			barController.touchStartX = event.getX();
			barController.halfThumbWidth = barController.thumbView.getWidth()/2;
			// Subtracting half the thumb width centres the thumb under the finger; e.g. a touch at
			// x=120 with an 80-pixel thumb gives an offset of 80.
			barController.touchOffset = event.getX() - barController.halfThumbWidth;
			// On down, the thumb jumps only if the offset lies between 0 and width minus height;
			// otherwise it keeps its previous position.
			if(barController.touchOffset >= 0 && barController.touchOffset <= barController.width-barController.height){
				barController.position = barController.touchOffset;
			}
			barController.thumbView.setX(barController.position);
			Log.i("jdoe BAR DOWN down is ", String.valueOf(barController.position));
			break;
		case MotionEvent.ACTION_MOVE:
			barController.enabled = true;
			barController.touchStartX = event.getX();
			barController.halfThumbWidth = barController.thumbView.getWidth()/2;
			barController.touchOffset = event.getX() - barController.halfThumbWidth;
			// Move clamps instead, so dragging past either end pins the thumb at 0 or at width
			// minus height.
			if(barController.touchOffset < 0){
				barController.position = 0;
			}
			else if(barController.touchOffset > barController.width-barController.height){
				barController.position = barController.width-barController.height;
			}
			else {
				barController.position = barController.touchOffset;
			}
			barController.thumbView.setX(barController.position);
			break;
		case MotionEvent.ACTION_UP:
			// On release, enabled is cleared and setValue(1500) is called before the thumb is
			// redrawn at position.
			barController.enabled = false;
				
			barController.setValue(1500);
			barController.thumbView.setX(barController.position);
			break;
		default:
			break;		
		}
		// Returning true consumes the down event, so the later move and up events of the gesture
		// keep reaching this listener.
		return true;	
	}

}
