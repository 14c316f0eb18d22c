/*
 * Background thread that downloads the package at the URL in the activity's versionInfo, waits
 * three seconds, starts the installer and closes the progress dialog. Any exception closes the
 * dialog and sends MSG_DOWNLOAD_FAILED to the activity's handler, which shows a toast.
 */
package com.peldevia.onago.updateversion;

import android.app.ProgressDialog;
import android.os.Message;

import java.io.File;

class DownloadThread extends Thread {
    DownloadThread(version_setting activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
    final version_setting activity;
    private final ProgressDialog progressDialog;

    public void run() {
        try {
            File file = ApkDownloader.downloadApk(activity.versionInfo.getUrl(), progressDialog);
            sleep(3000);
            activity.installApk(file);
            progressDialog.dismiss();
        } catch (Exception e) {
            progressDialog.dismiss();
            Message msg = new Message();
            msg.what = version_setting.MSG_DOWNLOAD_FAILED;
            activity.updateHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
