package com.peldevia.onago.updateversion;

import android.app.ProgressDialog;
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
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			InputStream is = httpHelper.openStream(url);
			file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				count += len;
				pd.setProgress(count);
			}

			fos.close();
			bis.close();
			is.close();
		}
		return file;
	}
}
