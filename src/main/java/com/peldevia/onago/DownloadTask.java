/*
 * Downloads files on an AsyncTask background thread, one after another. Each name passed to
 * execute becomes a URL on a fixed host and is saved by StorageManager under ONAGOFLY/PHOTO or
 * ONAGOFLY/MOVIE, unless that file already exists. The static activeCount counts the files this
 * run has taken so far, and ProgressUpdater shows it as the "n/total" figure.
 */
package com.peldevia.onago;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {
	public static int activeCount = 0;
	private URL url = null;

	/**
	 * Returns 1 when the target already exists, without opening the network; 0 after saveStream
	 * returns a file; -1 when it returns null, as when space is short. Any exception is logged and
	 * also gives 0.
	 */
	public int download(String dw_url, String target_dir, String target_filename) {
		HttpHelper httpHelper = new HttpHelper();
		InputStream inputStream = null;
		int ret = 0;
		Log.i("down load file----------------------------------", "urlStr is " + dw_url + "path is" + target_dir +
				"fileName is " + target_filename + '\r' + '\n');
		try {
			StorageManager manager = new StorageManager();
			if (!manager.fileExists(target_dir + target_filename)) {
				inputStream = httpHelper.openStream(dw_url);
				if (inputStream == null)
					Log.i("down inputStream ----------------------------------", "inputStream is null" + '\r' + '\n');
				File result = manager.saveStream(target_dir, target_filename, inputStream);
				if (result != null) {
					ret = 0;
				} else {
					ret = -1;
				}
			}else{
				ret = 1;
			}
		} catch (Exception e) {
			ret = 0;
			e.printStackTrace();
		} finally
		{
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}

	protected Integer downloadFiles(String... files) {
		// Reset before the loop, so activeCount is the number of files taken so far by this run.
		activeCount = 0;
		for (String fileName : files) {
			activeCount++;
			// Trim and upper-case only affect the test: " a.jpg" counts as a photo, yet it is
			// fetched and saved under its untrimmed name.
			if (fileName.trim().toUpperCase().endsWith(".JPG")) {
				Log.e("1111111111 doInBackground  ", "doInBackground ");
				download("http://192.168.1.254/ONAGOFLY/PHOTO/" + fileName,
						"ONAGOFLY/" + "PHOTO" + "/" , fileName);
			} else {
				Log.e("222222222222 doInBackground  ", "doInBackground ");
				// Other names come without an extension: "CLIP01" is fetched and saved as
				// CLIP01.MOV.
				download("http://192.168.1.254/ONAGOFLY/MOVIE/" + fileName + ".MOV",
						"ONAGOFLY/" + "MOVIE" + "/", fileName + ".MOV");

			}
		}
		return 1;
	}

	protected void reportProgress(Integer... progress) {
		Log.e("&&&&&&&&&&&&&&&&&& onProgressUpdate  ", "onProgressUpdate ");

	}

	@Override
	protected Integer doInBackground(String... files) {
		return downloadFiles(files);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		reportProgress(values);
	}

}
