/*
 * First step of a two-step password change. It stores the typed text in the activity's newPassword
 * and opens the confirmation dialog, where the second entry is compared against it.
 */
package com.peldevia.onago;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

class SetPasswordClickListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;
    private final EditText text;
	private final Context context;

    SetPasswordClickListener(VideoPlayerActivity activity,EditText text,Context context) {
    	this.activity = activity;
		this.text = text;
		this.context=context;
	}

	@Override
    public void onClick(DialogInterface dialog, int id) {

        activity.newPassword=text.getText().toString();
        activity.showConfirmPasswordDialog(context);
    }
}
