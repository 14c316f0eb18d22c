/*
 * Handles a tap on the update text: it stores the installed version name on the activity, then
 * runs an UpdateCheckTask on a new thread. If the name lookup throws, the trace is printed and no
 * thread starts.
 */
package com.peldevia.onago.updateversion;

import android.view.View;

class CheckUpdateListener implements View.OnClickListener {
    CheckUpdateListener(version_setting activity) {
        this.activity = activity;
    }
    final version_setting activity;

    public void onClick(View v) {
        try {
            activity.versionName = activity.getVersionName();
            Runnable runnable = new UpdateCheckTask(activity);
            new Thread(runnable).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
