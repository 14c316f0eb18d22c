package com.peldevia.onago;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * First password step. It stores the entry in pendingValue and then opens the confirmation dialog.
 */
class SavePasswordListener  implements DialogInterface.OnClickListener{
	final profile_setting activity;
	private final EditText inputText;
	private final Context context;
	SavePasswordListener(profile_setting activity1,EditText inputT,Context context1){
		this.activity=activity1;
		this.inputText=inputT;
		this.context=context1;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String inputT = inputText.getText().toString();
		activity.pendingValue=inputT;
		activity.showPasswordAgainDialog(context);
	}
}
