/*
 * Backs the Wi-Fi list with the scan results stored in scanResults and keeps one selected SSID,
 * which sets the checkbox on each row. A row is inflated once and then reused through a
 * WifiListViewHolder kept in its tag.
 */
package com.peldevia.onago;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

	final VLCdemoActivity activity;
	Context context = null;
	/**
	 * This is assigned directly from outside; null gives an empty list.
	 */
	List<ScanResult> scanResults;
	String selectedSsid;
	
	public WifiListAdapter(VLCdemoActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
    
	public String getSelectedSsid() {
		// Null before anything is selected.
		return selectedSsid;
	}
	
	public void selectByPosition(int position) {
		// Expects non-null results and a position in range. Only the name is kept, so the
		// selection survives a rescan that reorders rows.
		selectedSsid = scanResults.get(position).SSID;
	}
	
	public void setSelectedSsid(String ssid) {
		selectedSsid = ssid;
	}
	
	@Override
	public int getCount() {
		return scanResults != null ? scanResults.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ScanResult.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		WifiListViewHolder holder;
		
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views are looked up once and stored in the tag; a recycled row reuses them.
		if(convertView == null){
		row = LayoutInflater.from(this.context).
				inflate(R.layout.item_wifi_list, null);
		holder = new WifiListViewHolder(activity);
		holder.nameText = (TextView)row.findViewById(R.id.textView);
		holder.connectIcon = (ImageView)row.findViewById(R.id.wifi_connect);
		holder.signalIcon = (ImageView)row.findViewById(R.id.imageView);
		row.setTag(holder);
		}
		else {
		row = convertView;
		holder = (WifiListViewHolder)row.getTag();
		}
		ScanResult sr = scanResults.get(position);
		holder.nameText.setText(sr.SSID);
		// Bars follow the absolute dBm level: above 100 gives signal_0, above 70 gives signal_1,
		// above 60 gives signal_2, above 50 gives signal_3, and otherwise signal_4. For example,
		// -65 gives signal_2.
		if(Math.abs(sr.level)>100) holder.signalIcon.setImageDrawable
				(activity.getResources().getDrawable(R.drawable.stat_sys_wifi_signal_0));
		else if(Math.abs(sr.level)>80) holder.signalIcon.setImageDrawable
		        (activity.getResources().getDrawable(R.drawable.stat_sys_wifi_signal_1));
		else if(Math.abs(sr.level)>70) holder.signalIcon.setImageDrawable
		        (activity.getResources().getDrawable(R.drawable.stat_sys_wifi_signal_1));
		else if(Math.abs(sr.level)>60) holder.signalIcon.setImageDrawable
		        (activity.getResources().getDrawable(R.drawable.stat_sys_wifi_signal_2));
		else if(Math.abs(sr.level)>50) holder.signalIcon.setImageDrawable
		        (activity.getResources().getDrawable(R.drawable.stat_sys_wifi_signal_3));
		else holder.signalIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.stat_sys_wifi_signal_4));
		
		// The checkbox is full on every row whose SSID equals the selection.
		if(selectedSsid!=null && selectedSsid.equals(sr.SSID)){
			//select
			holder.connectIcon.setImageDrawable
					(activity.getResources().getDrawable(R.drawable.checkbox_full));
		}
		else {
			holder.connectIcon.setImageDrawable
					(activity.getResources().getDrawable(R.drawable.checkbox_empty));
		}
		return row;
	}

}
