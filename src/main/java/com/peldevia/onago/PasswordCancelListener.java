/*
 * Dialog button handler with an empty onClick, so pressing it sends nothing; the stored activity
 * goes unused.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener{
	final profile_setting activity;
	PasswordCancelListener(profile_setting activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
