package com.peldevia.onago;

import android.util.Log;

// Polls the camera over HTTP and drives the connection and recording state.
class CameraPollTask implements Runnable
{

	final VLCdemoActivity activity;
	
	CameraPollTask(VLCdemoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		HttpHelper bindercap4=new HttpHelper();
		// Runs on its own thread until the Wi-Fi screen is destroyed; each pass is paced by the
		// sleep at the end.
		while(!activity.isDestroyed()){  			
			// A value of 255 means no bind request is pending; any other value is used once and
			// then reset to 255.
			if(VLCdemoActivity.connectionState == 255);
			else{		
				if(VLCdemoActivity.connectionState == 1){
					// The response's Status is read as a number, and 0.0 counts as success.
					double mbindermsg = bindercap4.getCmdValue
							("http://192.168.1.254/?custom=1&cmd=3001&par=1",
									"3001", "Status");
					Log.i("-------------------11111111xxxxxxxxxxxxxxx1111111---------", String.valueOf(mbindermsg));
					if (mbindermsg==0.0) {	
						activity.isBound = true;
					}		
				}
	            else if(VLCdemoActivity.connectionState == 0 ) {
					double PicmsgMode1 = bindercap4.getCmdValue
							("http://192.168.1.254/?custom=1&cmd=3001&par=0",
									"3001", "Status");
					if(PicmsgMode1 == 0.0){
						activity.isBound = true;
					}
				}
				// Reset after one attempt so the bind command is not sent again on every pass.
				VLCdemoActivity.connectionState = 255;
			}
			
			// The same 255 rule applies: any other wifiState value triggers exactly one record
			// toggle.
			if(VLCdemoActivity.wifiState == 255);
			else{			
				String recordsettingstr="";			
				HttpHelper bindercap2=new HttpHelper();
				
				// Reads the current record state (0 or 1) and sends the opposite 2001 command to
				// toggle it.
				VLCdemoActivity.maxLevel = (int) bindercap2.getCmdValue
						("http://192.168.1.254/?custom=1&cmd=2016",
								"2016", "Value");
				Log.i("jdoe from 655 mrecordSetting is ", String.valueOf(VLCdemoActivity.maxLevel));
				
				HttpHelper mbinder1 = new HttpHelper();
				double mbindermsg=0.0;				
				if(VLCdemoActivity.maxLevel == 0){
					Log.i("tag", "2001 start record");
					recordsettingstr = "http://192.168.1.254/?custom=1&cmd=2001&par=1";
							
				}
				else if(VLCdemoActivity.maxLevel == 1){
					Log.i("tag", "2001 stop record");
					recordsettingstr = "http://192.168.1.254/?custom=1&cmd=2001&par=0";
				}
				// Cleared before the request so a slow or failing call is not repeated on the next
				// pass.
				VLCdemoActivity.wifiState = 255;
				// If maxLevel was neither 0 nor 1, the URL is still the empty string.
				mbindermsg = mbinder1.getCmdValue(recordsettingstr,
						"2001", "Status");
				Log.i("jdoe ****************************************************** explorer_define_main()).getTheStateValues ", String.valueOf(mbindermsg));
				if(mbindermsg==0.0){
					Log.i("****************************************** explorer_define_main())",String.valueOf(mbindermsg));
				}
				else if(mbindermsg == -22.0){
					activity.sendMessage(4, activity.getString
							(R.string.RecordSettingFailure));			
				}
				else if(mbindermsg == -7.0){
					activity.sendMessage(4, activity.getString
							(R.string.RecordSettingFailure));		
				}
				else if(mbindermsg != 0.0){
					activity.sendMessage(4, activity.getString
							(R.string.RecordSettingFailure));
				}

				VLCdemoActivity.returnFrom = 1;
			}
			
			if(activity.isBound){
				activity.isBound=false;
				Log.i("------------------!!!!!!!!!!!!!!!!!!!!!!!!!!!----------", String.valueOf(VLCdemoActivity.pendingSource));
				
				// Only 0 or 1 from command 3016 means a stream is ready to load.
				VLCdemoActivity.pendingSource = (int) bindercap4.getCmdValue
						("http://192.168.1.254/?custom=1&cmd=3016",
								"3016", "Status");
				
				if (VLCdemoActivity.pendingSource == 0
						|| VLCdemoActivity.pendingSource == 1) {
					try {
						Thread.currentThread();
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					Log.i("------------------@@@@@@@@@@@@@@@@@@@@@@@@@@@@@-----------", String.valueOf(VLCdemoActivity.pendingSource));
					activity.mode = 0;
					activity.loadSelectedMedia();
				}
				else{
					// Retries the stream check while mode stays at 3 or below, giving at most four
					// tries before giving up.
					activity.mode++;
					if(activity.mode <= 3){
						activity.isBound=true;
					}
				}
			}
			
			if(VLCdemoActivity.returnFrom == 1 && VLCdemoActivity.playMode == 1){
				VLCdemoActivity.pendingSource = (int) new HttpHelper().getCmdValue
						("http://192.168.1.254/?custom=1&cmd=3016",
								"3016", "Status");
				if((VLCdemoActivity.pendingSource == 1)
						|| (VLCdemoActivity.pendingSource == 0)){
					activity.lastStatus = 0;
					activity.retryTimes = 0;
					activity.lastIndex = 0;
					VLCdemoActivity.returnFrom = 0;
					activity.loadSelectedMedia();
					Log.i("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
				}
				else {
					activity.lastIndex++;
					Log.i("jdoe i returnFrom ==1 && connectpress==1 ", "*******************xxxxxxxxxxxxxxxx*************");
					// After two failed checks it gives up, clears pendingSource and reports
					// completion.
					if(activity.lastIndex >= 2){
						activity.lastIndex = 0;
						activity.retryTimes = 0;
						activity.lastStatus = 0;
						VLCdemoActivity.returnFrom = 0;
						
						VLCdemoActivity.pendingSource = 255;
						
						activity.isWaiting = false;
						activity.sendDoneMessage();
					}
				}			
			}
			
			try {
				Thread.currentThread();
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
				
			if(activity.isWaiting){
				// Connecting to WiFi
				if(activity.isWifiConnected()){
					VLCdemoActivity.playMode = 1;
				}
				else{
					activity.retryTimes++;
					VLCdemoActivity.playMode = 0;
					Log.i("jdoe connectpress==0 i count is ", String.valueOf(activity.retryTimes));
				}
				// With a 500 ms sleep per pass, more than 10 failed WiFi checks is roughly five
				// seconds.
				if(activity.retryTimes > 10){
					activity.retryTimes = 0;
					Log.i("jdoe i count is ", "i>20");
					
					activity.sendDoneMessage();
				}
			}
			if(activity.isDone){			
				activity.lastStatus++;
				// Waits one extra pass after isDone before starting a new scan.
				if(activity.lastStatus > 1){
					activity.lastStatus = 0;
					activity.isDone = false;
					activity.startScanThread();
				}
			}
		}	
	}
	
}
