/*
 * Handles the connect button. If the selected network is already the current one, it only starts
 * waiting for the camera; otherwise it asks wifiConnector to join the selected network and then
 * waits. Waiting means returnFrom is 1 and isWaiting is true, and the poll loop acts on both.
 */
package com.peldevia.onago;

import android.os.Build;
import android.util.Log;
import android.view.View;

class ConnectClickListener implements View.OnClickListener {

	final VLCdemoActivity activity;
	
	ConnectClickListener(VLCdemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//Hide keyboard
		activity.hideKeyboard();
		// Connect to WiFi
		String currentSSID = "";
		// Nothing happens until a network has been picked in the list.
		if(activity.wifiListAdapter.getSelectedSsid()!=null){
			if(activity.getCurrentSsid()!=null){
				// On API 17 and later the current SSID may come wrapped in double quotes, so the
				// quotes are stripped before it is compared with the selected SSID.
				if (Build.VERSION.SDK_INT >= 17){
					//only API 17 +
					if(activity.getCurrentSsid().startsWith("\"") && activity.getCurrentSsid().endsWith("\"")){
						currentSSID = activity.getCurrentSsid().substring(1, activity.getCurrentSsid().length() - 1);
					} else {
						currentSSID = activity.getCurrentSsid();
					}
				}
				else{
					currentSSID = activity.getCurrentSsid();
				}
			}
			if(activity.wifiListAdapter.getSelectedSsid().equals(currentSSID)){
				if (!activity.isWaiting) {
					VLCdemoActivity.returnFrom = 1;
					activity.isWaiting=true;
					activity.loadingBar.setVisibility(View.VISIBLE);
				}
			}
			else {
				Log.i("--------------xxxxxxxxxx---222222222222-----xxxxxxxx---------- 2", "22222222222222222222222222");
				// An empty password field falls back to a fixed default password.
				if("".equals(activity.passwordInput.getText().toString())){
					activity.wifiConnector.connect(activity.wifiListAdapter.getSelectedSsid(), "12345678", null);
				}
				else {
					activity.wifiConnector.connect(activity.wifiListAdapter.getSelectedSsid(), activity.passwordInput.getText().toString(), null);
				}
					// The isWaiting check keeps a second press from restarting the wait; on this
					// branch the loading bar is shown either way.
					if (!activity.isWaiting) {
					VLCdemoActivity.returnFrom = 1;
					activity.isWaiting=true;
				}
				activity.loadingBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
