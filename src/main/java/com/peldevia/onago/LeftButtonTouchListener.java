/*
 * Turns touches on the left button into the static yawPwm value, the yaw slider position, a
 * vibration and the button image.
 */
package com.peldevia.onago;

import android.view.MotionEvent;
import android.view.View;

/**
 * Yaw goes to 1300 while pressed and back to 1500 on UP or CANCEL. MOVE repeats the pressed value
 * and vibration.
 */
class LeftButtonTouchListener implements View.OnTouchListener {
    final PlaytransActivity activity;

    LeftButtonTouchListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PlaytransActivity.yawPwm = 1300;
                // PlaytransStateUpdater copies yawSlider back into yawPwm every 100 ms, so moving
                // the slider is what keeps 1300 in place between touch events. The static
                // yawSlider must already be set when touches arrive.
                PlaytransActivity.yawSlider.setValue(1300);
                activity.vibrator.vibrate(activity.vibratePattern, 1);
                activity.leftButton.setBackgroundResource(R.drawable.circleleft);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                PlaytransActivity.yawPwm = 1500;
                PlaytransActivity.yawSlider.setValue(1500);
                activity.vibrator.cancel();
                activity.leftButton.setBackgroundResource(R.drawable.circleleft_disable);
                break;
            case MotionEvent.ACTION_MOVE:
                PlaytransActivity.yawPwm = 1300;
                // MOVE writes yawPwm but not the slider, so the slider position set on DOWN is the
                // value the next update keeps.
                activity.vibrator.vibrate(activity.vibratePattern, 1);
                break;
            default:
                break;
        }
        return true;
    }
}
