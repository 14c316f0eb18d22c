/*
 * Listens for Wi-Fi broadcasts and copies the network connection state into fields shared with the
 * poll task; only network state changes have any effect.
 */
package com.peldevia.onago;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {

	final VLCdemoActivity activity;
	
	WifiStateReceiver(VLCdemoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// RSSI changes and Wi-Fi on/off changes are matched but change no state.
		if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
		} else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			// Other network states, such as connecting, leave the fields as they are.
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

			// A disconnect clears wifiConnected and sets cameraMode to 255, the "no source" value
			// the poll task checks against 0 and 1.
			if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
				activity.wifiConnected = 0;
				VLCdemoActivity.cameraMode = 255;
			} else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
				// A connection sets wifiConnected to 1 and clears isWaiting, so the poll loop
				// stops counting Wi-Fi checks.
				activity.wifiConnected = 1;
				activity.isWaiting = false;
			}
		} else if (intent.getAction().equals
				(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			
			if (intent.getIntExtra
					(WifiManager.EXTRA_WIFI_STATE,
							WifiManager.WIFI_STATE_DISABLED)
							!= WifiManager.WIFI_STATE_DISABLED) {
			}
		}
	}
	
}
