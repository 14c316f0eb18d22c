/*
 * Downloads an update package from a URL into the app file updata.apk, moving a progress dialog
 * forward as bytes arrive, and returns that file.
 */
package com.peldevia.onago.updateversion;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.peldevia.onago.HttpHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkDownloader {
	public static File downloadApk(String url, ProgressDialog pd) throws IOException {
		File file = null;
		HttpHelper httpHelper = new HttpHelper();
		int count = 0;
		// Without mounted external storage nothing is downloaded and null is returned.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			InputStream is = httpHelper.openStream(url);
			// contentLength is a static HttpHelper field read after openStream; when it is zero or
			// negative, the maximum of the dialog stays as it was.
			if (HttpHelper.contentLength > 0) {
				pd.setMax((int) HttpHelper.contentLength);
			}
			// Kept in the app's own folder, where no other app can replace it before the install;
			// the installer only reads it.
			file = pd.getContext().getFileStreamPath("updata.apk");
			FileOutputStream fos = pd.getContext().openFileOutput("updata.apk", Context.MODE_WORLD_READABLE);
			BufferedInputStream bis = new BufferedInputStream(is);
			try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					count += len;
					pd.setProgress(count);
				}
			} finally {
				// The finally block closes all three streams even if a read or write throws, and
				// the exception still reaches the caller.
				fos.close();
				bis.close();
				is.close();
			}
		}
		return file;
	}
}
