/*
 * Sends message 2 to the activity's messageHandler and sleeps 500 ms after each pass.
 */
package com.peldevia.onago;

import android.os.Message;

class ScanTriggerTask implements Runnable {

	final VLCdemoActivity activity;
	
	ScanTriggerTask(VLCdemoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Asks the handler for a list refresh while the flag keeps being set.
		activity.scanRequested = true;
		while (activity.scanRequested) {
			if(activity.scanRequested==true){
				// The flag is cleared before sending, so one set yields one message.
				activity.scanRequested = false;
				Message msg = new Message();
				msg.what = 2;
				msg.obj = null;                                             
				if(activity.messageHandler !=null){
					activity.messageHandler.sendMessage(msg);				
				}
			}
			try {
				// The loop ends after a sleep in which nothing set scanRequested again.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
	}
	
}
