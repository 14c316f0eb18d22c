/*
 * Static holder for a list of Activity objects and an int limit of 9.
 */
package com.peldevia.onago;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SharedStore {
    public static List<Activity> items = new ArrayList<Activity>();
    public static int limit = 9;
}
