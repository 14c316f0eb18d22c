/*
 * Runs when the button of the login success dialog is pressed; it sets the shared MainActivity
 * session flag and closes the login screen.
 */
package com.peldevia.onago.registerlogin;

import android.content.DialogInterface;

import com.peldevia.onago.MainActivity;

class LoginSuccessListener implements DialogInterface.OnClickListener {
    LoginSuccessListener(loginin activity) {
        this.activity = activity;
    }
    final loginin activity;

    public void onClick(DialogInterface dialog, int which) {
        MainActivity.sessionFlag = true;
        activity.finish();
    }
}
