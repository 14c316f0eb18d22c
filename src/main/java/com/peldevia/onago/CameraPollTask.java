/*
 * Runs a loop on its own thread that serves bind and record requests left in VLCdemoActivity's
 * static fields, then rereads the camera mode and asks the activity to load media when the mode is
 * 0 or 1. A request field holding 255 means nothing is pending; any other value is acted on once
 * and reset to 255. Counters on the activity cap the retries of the stream, load and Wi-Fi checks.
 * A finished record toggle sets returnFrom to 1, which lets the later mode check run once
 * wifiConnected is 1.
 */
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
		HttpHelper cameraClient=new HttpHelper();
		// Runs on its own thread until the Wi-Fi screen is destroyed; each pass is paced by the
		// sleep at the end.
		while(!activity.isDestroyed()){  			
			// Values 1 and 0 send the bind command with par 1 or par 0, and a Status of 0.0 marks
			// the activity bound. Any other non-255 value is cleared to 255 without sending a
			// request.
			if(VLCdemoActivity.bindRequest == 255);
			else{		
				if(VLCdemoActivity.bindRequest == 1){
					double bindStatus = cameraClient.getCmdValue
							("http://192.168.1.254/?custom=1&cmd=3001&par=1",
									"3001", "Status");
					Log.i("-------------------11111111xxxxxxxxxxxxxxx1111111---------", String.valueOf(bindStatus));
					if (bindStatus==0.0) {	
						activity.isBound = true;
					}		
				}
	            else if(VLCdemoActivity.bindRequest == 0 ) {
					double bindStatus = cameraClient.getCmdValue
							("http://192.168.1.254/?custom=1&cmd=3001&par=0",
									"3001", "Status");
					if(bindStatus == 0.0){
						activity.isBound = true;
					}
				}
				VLCdemoActivity.bindRequest = 255;
			}
			
			// The same 255 rule applies: any other recordToggleRequest value triggers exactly one
			// record toggle.
			if(VLCdemoActivity.recordToggleRequest == 255);
			else{			
				String recordUrl="";			
				HttpHelper stateClient=new HttpHelper();
				
				// The current record state is read first, so the toggle sends par 1 when the
				// camera reports 0 and par 0 when it reports 1.
				VLCdemoActivity.recordState = (int) stateClient.getCmdValue
						("http://192.168.1.254/?custom=1&cmd=2016",
								"2016", "Value");
				Log.i("jdoe from 655 mrecordSetting is ", String.valueOf(VLCdemoActivity.recordState));
				
				HttpHelper commandClient = new HttpHelper();
				double recordStatus=0.0;				
				if(VLCdemoActivity.recordState == 0){
					Log.i("tag", "2001 start record");
					recordUrl = "http://192.168.1.254/?custom=1&cmd=2001&par=1";
							
				}
				else if(VLCdemoActivity.recordState == 1){
					Log.i("tag", "2001 stop record");
					recordUrl = "http://192.168.1.254/?custom=1&cmd=2001&par=0";
				}
				// The request is cleared before the command goes out, so a request set while the
				// call is in flight is kept for the next pass.
				VLCdemoActivity.recordToggleRequest = 255;
				// If recordState was neither 0 nor 1, the URL is still the empty string.
				recordStatus = commandClient.getCmdValue(recordUrl,
						"2001", "Status");
				Log.i("jdoe ****************************************************** explorer_define_main()).getTheStateValues ", String.valueOf(recordStatus));
				// Any non-zero Status, including -22 and -7, posts message 4 with the
				// RecordSettingFailure text.
				if(recordStatus==0.0){
					Log.i("****************************************** explorer_define_main())",String.valueOf(recordStatus));
				}
				else if(recordStatus == -22.0){
					activity.sendMessage(4, activity.getString
							(R.string.RecordSettingFailure));			
				}
				else if(recordStatus == -7.0){
					activity.sendMessage(4, activity.getString
							(R.string.RecordSettingFailure));		
				}
				else if(recordStatus != 0.0){
					activity.sendMessage(4, activity.getString
							(R.string.RecordSettingFailure));
				}

				// returnFrom is set whatever the outcome, so the mode check below runs on this
				// same pass if wifiConnected is 1.
				VLCdemoActivity.returnFrom = 1;
			}
			
			// isBound is consumed here. When the mode is not 0 or 1, isBound is set again while
			// streamCheckCount stays at 3 or below; starting from 0, that gives three retries
			// after the first failure. Only a success resets the count.
			if(activity.isBound){
				activity.isBound=false;
				Log.i("------------------!!!!!!!!!!!!!!!!!!!!!!!!!!!----------", String.valueOf(VLCdemoActivity.cameraMode));
				
				VLCdemoActivity.cameraMode = (int) cameraClient.getCmdValue
						("http://192.168.1.254/?custom=1&cmd=3016",
								"3016", "Status");
				
				if (VLCdemoActivity.cameraMode == 0
						|| VLCdemoActivity.cameraMode == 1) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					Log.i("------------------@@@@@@@@@@@@@@@@@@@@@@@@@@@@@-----------", String.valueOf(VLCdemoActivity.cameraMode));
					activity.streamCheckCount = 0;
					activity.loadSelectedMedia();
				}
				else{
					activity.streamCheckCount++;
					if(activity.streamCheckCount <= 3){
						activity.isBound=true;
					}
				}
			}
			
			if(VLCdemoActivity.returnFrom == 1 && VLCdemoActivity.wifiConnected == 1){
				VLCdemoActivity.cameraMode = (int) new HttpHelper().getCmdValue
						("http://192.168.1.254/?custom=1&cmd=3016",
								"3016", "Status");
				// Mode 0 or 1 resets all three counters and returnFrom before loading media. Any
				// other mode counts one failed load check.
				if((VLCdemoActivity.cameraMode == 1)
						|| (VLCdemoActivity.cameraMode == 0)){
					activity.idlePassCount = 0;
					activity.wifiCheckCount = 0;
					activity.loadCheckCount = 0;
					VLCdemoActivity.returnFrom = 0;
					activity.loadSelectedMedia();
					Log.i("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
				}
				else {
					activity.loadCheckCount++;
					Log.i("jdoe i returnFrom ==1 && connectpress==1 ", "*******************xxxxxxxxxxxxxxxx*************");
					// After two failed checks it gives up, clears cameraMode and reports
					// completion.
					if(activity.loadCheckCount >= 2){
						activity.loadCheckCount = 0;
						activity.wifiCheckCount = 0;
						activity.idlePassCount = 0;
						VLCdemoActivity.returnFrom = 0;
						
						VLCdemoActivity.cameraMode = 255;
						
						activity.isWaiting = false;
						activity.sendDoneMessage();
					}
				}			
			}
			
			// This 500 ms sleep sets the pace of the loop, and an interrupt is ignored.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
				
			// Only failed Wi-Fi samples raise wifiCheckCount. Once it passes 10, that is after 11
			// failures, it is reset and sendDoneMessage is called, while isWaiting stays set here.
			if(activity.isWaiting){
				// Connecting to WiFi
				if(activity.isWifiConnected()){
					VLCdemoActivity.wifiConnected = 1;
				}
				else{
					activity.wifiCheckCount++;
					VLCdemoActivity.wifiConnected = 0;
					Log.i("jdoe connectpress==0 i count is ", String.valueOf(activity.wifiCheckCount));
				}
				if(activity.wifiCheckCount > 10){
					activity.wifiCheckCount = 0;
					Log.i("jdoe i count is ", "i>20");
					
					activity.sendDoneMessage();
				}
			}
			// The second pass that sees isDone clears it and starts the scan thread, so the scan
			// begins about one sleep period after isDone is set.
			if(activity.isDone){			
				activity.idlePassCount++;
				if(activity.idlePassCount > 1){
					activity.idlePassCount = 0;
					activity.isDone = false;
					activity.startScanThread();
				}
			}
		}	
	}
	
}
