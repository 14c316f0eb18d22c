/*
 * Turns touches on the up button into the static PlaytransActivity.pitchPwm value, a vibration and
 * the pressed or normal button image.
 */
package com.peldevia.onago;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

class UpButtonTouchListener implements View.OnTouchListener {
    final PlaytransActivity activity;

    UpButtonTouchListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream pressed = activity.getResources().openRawResource(R.drawable.circleup_press);
        Bitmap bitmap = BitmapFactory.decodeStream(pressed, null, options);
        try {
            pressed.close();
        } catch (IOException e) {
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        // A cancelled gesture ends as a release does.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 1700 is the pressed pitch value, opposite to DownButtonTouchListener's 1300
                // around the 1500 rest value; StatusPacketSender sends it as the third field while
                // activeScreen is 2.
                PlaytransActivity.pitchPwm = 1700;
                activity.vibrator.vibrate(activity.vibratePattern, 1);
                activity.upButton.setBackgroundResource(R.drawable.circleup_press);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing restores 1500 and stops the repeating vibration, which would otherwise
                // keep looping from pattern index 1.
                PlaytransActivity.pitchPwm = 1500;
                activity.vibrator.cancel();
                activity.upButton.setBackgroundResource(R.drawable.circleup);
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE re-sends 1700 and restarts the vibration but leaves the pressed image set
                // on DOWN.
                PlaytransActivity.pitchPwm = 1700;
                activity.vibrator.vibrate(activity.vibratePattern, 1);
                break;
                default:
                    break;
        }
        // Consuming every event keeps the later MOVE and UP events of the gesture coming here.
        return true;
    }
}
