/*
 * Dialog button handler whose onClick does nothing; the activity passed in is stored but never
 * read here.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

/**
 * 点击后不做任何操作的对话框按钮监听
 */
class DismissClickListener implements DialogInterface.OnClickListener{
	final profile_setting activity;
	DismissClickListener(profile_setting activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
