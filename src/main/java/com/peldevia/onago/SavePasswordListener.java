/*
 * First step of a two-entry password prompt: stores the typed text as the activity's pendingValue,
 * then asks the activity to show its repeat dialog.
 */
package com.peldevia.onago;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

class SavePasswordListener  implements DialogInterface.OnClickListener{
	final profile_setting activity;
	private final EditText inputText;
	private final Context context;
	SavePasswordListener(profile_setting activity,EditText inputText,Context context){
		this.activity=activity;
		this.inputText=inputText;
		this.context=context;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = inputText.getText().toString();
		// PasswordConfirmListener compares a second entry against this value, so it has to be
		// stored first.
		activity.pendingValue=text;
		activity.showPasswordAgainDialog(context);
	}
}
