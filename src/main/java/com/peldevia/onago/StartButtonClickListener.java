package com.peldevia.onago;

import android.view.View;

/**
 * Sets command2200Flag to 1, which makes PlaytransStateUpdater emit modePwm 2200 for a short
 * burst. It also flips which buttons are usable.
 */
class StartButtonClickListener implements View.OnClickListener {
    final PlaytransActivity activity;

    StartButtonClickListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vibrator.vibrate(activity.vibratePattern, -1);
        PlaytransActivity.command2200Flag = 1;
        activity.takeoffButton.setEnabled(true);
        activity.unlockButton.setEnabled(false);
        activity.albumButton.setClickable(true);
    }
}
