/*
 * Handles the login button: it reads both fields from the loginin activity and calls its login
 * method only when neither field is empty; otherwise it shows an error dialog.
 */
package com.peldevia.onago.registerlogin;

import android.app.AlertDialog;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
    LoginClickListener(loginin activity) {
        this.activity = activity;
    }
    final loginin activity;

    public void onClick(View v) {
        String name = activity.usernameInput.getText().toString();
        String pasw = activity.passwordInput.getText().toString();
        if (!name.equals("") && !pasw.equals("")) {
            activity.login(name, pasw);
        } else {
            new AlertDialog.Builder(activity).setTitle("错误").setMessage("帐号或密码不能空").setPositiveButton("确定", null).show();
        }
    }
}
