/*
 * Wraps a WifiManager to join a network. connect starts a WifiConnectTask thread, which uses the
 * other helpers to switch Wi-Fi on, build a configuration for the cipher type and replace any
 * saved entry with the same SSID. SSIDs are stored wrapped in double quotes, so lookups add the
 * quotes too.
 */
package com.peldevia.onago;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiConnector {
	WifiManager wifiManager;

	public WifiConnector(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}


	/**
	 * Returns the first saved network whose SSID equals the quoted name, or null if none matches.
	 * For example, Cam1 matches a stored SSID of Cam1 in quotes. getConfiguredNetworks must return
	 * a list here, or the loop throws.
	 */
	final WifiConfiguration findConfiguredNetwork(String SSID) {

		List<WifiConfiguration> configsList = wifiManager.getConfiguredNetworks();
		WifiConfiguration wifiConfig = null;

		for (WifiConfiguration config : configsList) {
			if (config.SSID.equals("\"" + SSID + "\"")) {
				wifiConfig = config;
				break;
			}
		}

		return wifiConfig;
	}


	/**
	 * Returns true at once if Wi-Fi is already on; otherwise it returns what setWifiEnabled
	 * reports. It does not wait for the switch to finish.
	 */
	final boolean enableWifi() {

		if (wifiManager.isWifiEnabled()) {
			return true;
		} else {
			return wifiManager.setWifiEnabled(true);
		}
	}




	/**
	 * Starts from cleared bit sets and fills them for the chosen cipher. WIFICIPHER_INVALID yields
	 * null, which makes the task skip registering a network.
	 */
	final WifiConfiguration createConfiguration(String SSID, String key, WifiCipher security) {

		WifiConfiguration wifiConfig = new WifiConfiguration();

		wifiConfig.allowedAuthAlgorithms.clear();
		wifiConfig.allowedGroupCiphers.clear();
		wifiConfig.allowedKeyManagement.clear();
		wifiConfig.allowedPairwiseCiphers.clear();
		wifiConfig.allowedProtocols.clear();
		wifiConfig.SSID = "\"" + SSID + "\"";

		// An open network uses key management NONE and an empty first WEP key.
		if (security == WifiCipher.WIFICIPHER_NOPASS) {
			wifiConfig.wepKeys[0] = "";
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConfig.wepTxKeyIndex = 0;
		} else if (security == WifiCipher.WIFICIPHER_WEP) {
			wifiConfig.preSharedKey = "\"" + key + "\"";
			wifiConfig.hiddenSSID = true;
			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConfig.wepTxKeyIndex = 0;
		} else if (security == WifiCipher.WIFICIPHER_WPA) {
			// WPA sets a quoted pre-shared key, WPA_PSK key management and both TKIP and CCMP
			// ciphers, and marks the entry enabled.
			wifiConfig.preSharedKey = "\"" + key + "\"";
			wifiConfig.hiddenSSID = true;
			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			wifiConfig.status = WifiConfiguration.Status.ENABLED;

		} else {
			wifiConfig = null;
		}

		return wifiConfig;
	}


	// A null cipher type, as the Wi-Fi screen gives, means WPA
	public void connect(final String SSID, final String Password, final WifiCipher Type) {

		// The work runs on a new thread, so connect returns before Wi-Fi is on, and no result is
		// reported back.
		new Thread(new WifiConnectTask(this, SSID, Password, Type == null ? WifiCipher.WIFICIPHER_WPA : Type)).start();  

	}




}
