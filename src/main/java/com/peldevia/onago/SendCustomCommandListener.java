/*
 * Dialog button handler that sends the text typed in the field to the camera as a URL-encoded
 * command string. It then sends a second fixed command through the same camera control.
 */
package com.peldevia.onago;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

class SendCustomCommandListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;
    private final EditText text;
    SendCustomCommandListener(VideoPlayerActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Uri.encode escapes spaces and reserved characters; for example, a b becomes a%20b.
        String cmd = text.getText().toString();
        activity.cameraControl.sendCommand("http://192.168.1.254/?custom=1&cmd=3003&str="+Uri.encode(cmd));
        activity.cameraControl.sendCommand("http://192.168.1.254/?custom=1&cmd=3021");
    }
}
