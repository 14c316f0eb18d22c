/*
 * Reads Moviealbum.loadingState and drives the progress dialog from it, posting the activity's
 * refreshTask again after 1000 ms in every branch. State 0 dismisses the dialog. State 2 shows the
 * file count, refreshes the grid and falls back to 0. State 3 dismisses the dialog, shows a
 * memory-full toast and falls back to 0. Any other value shows the count and StorageManager's
 * percent.
 */
package com.peldevia.onago;

import android.widget.Toast;

class ProgressUpdater implements Runnable {
	final Moviealbum activity;
	
	ProgressUpdater(Moviealbum album) {
		activity = album;
	}
  @Override
  public void run() {
	  
	    if(Moviealbum.loadingState == 0){
	        activity.contentView.postDelayed(activity.refreshTask, 1000);
	      if (Moviealbum.progressDialog != null) {
	    	  Moviealbum.progressDialog.dismiss();
	    	}
	    }else if(Moviealbum.loadingState == 2){
	    	 if (Moviealbum.progressDialog != null) {
	    		 // Shows the files taken so far over the total, e.g. "3/10".
	    		 Moviealbum.progressDialog.setMessage(activity.getString(R.string.downloading)+" "+DownloadTask.activeCount+"/"+Moviealbum.downloadItems.size());
	    		 // StorageManager zeroes its percent when a file ends, so the bar is set to 100
	    		 // directly.
	    		 Moviealbum.progressDialog.setProgress(100);
	    	} 
	   	    activity.gridAdapter.notifyDataSetChanged();
	     	activity.contentView.postDelayed(activity.refreshTask, 1000);    	
	     	Moviealbum.loadingState = 0;
	    }else if(Moviealbum.loadingState == 3){
	    	if (Moviealbum.progressDialog != null) {
	    	  Moviealbum.progressDialog.dismiss();
	    	}
	    	Moviealbum.loadingState = 0;
	    	 Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.memoryfull), 1000).show(); 
	    	 activity.contentView.postDelayed(activity.refreshTask, 1000);
	    }else {
	        if (Moviealbum.progressDialog != null) {
	          Moviealbum.progressDialog.setMessage(activity.getString(R.string.downloading)+" "+DownloadTask.activeCount+"/"+Moviealbum.downloadItems.size());
	          Moviealbum.progressDialog.setProgress(StorageManager.getPercent());
	        }
	        activity.contentView.postDelayed(activity.refreshTask, 1000);
	    }
  }
}
