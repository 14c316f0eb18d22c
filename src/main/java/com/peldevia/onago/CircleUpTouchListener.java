/*
 * Press-and-hold control for the shared static verticalValue: 1700 while touched and 1500 once the
 * touch ends or is cancelled, with a looping vibration in between. Every touch event, MOVE
 * included, first decodes a bitmap from the pressed drawable before the switch runs. After the
 * switch it logs the current yawValue.
 */
package com.peldevia.onago;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

class CircleUpTouchListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;
	CircleUpTouchListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, so the decoded
		// bitmap takes half the memory.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = activity.getResources().openRawResource(R.drawable.circleup_press);
		Bitmap pressbg = BitmapFactory.decodeStream(is, null, opt);
		try {
			// A failed close is ignored, since the bitmap has already been decoded by this point.
			is.close();
		} catch (IOException e) {
		}
        BitmapDrawable bg = new BitmapDrawable(activity.getResources(), pressbg);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				VideoPlayerActivity.verticalValue = 1700;
				activity.vibrator.vibrate(activity.vibratePattern,1);
				activity.upButton.setBackgroundResource(R.drawable.circleup_press);
				break;
			case MotionEvent.ACTION_MOVE:
				VideoPlayerActivity.verticalValue = 1700;
				activity.vibrator.vibrate(activity.vibratePattern,1);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				VideoPlayerActivity.verticalValue = 1500;
				activity.vibrator.cancel();
				activity.upButton.setBackgroundResource(R.drawable.circleup);
				break;
			default:
				break;
		}
		Log.i("SEND_YAW SEND_YAW SEND_YAW SEND_YAW  SEND_YAW is",String.valueOf(VideoPlayerActivity.yawValue));
		return true;
	}
}
