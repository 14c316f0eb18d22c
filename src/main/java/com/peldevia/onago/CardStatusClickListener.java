/*
 * On click, asks the camera over HTTP for its card status. If the reply is 1, it also reads the
 * camera's mode and opens PlaytransActivity, with that mode passed as the string extra named mode.
 */
package com.peldevia.onago;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class CardStatusClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	CardStatusClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The camera is asked on its own thread, off the UI thread.
		new Thread() { public void run() {
		int cardstatus = (int)activity.cameraControl.getCmdValue("http://" + "192.168.1.254" + "/?custom=1&cmd=3024","3024","Value");
		Log.e(" cardstatus********************** is ",String.valueOf(cardstatus));
		// Any reply other than 1 ends the thread silently, with no feedback to the user.
		if (cardstatus==1){
			activity.playbackOpened = 1;
			activity.vibrator.vibrate(activity.vibratePattern,-1);


			int mode = (int)activity.cameraControl.getCmdValue("http://" + "192.168.1.254" + "/?custom=1&cmd=3016","3016","Status");

			MainActivity.shootRequest = 1;
			Intent intent = new Intent();
			intent.setClass(activity, PlaytransActivity.class);
			intent.putExtra("mode",String.valueOf(mode));
			activity.startActivity(intent);
		}
		}}.start();
	}
}
