package com.peldevia.onago;

/**
 * A plain holder of byte counts and timing values.
 */
public class NetworkStats {
	public long bytesSent;
	public long bytesReceived;
	public long startTime;
	public long endTime;
	public long elapsed;
	public String label;
}
