/*
 * Turns touches on the down button into the static PlaytransActivity.pitchPwm value, a matching
 * vibration and the button image.
 */
package com.peldevia.onago;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pitch goes to 1300 while pressed and back to 1500 on UP or CANCEL. MOVE re-sends 1300 and
 * vibrates again.
 */
class DownButtonTouchListener implements View.OnTouchListener {
    final PlaytransActivity activity;

    DownButtonTouchListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While activeScreen is 2, StatusPacketSender sends pitchPwm as the third field of
                // each packet.
                PlaytransActivity.pitchPwm = 1300;
                // A repeat index of 1 makes the vibrator loop the pattern from its second entry
                // until cancel is called on release.
                activity.vibrator.vibrate(activity.vibratePattern, 1);
                activity.downButton.setBackgroundResource(R.drawable.circledown);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                PlaytransActivity.pitchPwm = 1500;
                activity.vibrator.cancel();
                activity.downButton.setBackgroundResource(R.drawable.circledown_disable);
                break;
            case MotionEvent.ACTION_MOVE:
                PlaytransActivity.pitchPwm = 1300;
                activity.vibrator.vibrate(activity.vibratePattern, 1);
                break;
            default:
                break;
        }
        // Returning true consumes every event, which keeps the MOVE and UP events of the gesture
        // coming to this listener.
        return true;
    }
}
