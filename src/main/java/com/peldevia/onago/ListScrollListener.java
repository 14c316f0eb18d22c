/*
 * Records the list's visible window and, on every scroll state change, posts message 2 to the
 * activity's messageHandler.
 */
package com.peldevia.onago;

import android.os.Message;
import android.util.Log;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

	final VLCdemoActivity activity;
	
	ListScrollListener(VLCdemoActivity activity) {
		this.activity = activity;
	}
	
	private int scrollState;
	int totalItemCount;
	int firstVisibleItem;
	int visibleItemCount;

	private void checkIfAtBottom() {
		// The bottom is reached when the last visible row reaches the total, at least one row is
		// shown and scrolling has stopped; e.g. 5 + 10 >= 15 items. Reaching it only logs.
		if (firstVisibleItem + visibleItemCount >= totalItemCount
				&& visibleItemCount > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Log.i("---------------%%%%%%%%%%%%%%%%%%%", "-----------$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only the window is stored here; the check reads it at the next state change.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		Message msg = new Message();
		msg.what = 2;
		msg.obj = null;
		if (activity.messageHandler != null) {
			activity.messageHandler.sendMessage(msg);
		}
		// The new state is stored first so that the idle test sees it.
		this.checkIfAtBottom();
	}

}
