package com.peldevia.onago;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs status updates on the handler's thread, posted by the polling loop.
 */
class PlayerHandler extends Handler {
	   final VideoPlayerActivity activity;
	   PlayerHandler(VideoPlayerActivity activity){
	                this.activity = activity;
	   }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){

			case 5://flash led
				// arg1 0 turns the LED off, 1 on, and any other value frees it.
				if (msg.arg1 == 0) // stop led
				{
					activity.stopLed();
				} else if (msg.arg1 == 1) // bright led
				{
					activity.lightLed();
				} else // free led
				{
					activity.freeLed();
				}
				break;

			case 11:
				int isRecording = msg.arg1;
				// Camera mode 2 never shows the record indicator; otherwise it shows while arg1 says
				// the camera records.
				if (VideoPlayerActivity.cameraMode == 2) {
				}else {
					activity.recordIndicator.setVisibility(isRecording == 1 ? View.VISIBLE : View.INVISIBLE);
				}
				break;
			default:
				break;
		}
	}
}
