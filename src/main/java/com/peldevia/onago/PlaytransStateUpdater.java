package com.peldevia.onago;

/**
 * Runs every 100 ms and turns the one-shot button states into modePwm pulses.
 */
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
        // Each state holds its modePwm for 11 ticks, about 1.1 s at 100 ms: the counter climbs to
        // 11, then resets together with the state.
        if (PlaytransActivity.videoState == 1 && PlaytransActivity.recordState == 0) {
            PlaytransActivity.modePwm = 2200;
            PlaytransActivity.flightState = PlaytransActivity.flightState + 1;
            if (PlaytransActivity.flightState > 10) {
                PlaytransActivity.flightState = 0;
                PlaytransActivity.videoState = 0;
            }
        } else if (PlaytransActivity.videoState == 0 && PlaytransActivity.recordState == 1) {
            PlaytransActivity.modePwm = 2100;
            PlaytransActivity.lockState = PlaytransActivity.lockState + 1;
            if (PlaytransActivity.lockState > 10) {
                PlaytransActivity.lockState = 0;
                PlaytransActivity.recordState = 0;
            }
        } else if (PlaytransActivity.photoState == 1) {
            PlaytransActivity.modePwm = 2300;
            PlaytransActivity.batteryLevel = PlaytransActivity.batteryLevel + 1;
            if (PlaytransActivity.batteryLevel > 10) {
                PlaytransActivity.batteryLevel = 0;
                PlaytransActivity.photoState = 0;
            }
        } else {
            PlaytransActivity.modePwm = 2222;
            PlaytransActivity.lockState = 0;
            PlaytransActivity.recordState = 0;
            PlaytransActivity.flightState = 0;
            PlaytransActivity.videoState = 0;
            PlaytransActivity.photoState = 0;
            PlaytransActivity.batteryLevel = 0;
            PlaytransActivity.signalLevel = 0;
        }
        activity.handler.postDelayed(activity.pollRunnable, 100L);
    }
}
