/*
 * Login screen: the button's LoginClickListener passes non-empty input to login, which looks up
 * the row for the typed name and checks the typed password against the stored salted hash. A match
 * shows a dialog whose button runs LoginSuccessListener, while a missing row and a wrong password
 * show the same toast. If the query throws SQLiteException, the username table is created for
 * later attempts.
 */
package com.peldevia.onago.registerlogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.peldevia.onago.SharedStore;
import com.peldevia.onago.R;

public class loginin extends Activity {
	EditText usernameInput;
	EditText passwordInput;
	private Button loginButton;

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	/**
	 * Runs only after a failed query; IF NOT EXISTS leaves an existing table untouched, and any
	 * SQLException here is discarded.
	 */
	private void createUserTable() {
		try {
			String createTableSql = "CREATE TABLE IF NOT EXISTS username (name varchar(30) primary key,password varchar(30));";
			database.execSQL(createTableSql);

		} catch (SQLException e) {
		}
	}

	public Boolean login(String name, String pasw) {
		dbHelper = new DatabaseHelper(this, "onagofly.db", null, 1);
		database = dbHelper.getReadableDatabase();
		try {
			// 按用户名查询
			Cursor cursor = database.query("username", new String[] { "name", "password" }, "name=?", new String[] { name }, null, null, "password");
			if (cursor.moveToNext()) {
				// 获取密码列的值
				String password = cursor.getString(cursor.getColumnIndex("password"));

				// 判断是否密码正确
				if (DatabaseHelper.checkPassword(pasw, password)) {
					new AlertDialog.Builder(this).setTitle("正确").setMessage("成功登录").setPositiveButton("确定", new LoginSuccessListener(this)).show();
				} else {
					Toast.makeText(this, "用户名密码不正确", Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(this, "用户名密码不正确", Toast.LENGTH_LONG).show();
			}
			cursor.close();
		} catch (SQLiteException se) {
			createUserTable();

		}
		dbHelper.close();
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loginin);
		SharedStore.items.add(this);
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.pasw);
		loginButton = (Button) findViewById(R.id.commit);

		loginButton.setOnClickListener(new LoginClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
