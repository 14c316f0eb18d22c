/*
 * Second step of the password change. It compares the confirmation entry with the activity's
 * stored newPassword. Only on an exact match does it send the password URL-encoded to the camera,
 * followed by a fixed follow-up command.
 */
package com.peldevia.onago;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

class VerifyPasswordClickListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;
    private final EditText text;
    
    VerifyPasswordClickListener(VideoPlayerActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String psw = text.getText().toString();
        // newPassword must already be set by the first step, since a null here throws. A mismatch
        // only shows a toast and sends nothing.
        if(activity.newPassword.equals(psw))
        {
        	activity.cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=3004&str="+Uri.encode(psw), "3004", "Status");
        	activity.cameraControl.sendCommand("http://192.168.1.254/?custom=1&cmd=3021");
        }
        else
        {
        	Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.diffrentpassword),500).show();
        }
    	
    }
}
