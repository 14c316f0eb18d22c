/*
 * Registration screen: it binds the four fields that RegisterClickListener reads and passes this
 * activity to it. The listener fills the package-visible dbHelper and database fields when it
 * writes the new user.
 */
package com.peldevia.onago.registerlogin;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.peldevia.onago.SharedStore;
import com.peldevia.onago.R;

public class zhuce extends Activity {
	private Button submitButton;
	EditText usernameInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	EditText emailInput;

	DatabaseHelper dbHelper;
	SQLiteDatabase database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuce);
		// The ids editview1 to editview4 map in order to username, password, confirmation and
		// email.
		usernameInput = (EditText) findViewById(R.id.editview1);
		passwordInput = (EditText) findViewById(R.id.editview2);
		confirmPasswordInput = (EditText) findViewById(R.id.editview3);
		emailInput = (EditText) findViewById(R.id.editview4);
		SharedStore.items.add(this);
		submitButton = (Button) findViewById(R.id.tijiao);
		submitButton.setOnClickListener(new RegisterClickListener(this));

	}

}
