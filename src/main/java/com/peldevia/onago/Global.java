package com.peldevia.onago;

/**
 * Screen size and scale figures the player screens compute once and share.
 */
public final class Global {
	public static int ScreenWidth;
	public static int ScreenHeight;
	public static float ScreenWidthRatio;
	public static float ScreenHeightRatio;
	/**
	 * Starts at 1, meaning no scaling, before any screen assigns a value.
	 */
	public static float staticImageScale = 1;
}
