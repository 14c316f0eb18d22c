/*
 * Handles messages for the Wi-Fi screen. Message 1 loads the camera's RTSP stream into the player,
 * 2 rescans and rebuilds the network list, and 3 hides the spinner and shows an error text. Other
 * codes are ignored.
 */
package com.peldevia.onago;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.audio.AudioServiceController;

class WifiHandler extends Handler {

	final VLCdemoActivity activity;
	
	WifiHandler(VLCdemoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// load the camera stream
			Log.i("jdoe create message 001", "copy message 1 from cellphone jdoe jdoe");
			// Both branches load the same RTSP address, so cameraMode does not change the
			// stream.
			AudioServiceController.getInstance().load
					(VLCdemoActivity.cameraMode == 1 ? "rtsp://192.168.1.254/Onago.mov" : "rtsp://192.168.1.254/Onago.mov", false); 
			break;
		case 2:
			
			activity.wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
			// Nulling the list makes getCount report 0 until the rebuilt list is stored.
			activity.wifiListAdapter.scanResults = null;
			// startScan only starts a scan, and getScanResults returns the results already held,
			// so the list reflects the last finished scan.
			activity.wifiManager.startScan();
			List<ScanResult> scanResults = activity.wifiManager.getScanResults();
			List<ScanResult> uniqueNames = new ArrayList<ScanResult>();
			List<ScanResult> orderedScanResults = new ArrayList<ScanResult>();
			if (scanResults != null) {
				for (int i = 0; i < scanResults.size(); i++) {
					boolean isUnique = true;
					// Entries are deduplicated by SSID, keeping the strongest level. A stronger
					// duplicate replaces the stored one by removal and append, and a weaker one is
					// dropped; e.g. levels -70 then -50 for one name keep the -50 entry.
					for (int j = 0; j < uniqueNames.size(); j++) {
						if (uniqueNames.get(j).SSID.equals(scanResults.get(i).SSID)) {
							isUnique = false;
							if (uniqueNames.get(j).level < scanResults.get(i).level) {
								uniqueNames.remove(j);
								uniqueNames.add(scanResults.get(i));
								break;
							}
						}
					}
					if (isUnique) {
						uniqueNames.add(scanResults.get(i));
					}
				}
			}
			if (uniqueNames != null) {
				// Move entries strongest first until none are left
				while (!uniqueNames.isEmpty()) {
					// This is a selection sort, quadratic in the number of distinct names. Ties
					// keep the earlier entry: levels -40, -60, -40 come out as the first -40, then
					// the second -40, then -60.
					int maxIndex = 0;
					for (int j = 0; j < uniqueNames.size(); j++) {
						if (uniqueNames.get(j).level > uniqueNames.get(maxIndex).level) {
							maxIndex = j;
						}
					}
					orderedScanResults.add(uniqueNames.get(maxIndex));
					uniqueNames.remove(maxIndex);
				}
			}
			// The adapter's list is replaced and redrawn, and the error text and spinner are
			// hidden even when no networks were found.
			activity.wifiListAdapter.scanResults = orderedScanResults;
			activity.wifiListAdapter.notifyDataSetChanged();
			activity.errorText.setVisibility(View.GONE);
			activity.loadingBar.setVisibility(View.GONE);
			break;
		case 3:
			activity.loadingBar.setVisibility(View.GONE);
			// The text is the no_media string.
			activity.errorText.setText(activity.getString(R.string.no_media));
			activity.errorText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		
		}
		
	}
	
}
