/*
 * Polls the camera about once a second for as long as the static statusPolling stays true, posting
 * results through sendStatusMessage.
 */
package com.peldevia.onago;

class StatusPollingRunnable implements Runnable {
	final VideoPlayerActivity activity;
	StatusPollingRunnable(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean get_status_error = false;
		boolean led_on = false;
		int status = 0;
		while(VideoPlayerActivity.statusPolling)
		{
			status = (int)activity
					.cameraControl
					.getCmdValue( "http://" + "192.168.1.254" + "/?custom=1&cmd=2016",
							"2016", "Value");
			// A reply above 0 other than 601 counts as healthy and alternates message 5 between
			// arg 1 and 0 each cycle. Any other reply sends arg 2 only once per unbroken error
			// run.
			if((status>0)&&(status!=601))
			{
				if(get_status_error == true)
				{

					get_status_error = false;

				}
				if(led_on == false)
				{

					activity.sendStatusMessage(5, 1);
					led_on = true;
				}
				else
				{

					activity.sendStatusMessage(5, 0);
					led_on = false;
				}
			}
			else{
				if(get_status_error == false)
				{

					activity.sendStatusMessage(5, 2);
					get_status_error = true;
				}
			}
			// check it if it's recording
			activity.sendStatusMessage(11, get_status_error ? 0 : 1);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
	}
}
