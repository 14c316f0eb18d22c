/*
 * Turns touches on the right button into the static yawPwm value, the yaw slider position, a
 * vibration and the button image.
 */
package com.peldevia.onago;

import android.view.MotionEvent;
import android.view.View;

/**
 * Yaw goes to 1700 while pressed and back to 1500 on UP or CANCEL. MOVE repeats the pressed
 * value.
 */
class RightButtonTouchListener implements View.OnTouchListener {
    final PlaytransActivity activity;

    RightButtonTouchListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PlaytransActivity.yawPwm = 1700;
                // Setting yawSlider matters because PlaytransStateUpdater copies its value into
                // yawPwm every 100 ms; without it 1700 would be overwritten. yawSlider must
                // already be set when touches arrive.
                PlaytransActivity.yawSlider.setValue(1700);
                activity.vibrator.vibrate(activity.vibratePattern, 1);
                activity.rightButton.setBackgroundResource(R.drawable.circleright);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                PlaytransActivity.yawPwm = 1500;
                PlaytransActivity.yawSlider.setValue(1500);
                activity.vibrator.cancel();
                activity.rightButton.setBackgroundResource(R.drawable.circleright_disable);
                break;
            case MotionEvent.ACTION_MOVE:
                PlaytransActivity.yawPwm = 1700;
                // The repeat index 1 loops the vibration pattern from its second entry until
                // cancel runs on UP or CANCEL.
                activity.vibrator.vibrate(activity.vibratePattern, 1);
                break;
            default:
                break;
        }
        return true;
    }
}
