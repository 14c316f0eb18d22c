/*
 * Version screen: it shows the installed version name and starts an update check when the update
 * text is tapped, and results arrive at updateHandler as message codes. An available update opens
 * a confirm dialog. Confirming shows a progress dialog and starts DownloadThread, which saves the
 * package and calls installApk to pass the file to the system installer. The MSG_ constants are
 * the codes shared with UpdateHandler and DownloadThread.
 */
package com.peldevia.onago.updateversion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevia.onago.SharedStore;
import com.peldevia.onago.R;

import java.io.File;

public class version_setting extends Activity {
    public version_setting() {
        // versionText starts empty, so the label shows an empty string if the version lookup in
        // onCreate fails.
        versionText = "";
        updateHandler = new UpdateHandler(this);
    }

    final String getVersionName() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }

    protected void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本升级");
        // versionInfo must be set before this runs, since its description becomes the dialog text.
        builder.setMessage(versionInfo.getDescription());
        builder.setPositiveButton("确定", new UpdateConfirmListener(this));
        builder.setNegativeButton("取消", new CancelUpdateListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The file goes in as a file URI with the Android package MIME type, so ACTION_VIEW opens
        // the installer for it.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    protected void startDownload() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.show();
        // The thread receives this dialog so it can set progress and dismiss it when it ends.
        new DownloadThread(this, progressDialog).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.fragment_vsersion, null);
        setContentView(view);
        SharedStore.items.add(this);
        appVersionView = (TextView) view.findViewById(R.id.appversion);
        updateVersionView = (TextView) view.findViewById(R.id.updateversion);
        try {
            versionText = getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appVersionView.setText(versionText);
        updateVersionView.setOnClickListener(new CheckUpdateListener(this));

    }

    VersionInfo versionInfo;
    final String className = getClass().getName();
    static final int MSG_NO_UPDATE = 0;
    static final int MSG_UPDATE_AVAILABLE = 1;
    static final int MSG_GET_FAILED = 2;
    static final int MSG_DOWNLOAD_PROGRESS = 3;
    static final int MSG_DOWNLOAD_FAILED = 4;
    private TextView appVersionView;
    private TextView updateVersionView;
    private String versionText;
    String versionName;
    Handler updateHandler;
}
