package com.peldevia.onago;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;

public class VLCDemoActivity2 extends Activity {
    /**
     * Set in onCreate so other classes can reach the running activity; cleared in onDestroy.
     */
    public static VLCDemoActivity2 instance=null;
    WifiManager wifiManager;
	boolean waitingForWifi;
	Handler pollHandler=null;
	public void initPollHandler(){
		pollHandler=new VlcMessageHandler(this);
	}

	/**
	 * Each call starts a new WifiWaitTask thread; the waitingForWifi flag is cleared in onPause.
	 */
	public void startWifiWait(){
		waitingForWifi=true;
		Runnable linkWorker = new WifiWaitTask(this);
		Thread linkThread = new Thread(linkWorker);
		linkThread.start();
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(LayoutInflater.from(this).inflate(R.layout.main3, null));
        instance=this;
        wifiManager = (WifiManager) this.getSystemService(WIFI_SERVICE);
	    // Turns Wi-Fi on if off; enabling is asynchronous, so it may still be off when onResume
	    // starts waitingForWifi.
	    if(!wifiManager.isWifiEnabled())
	        wifiManager.setWifiEnabled(true);		
		initPollHandler();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		Log.i("tag", "onDestroy:");
	}

	@Override
	protected void onPause() {
		super.onPause();
		waitingForWifi=false;
		
		if(pollHandler!=null){
			// A null token removes every pending callback and message on this handler.
			pollHandler.removeCallbacksAndMessages(null);
		}
		Log.i("tag", "VLCDemo onPause:");
	}

	@Override
	protected void onResume() {
		super.onResume();
		startWifiWait();
		Log.i("tag", "VLCDemo onResume:");
	}



}
