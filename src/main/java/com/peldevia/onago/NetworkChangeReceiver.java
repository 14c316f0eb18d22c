/*
 * Receives broadcasts for the player. A PLAYER_ACTION intent goes to handlePlayerAction, battery
 * changes are ignored, and every other action is treated as a Wi-Fi change. Losing Wi-Fi stops the
 * VLC stream and shows a toast. Regaining it asks the camera for its mode and, if nothing is
 * playing, starts the matching stream. One branch reads the NetworkInfo carried by a Wi-Fi
 * network-state intent; the other queries ConnectivityManager for any other action.
 */
package com.peldevia.onago;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import org.videolan.vlc.audio.AudioServiceController;

class NetworkChangeReceiver extends BroadcastReceiver {
	final VideoPlayerActivity activity;
	NetworkChangeReceiver(VideoPlayerActivity activity){
		this.activity = activity;
	}
    @Override
    public void onReceive(final Context context, final Intent intent) {
    	
        final String action = intent.getAction();
       
        // Dropping a null action here matters because the later intent.getAction().equals call
        // would throw on it.
        if (action == null)
            return;
        
    	if (VideoPlayerActivity.PLAYER_ACTION.equals(action)) {
			 activity.handlePlayerAction();
			 
		} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			
		} else {
    		
    		if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){   
				NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (netInfo.getState().equals(NetworkInfo.State.DISCONNECTED)){
					//wifi disconnect
					if(activity.libVLC.isPlaying()){
						AudioServiceController.getInstance().stop();
						activity.libVLC.stop();
						Log.i("liangjianjin movie button on click", "111111111111111111111111111222222222222221111111111\n");
					}
					Toast.makeText(activity.getApplicationContext(),"WIFI DISCONNECT LOST SINGAL",1000).show();
					Log.i("liangjianjin on receiver", "11111111111111111 wifi disconnect!!!!!!!!!!!!!!!");
					
				}
				else if (netInfo.getState().equals(NetworkInfo.State.CONNECTED)){
					int mode = (int)activity.cameraControl.getCmdValue("http://" + "192.168.1.254" + "/?custom=1&cmd=3016","3016","Status");
					// Only modes 1 and 0 start a stream: 1 plays an RTSP file from the camera and
					// 0 an HTTP stream from it. Any other reply, or a stream already playing,
					// leaves the player alone.
					if( mode == 1 || mode == 0 ) {
						if(!activity.libVLC.isPlaying()){
							String mrlString = "";
						    if (mode == 1)
						    	mrlString = "rtsp://" + "192.168.1.254" + "/onago.mov";
						    else if (mode == 0)
						    	mrlString = "http://"+"192.168.1.254"+":8192";
						    activity.libVLC.playMRL(mrlString);
						}
					}
				}
    		}else{
    			ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    			// Here any state other than connected counts as lost. The network-state branch
    			// above, by contrast, acts only on exactly DISCONNECTED or CONNECTED and lets
    			// states such as CONNECTING pass without action.
    			if(!wifiInfo.isConnected()){
    				//wifi disconnect
    				if(activity.libVLC.isPlaying()){
    					AudioServiceController.getInstance().stop();
    					activity.libVLC.stop();
    					Log.i("liangjianjin movie button on click", "111111111111111111111111111222222222222221111111111\n");
    				}
    				Toast.makeText(activity.getApplicationContext(),"WIFI OFF LOST SINGAL",1000).show();
    				Log.i("liangjianjin on receiver", "wifi disconnect !!!!!!!!!!!!!!!");
    				
    			}else{
    				//wifi connect
    				int mode = (int)activity.cameraControl.getCmdValue("http://" + "192.168.1.254" + "/?custom=1&cmd=3016","3016","Status");
    				if( mode == 1 || mode == 0 ) {
    					if(!activity.libVLC.isPlaying()){
    						String mrlString = "";
    					    if (mode == 1)
    					    	mrlString = "rtsp://" + "192.168.1.254" + "/onago.mov";
    					    else if (mode == 0)
    					    	mrlString = "http://"+"192.168.1.254"+":8192";
    					    activity.libVLC.playMRL(mrlString);
    					}
    				}
    			}
    		}
			
		}
    }
}
