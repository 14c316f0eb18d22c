package com.peldevia.onago;

import android.view.View;

/**
 * Sets command2100Flag to 1, which produces the 2100 modePwm burst, and reverses the button
 * enablement done by StartButtonClickListener.
 */
class StopButtonClickListener implements View.OnClickListener {
    final PlaytransActivity activity;

    StopButtonClickListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vibrator.vibrate(activity.vibratePattern, -1);
        PlaytransActivity.command2100Flag = 1;
        activity.takeoffButton.setEnabled(false);
        activity.unlockButton.setEnabled(true);
        activity.albumButton.setClickable(false);
    }
}
