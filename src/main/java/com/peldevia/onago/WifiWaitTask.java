package com.peldevia.onago;

import android.os.Message;

/**
 * Polls once a second while waitingForWifi is true. When Wi-Fi is enabled on the second or a later
 * pass, it stops polling and posts message 1.
 */
class WifiWaitTask implements Runnable {
    final VLCDemoActivity2 activity;

    WifiWaitTask(VLCDemoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int retryAttempt = 0;
        while (activity.waitingForWifi) {
            retryAttempt++;
            // retryAttempt > 1 skips the first check, so an initial enabled state waits at least
            // one second before firing.
            if (activity.wifiManager.isWifiEnabled() && retryAttempt > 1) {
                activity.waitingForWifi = false;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = null;
                if (activity.pollHandler != null) {
                    activity.pollHandler.sendMessage(msg);
                }
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
        }
    }
}
