/*
 * Refreshes PlaytransActivity's static control values once per run and reposts pollRunnable to run
 * again in 100 ms. It copies the yaw and altitude sliders into yawPwm and throttlePwm. It then
 * turns the one-shot command flags into a timed modePwm value.
 */
package com.peldevia.onago;

class PlaytransStateUpdater implements Runnable {
    final PlaytransActivity activity;

    PlaytransStateUpdater(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PlaytransActivity.yawSlider != null) {
            PlaytransActivity.yawPwm = (int) PlaytransActivity.yawSlider.getValue();
        }
        if (PlaytransActivity.altitudeSlider != null) {
            PlaytransActivity.throttlePwm = PlaytransActivity.altitudeSlider.getValue();
        }
        // A set flag holds modePwm for eleven runs: the count reaches 11 on the eleventh run,
        // which clears the flag, and the next run falls to 2222. At 100 ms per run that lasts
        // about 1.1 s.
        if (PlaytransActivity.command2200Flag == 1 && PlaytransActivity.command2100Flag == 0) {
            PlaytransActivity.modePwm = 2200;
            PlaytransActivity.command2200Count = PlaytransActivity.command2200Count + 1;
            if (PlaytransActivity.command2200Count > 10) {
                PlaytransActivity.command2200Count = 0;
                PlaytransActivity.command2200Flag = 0;
            }
        } else if (PlaytransActivity.command2200Flag == 0 && PlaytransActivity.command2100Flag == 1) {
            PlaytransActivity.modePwm = 2100;
            PlaytransActivity.command2100Count = PlaytransActivity.command2100Count + 1;
            if (PlaytransActivity.command2100Count > 10) {
                PlaytransActivity.command2100Count = 0;
                PlaytransActivity.command2100Flag = 0;
            }
        } else if (PlaytransActivity.command2300Flag == 1) {
            PlaytransActivity.modePwm = 2300;
            PlaytransActivity.command2300Count = PlaytransActivity.command2300Count + 1;
            if (PlaytransActivity.command2300Count > 10) {
                PlaytransActivity.command2300Count = 0;
                PlaytransActivity.command2300Flag = 0;
            }
        } else {
            // The idle branch emits 2222 and zeroes every flag, every count and signalLevel, which
            // also discards 2200 and 2100 requests made together.
            PlaytransActivity.modePwm = 2222;
            PlaytransActivity.command2100Count = 0;
            PlaytransActivity.command2100Flag = 0;
            PlaytransActivity.command2200Count = 0;
            PlaytransActivity.command2200Flag = 0;
            PlaytransActivity.command2300Flag = 0;
            PlaytransActivity.command2300Count = 0;
            PlaytransActivity.signalLevel = 0;
        }
        activity.handler.postDelayed(activity.pollRunnable, 100L);
    }
}
