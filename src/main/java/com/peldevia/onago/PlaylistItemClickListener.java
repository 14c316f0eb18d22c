/*
 * Stores the tapped row in selectedPosition, then lets that row's title choose the task.
 */
package com.peldevia.onago;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	final VideoPlayerActivity activity;
	PlaylistItemClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view, final int position, long id) {
		activity.selectedPosition = position;

		final String itemTitle = activity.itemTitles.get(position);
		// Titles "9993" and "9994" run the load and sync tasks on currentFolder. Any other title
		// goes to doDownloadTask, and only this path refreshes the list and notifies the adapter.
		if(itemTitle.equals("9993")){
			activity.doLoadTask(activity.currentFolder);
		}else if(itemTitle.equals("9994")){
			activity.doSyncTask(activity.currentFolder);
		}else{
			activity.doDownloadTask(itemTitle);
			Log.i("listView listView  listener", "******* onItemClick\n");
			activity.refreshList();
			activity.listAdapter.notifyDataSetChanged();
		}

	}
}
