/*
 * Settings screen for the device. onCreate sets the layout, then initViews registers this activity
 * as click listener on twelve rows, and onClick dispatches on the view id. Nine rows open
 * menuitemActivity with a four-digit code string in the extra named one. The SSID and password
 * rows open input dialogs whose buttons are handled by separate listener classes, each given this
 * activity and the text field.
 */
package com.peldevia.onago;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class profile_setting extends Activity implements View.OnClickListener

{

	/**
	 * These fields are kept only to attach the listener; onClick matches on view ids, not on the
	 * fields.
	 */
	private TextView movieSize; /// 解析度
	private TextView cycleRec; /// 回圈錄影
	private TextView movieAudio; /// 收音
	private TextView movieStamp; /// 時間戳記
	private TextView motionDetect; /// 移動偵測

	private TextView gSensor; /// G 感應
	private TextView whiteBalance; /// 白平衡設定
	private TextView iso; /// ISO 感光度

	private TextView backlight; /// 背光設定
	private TextView setTime; /// 時間設定

	private TextView ssid; /// 修改ssid
	private TextView password; /// 修改密碼

	/**
	 * 以id获取textview控件
	 */
	private void initViews()

	{

		// Every id must exist in fragment_setting, or findViewById returns null and
		// setOnClickListener throws.
		movieSize = (TextView) findViewById(R.id.moviesize);
		movieSize.setOnClickListener(this);

		cycleRec = (TextView) findViewById(R.id.cycle_rec);
		cycleRec.setOnClickListener(this);

		movieAudio = (TextView) findViewById(R.id.movieaudio);
		movieAudio.setOnClickListener(this);

		movieStamp = (TextView) findViewById(R.id.moviestamp);
		movieStamp.setOnClickListener(this);

		motionDetect = (TextView) findViewById(R.id.motiondet);
		motionDetect.setOnClickListener(this);

		backlight = (TextView) findViewById(R.id.backlight);
		backlight.setOnClickListener(this);

		gSensor = (TextView) findViewById(R.id.gsensor);
		gSensor.setOnClickListener(this);

		whiteBalance = (TextView) findViewById(R.id.wb);
		whiteBalance.setOnClickListener(this);

		iso = (TextView) findViewById(R.id.iso);
		iso.setOnClickListener(this);

		setTime = (TextView) findViewById(R.id.settime);
		setTime.setOnClickListener(this);

		ssid = (TextView) findViewById(R.id.ssid);
		ssid.setOnClickListener(this);

		password = (TextView) findViewById(R.id.password);
		password.setOnClickListener(this);
	}

	String pendingValue;
	/**
	 * The dialog cannot be closed with back or an outside touch. It closes only through OK,
	 * handled by CommandInputListener with the field and a new HttpHelper, or through Cancel,
	 * handled by ClearTitleListener.
	 */
	private void showSsidDialog(Context context)
	
	{

		// The view is inflated with this activity while the builder uses the context argument;
		// onClick passes this for both.
		View view_Input = LayoutInflater.from(this).inflate(R.layout.dialoglayout, null);

		final HttpHelper httpHelper = new HttpHelper();

		final EditText pwdEdt = (EditText) view_Input.findViewById(R.id.edtInput);

		AlertDialog.Builder ssidDialog = new AlertDialog.Builder(context);

		ssidDialog.setCancelable(false);
		ssidDialog.setTitle(getString(R.string.setssid));
		ssidDialog.setView(view_Input);
		ssidDialog.setPositiveButton(getString(R.string.ok), new CommandInputListener(this, pwdEdt, httpHelper));
		ssidDialog.setNegativeButton(getString(R.string.cancel), new ClearTitleListener(this));

		ssidDialog.show();
	}

	/**
	 * Uses the same layout and non-cancelable dialog as the SSID one; OK goes to
	 * SavePasswordListener with the field and context, and Cancel goes to PasswordCancelListener.
	 */
	private void showPasswordDialog(Context context)
	{
		View passwordDialogView = 
	LayoutInflater.from(this).inflate(R.layout.dialoglayout, null);

		final HttpHelper httpHelper = new HttpHelper();

		EditText pwdEdt = (EditText) passwordDialogView.findViewById(R.id.edtInput);
		/// 設定密碼對話框
		AlertDialog.Builder passwordDialog = new AlertDialog.Builder(context);

		passwordDialog.setCancelable(false);
		passwordDialog.setTitle(getString(R.string.setpassword));
		passwordDialog.setView(passwordDialogView);
		passwordDialog.setPositiveButton(getString(R.string.ok), 
	new SavePasswordListener(this, pwdEdt, context));
		passwordDialog.setNegativeButton(getString(R.string.cancel), 
	new PasswordCancelListener(this));

		passwordDialog.show();
	}

/** 再次輸入密碼的確認對話框 */
	final void showPasswordAgainDialog(Context context)
	{

		// Package-visible, so other classes in the package can open this second entry. OK goes to
		// PasswordConfirmListener with the field and a new HttpHelper, and Cancel goes to
		// DismissClickListener.
		View passwordDialogView = LayoutInflater.from(this).inflate(R.layout.dialoglayout, null);

		final HttpHelper httpHelper = new HttpHelper();

		final EditText pwdEdt = (EditText) passwordDialogView.findViewById(R.id.edtInput);

		/// 設定密碼對話框
		AlertDialog.Builder passwordDialog = new AlertDialog.Builder(context);

		passwordDialog.setCancelable(false);
		passwordDialog.setTitle(getString(R.string.setpasswordagain));
		passwordDialog.setView(passwordDialogView);
		passwordDialog.setPositiveButton(getString(R.string.ok), new PasswordConfirmListener(this, pwdEdt, httpHelper));
		passwordDialog.setNegativeButton(getString(R.string.cancel), new DismissClickListener(this));

		passwordDialog.show();
	}

	public void onClick(View view) 
	{
		// A new Intent is made on each click, and each launching case sets its own extra and
		// target, so nothing carries over between clicks.
		Intent intent = new Intent();
		
		switch (view.getId())
		{
		case R.id.motiondet:
			// The code string is passed as the extra named one; the same pattern repeats with a
			// different code in each launching case.
			intent.putExtra("one", "2006");
			intent.setClass(this, menuitemActivity.class);
			startActivity(intent);
			break; 	/// 移动侦测
			
		case R.id.gsensor: 					/// 侦测设定
			intent.putExtra("one", "2011");
			intent.setClass(this, menuitemActivity.class);
			startActivity(intent);
			break;

		case R.id.wb: 						/// 白平衡设置
			intent.putExtra("one", "9991");
			intent.setClass(this, menuitemActivity.class);
			startActivity(intent);
			break;

		case R.id.iso: 						/// iso设置
			intent.putExtra("one", "9990");
			intent.setClass(this, menuitemActivity.class);
			startActivity(intent);
			break;

		case R.id.backlight: 				/// 背光设置
			intent.putExtra("one", "9992");
			intent.setClass(this, menuitemActivity.class);
			startActivity(intent);
			break;

		case R.id.ssid: 					/// AP SSID 設置
			// Dialog rows open in place and launch no activity, so the Intent made above goes
			// unused.
			showSsidDialog(this);
			break;

		case R.id.password: 				/// 密碼設置
			showPasswordDialog(this);
			break;

		case R.id.moviesize: 				/// 影片解析度設置
			
			intent.putExtra("one", "2002");
			intent.setClass(this, menuitemActivity.class);
			startActivity(intent);
			break;

		case R.id.cycle_rec: 				/// 回圈錄影設置
			intent.putExtra("one", "2003");
			intent.setClass(this, menuitemActivity.class);
			startActivity(intent);
			break;

		case R.id.movieaudio: 				/// 影片收音設置
			intent.putExtra("one", "2007");
			intent.setClass(this, menuitemActivity.class);
			startActivity(intent);
			break;

		case R.id.moviestamp: 				 /// 影片時間戳記設置
			intent.putExtra("one", "2008");
			intent.setClass(this, menuitemActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{   
		super.onCreate(bundle);

		View view = LayoutInflater.from(this).inflate(R.layout.fragment_setting, null);
		// The content view must be set before initViews, because findViewById searches only the
		// attached layout; otherwise each lookup returns null and the listener calls throw.
		setContentView(view);
		initViews();
	}
	
 } // class
