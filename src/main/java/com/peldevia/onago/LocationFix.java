package com.peldevia.onago;

/**
 * One location fix: latitude, longitude, altitude, bearing and speed scaled by 1e8, and the fix
 * time as text.
 */
public class LocationFix {
	public long altitude;
	public long bearing;
	/**
	 * Scaled by 1e8: 12.5 degrees is stored as 1250000000.
	 */
	public long latitude;
	public long longitude;
	public long speed;
	public String timeText;
}
