/*
 * Caches one list row's name text, checkbox and signal icon, so a recycled row skips view lookups.
 */
package com.peldevia.onago;

import android.widget.ImageView;
import android.widget.TextView;

class WifiListViewHolder {

	final VLCdemoActivity activity;
	
	WifiListViewHolder(VLCdemoActivity activity) {
		this.activity = activity;
	}
	TextView nameText;
	ImageView connectIcon;
	ImageView signalIcon;
	
}
