/*
 * Background task that turns Wi-Fi on, waits while it is still enabling, and builds a network
 * configuration. It then registers that configuration as the network to join, replacing any saved
 * entry with the same SSID.
 */
package com.peldevia.onago;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

class WifiConnectTask implements Runnable {
	private String SSID;
	private String Password;
	private WifiCipher Type;

	WifiConfiguration configuration;
	final WifiConnector connector;

	public WifiConnectTask(WifiConnector connector,String SSID, String Password, WifiCipher Type) {
		this.connector = connector;
		this.SSID = SSID;
		this.Password = Password;
		this.Type = Type;
	}

    @Override
	public void run() {
		//打开wifi
		connector.enableWifi();
		//等待wifi开启完成
		while (connector.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			// Polls every 100 ms. An interrupt is swallowed and polling goes on.
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
			}
		}
		configuration = connector.createConfiguration(SSID, Password, this.Type);

		Log.i("devuser wifi auto manager", "after create info ---------************------" );

		if (configuration == null) {//如果没有数据  
		} else {
			WifiConfiguration tempConfig = connector.findConfiguredNetwork(SSID);

			// Any saved entry for this SSID is removed first, so only the new configuration
			// remains for it.
			if (tempConfig != null) {
				connector.wifiManager.removeNetwork(tempConfig.networkId);
			}

			int netID = connector.wifiManager.addNetwork(configuration);
			// The true argument makes the platform disable other networks, so the device attempts
			// this one.
			connector.wifiManager.enableNetwork(netID, true);  
		}   
	}
}
