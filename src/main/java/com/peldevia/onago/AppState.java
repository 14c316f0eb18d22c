/*
 * Holds process-wide static download counters, scroll values and an untyped thumbnail map, shared
 * through class fields.
 */
package com.peldevia.onago;

import java.util.HashMap;

public class AppState {
  public static float downloadState=0;
  public static float scrollOffset=0;
  public static float scrollPosition=0;
  public static int downloadedFiles=0;
  public static int totalFiles=0;
  public static HashMap thumbnailCache=new HashMap();
}
