/*
 * Dialog button handler that, on any button press, sets the given activity's title to an empty
 * string.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class ClearTitleListener implements DialogInterface.OnClickListener{
	final profile_setting activity;
	ClearTitleListener(profile_setting activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setTitle("");
	}
}
