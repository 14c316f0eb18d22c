/*
 * Marks the tapped network as selected, shows its SSID in the current-device text and redraws the
 * list so the checkbox moves to that row.
 */
package com.peldevia.onago;

import android.view.View;
import android.widget.AdapterView;

class WifiItemClickListener implements AdapterView.OnItemClickListener {

	final VLCdemoActivity activity;
	
	WifiItemClickListener(VLCdemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView listView, View item, int position,
			long id) {
		activity.wifiListAdapter.selectByPosition(position);
		String selectedSsid = activity.wifiListAdapter.getSelectedSsid();
		activity.currentDeviceText.setText(selectedSsid);
		activity.wifiListAdapter.notifyDataSetChanged();
	}

}
