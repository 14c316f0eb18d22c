/*
 * Confirms a repeated password: when the typed text equals the activity's pendingValue, stored by
 * SavePasswordListener, it is sent URL-encoded as cmd=3004; otherwise a toast reports the mismatch
 * and nothing is sent.
 */
package com.peldevia.onago;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

class PasswordConfirmListener implements DialogInterface.OnClickListener{
	final profile_setting activity;
	private final EditText inputText;
	private final HttpHelper httpHelper;
	PasswordConfirmListener(profile_setting activity,EditText inputText,HttpHelper httpHelper){
		this.activity=activity;
		this.inputText=inputText;
		this.httpHelper=httpHelper;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = inputText.getText().toString();
		// pendingValue must be set before this click, since equals is called on it.
		if (activity.pendingValue.equals(text)) {
			httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=3004&str="+Uri.encode(text));
		} else {
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.diffrentpassword), 500).show();
		}
	}
}
