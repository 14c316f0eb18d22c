package com.peldevia.onago;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * The control link: sends the active screen's stick values to the drone every 100 ms through a
 * SocketThread and turns the drone's telemetry into MainActivity's indicator values.
 */
public class MyService extends Service {
	// last telemetry values, so the handler only acts on changes
	int lastGpsLevel = 0xff;
	int lastOffLand = 0xff;
	int lastBatteryAverage = 0;
	int lastFlightMode = 0xff;
	// true until the first battery reading fills the average
	boolean firstBatteryReading = true;
	int slot;
	int[] batteryReadings = new int[8];
	int nextSlot;
	int batteryAverage;
	String longitudeSign = "0";
	String latitudeSign = "0";
	String longitudeText;
	String latitudeText;

	SocketThread socketThread;
	Handler deviceHandler;
	Handler sendHandler;
	Handler timerHandler = new Handler();
	Runnable pollTask;

	/**
	 * Sum of the message's character codes.
	 */
	int computeChecksum(String message) {
		// "AB" sums to 65 + 66 = 131.
		int sum = 0;
		for (int i = 0; i < message.length(); i++) {
			sum += message.charAt(i);
		}
		return sum;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		deviceHandler = new SensorResponseHandler(this);
		sendHandler = new MessageLogHandler(this);
		socketThread = new SocketThread(deviceHandler, sendHandler, this);
		socketThread.start();
		pollTask = new StatusPacketSender(this);
		// The first status packet follows 100 ms after creation.
		timerHandler.postDelayed(pollTask, 100);
		// Set last in onCreate and cleared in onDestroy, so it reads 1 only while the link objects
		// exist.
		MainActivity.serviceRunning = 1;
	}

	@Override
	public void onDestroy() {
		// The timer stops before the sockets close, so no packet is sent onto a closed link.
		timerHandler.removeCallbacks(pollTask);
		socketThread.closeConnections();
		MainActivity.serviceRunning = 0;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is started, not bound, so binding gets no interface.
		return null;
	}
}
