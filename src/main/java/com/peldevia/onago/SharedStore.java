package com.peldevia.onago;

import java.util.ArrayList;
import java.util.List;

/**
 * Global mutable state shared across screens. limit starts at 9.
 */
public class SharedStore {
    public static List<image_Item> items = new ArrayList<image_Item>();
    public static int limit = 9;
}
