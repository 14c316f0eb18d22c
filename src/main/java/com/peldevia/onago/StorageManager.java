/*
 * Saves downloaded streams into folders under external storage and publishes copy progress through
 * static fields. saveStream compares free megabytes with HttpHelper.contentLength and copies in 4
 * KB chunks, updating bytesDownloaded and percent. It sets Moviealbum.loadingState to 1 while
 * copying, 3 when space is low and 2 at the end, and ProgressUpdater reads these values. Names are
 * taken relative to the storage root, and createFile refuses any whose canonical path leaves it.
 */
package com.peldevia.onago;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageManager {

  private String basePath;
  public static float bytesDownloaded;
  private static float percent=0;

  public StorageManager() {
    // The trailing slash lets callers pass relative names such as "ONAGOFLY/PHOTO/a.JPG"
    // unchanged.
    basePath = Environment.getExternalStorageDirectory() + "/";
    createDirectory("ONAGOFLY");
  }
  
  public static int getPercent()
  {
	  return (int)percent;
  }


  @SuppressWarnings("deprecation")
  public long getAvailableMegabytes() {
    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
    // Each factor is cast to long first so the product cannot overflow int: 1,048,576 blocks of
    // 4096 bytes give 4,294,967,296 bytes, which is 4096 MB, with remainders truncated.
    long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
    long megAvailable = bytesAvailable / 1024;
    megAvailable /= 1024;
    // returns number of megabytes available
    return megAvailable;
  }

  public File createFile(String filename) throws IOException {
    File file = new File(basePath + filename);
    checkInsideBase(file);
    file.createNewFile();
    return file;
  }

  private void checkInsideBase(File file) throws IOException {
    String base = new File(basePath).getCanonicalPath();
    String target = file.getCanonicalPath();
    // Comparing canonical paths resolves ".." segments, and the added separator keeps a sibling
    // such as "/sdcard0" from passing as inside "/sdcard".
    if (!target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
      throw new IOException("File outside storage directory: " + file.getPath());
    }
  }

  public File saveStream(String dir, String filename, InputStream inputStream) {
    byte[] buffer = new byte[4096];
    OutputStream outputStream = null;
    // Both sizes are truncated megabytes: a 900 KB file counts as 0, so any single free megabyte
    // is enough.
    long inputSize = (long) HttpHelper.contentLength / 1024 / 1024;
    if (getAvailableMegabytes() > inputSize) {
      File file = null;
      try {
        createDirectory(dir);
        file = createFile(dir + filename);
        outputStream = new FileOutputStream(file);
        BufferedInputStream in = new BufferedInputStream(inputStream);
        Moviealbum.loadingState = 1;
        int numBytesRead;
        while ((numBytesRead = in.read(buffer)) != -1) {
          outputStream.write(buffer, 0, numBytesRead);
          bytesDownloaded += numBytesRead;
          percent = (bytesDownloaded / HttpHelper.contentLength) * 100;
          // Low space only raises state 3; the loop keeps copying, and the state becomes 2 once
          // the loop ends.
          if (getAvailableMegabytes() < 10) {
        	  Moviealbum.loadingState = 3;
              Log.e("##############", "MEEMORY FULL");
            }
        }
        // The counters are static, so they go back to 0 before the next file starts.
        bytesDownloaded = 0;
        percent = 0;
        Moviealbum.loadingState = 2;
        outputStream.flush();
      } catch (Exception e) {
        e.printStackTrace();
        // A failed copy keeps no partial file: null tells the caller, the counters start again
        // at zero and the state leaves "copying" as for a finished file.
        if (file != null) {
          file.delete();
        }
        file = null;
        bytesDownloaded = 0;
        percent = 0;
        Moviealbum.loadingState = 2;
      } finally {
        try {
          outputStream.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return file;
    }
    Moviealbum.loadingState = 3;
  
    return null;
  }

  public File createDirectory(String dir) {
    File directory = new File(basePath + dir);
    // mkdir creates only the last level, so parents must already exist; the constructor creates
    // ONAGOFLY before callers add ONAGOFLY/PHOTO/.
    directory.mkdir();
    return directory;
  }

  public boolean fileExists(String filename) {
    File file = new File(basePath + filename);
    return file.exists();
  }

}
