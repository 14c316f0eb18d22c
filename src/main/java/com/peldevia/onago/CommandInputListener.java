package com.peldevia.onago;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

/**
 * Sends the entered text as cmd=3003, URL-encoded so spaces or '&' stay part of the name.
 */
class CommandInputListener implements DialogInterface.OnClickListener{
	final profile_setting activity;
	private final EditText inputText;
	private final HttpHelper httpHelper;
	CommandInputListener(profile_setting activity,EditText inputText,HttpHelper httpHelper){
		this.activity=activity;
		this.inputText=inputText;
		this.httpHelper=httpHelper;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = inputText.getText().toString();
		httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=3003&str="+Uri.encode(text));
	}
}
