/*
 * Sends the command string chosen in the popup to the camera, then dismisses the popup on success
 * and on failure alike.
 */
package com.peldevia.onago;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final VideoPlayerActivity activity;
	private final PopupWindow popupWindow;
	PopupItemClickListener(VideoPlayerActivity activity, PopupWindow popupWindow){
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
		// The row index comes from selectedPosition, which PlaylistItemClickListener sets, and
		// position picks the command within that row's group.
		String s = activity.itemGroups.get(activity.selectedPosition).get(position);
		if (activity.cameraControl.sendCommand(s)) {
			// The second, fixed command is sent only when the chosen one succeeds.
			activity.cameraControl.sendCommand("http://" + "192.168.1.254" + "/?custom=1&cmd=3021");
			Toast.makeText(activity.getApplicationContext(),"sucess",500).show();
		}else {
			Toast.makeText(activity.getApplicationContext(),"fail",500).show();
		}
		popupWindow.dismiss();
	}
}
