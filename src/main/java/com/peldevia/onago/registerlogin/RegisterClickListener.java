/*
 * Handles the submit button of the registration form. When the two password fields match, it
 * stores the username with a hashed password, marks the session as active and closes the form;
 * otherwise it only shows a toast.
 */
package com.peldevia.onago.registerlogin;

import android.database.SQLException;
import android.view.View;
import android.widget.Toast;

import com.peldevia.onago.MainActivity;

class RegisterClickListener implements View.OnClickListener {
    RegisterClickListener(zhuce activity) {
        this.activity = activity;
    }
    final zhuce activity;

    public void onClick(View v) {
        String username = activity.usernameInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        String confirmPassword = activity.confirmPasswordInput.getText().toString();
        String email = activity.emailInput.getText().toString();
        // Two empty password fields count as matching, so this branch also runs for them.
        if (password.equals(confirmPassword)) {
            activity.dbHelper = new DatabaseHelper(activity, "onagofly.db", null, 1);
            activity.database = activity.dbHelper.getReadableDatabase();
            try {
                // name is the primary key, so registering a taken name raises SQLException; the
                // toast is shown and the return leaves the form open with the session flag
                // unchanged.
                activity.database.execSQL("insert into username (name,password) values(?,?)", new String[] { username, DatabaseHelper.hashPassword(password) });
            } catch (SQLException e) {
                Toast.makeText(activity, "用户名已存在", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(activity, "注册成功！", Toast.LENGTH_LONG).show();
            MainActivity.sessionFlag = true;
            activity.finish();
        } else {
            Toast.makeText(activity, "两次密码不一致", Toast.LENGTH_LONG).show();
        }
    }
}
