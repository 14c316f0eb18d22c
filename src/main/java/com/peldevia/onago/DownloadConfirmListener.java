/*
 * Starts downloading the selected remote files once the download dialog is confirmed. In the two
 * remote modes it copies downloadItems into a String array and hands it to a new DownloadTask. It
 * then shows a progress dialog stored in Moviealbum.progressDialog. The local modes start nothing.
 */
package com.peldevia.onago;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

class DownloadConfirmListener implements DialogInterface.OnClickListener 
{
	final Moviealbum album;

	DownloadConfirmListener(Moviealbum moviealbum)
	{
		album = moviealbum;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		if (Moviealbum.mediaMode.equals("0")) 	/// 遠端影片下載
		{
			// Each entry of downloadItems is cast to String, so the list must hold only strings or
			// the cast throws.
			String[] names = new String[Moviealbum.downloadItems.size()];
			/// 把URL 存到陣列中準備執行
			for (int i=0; i < names.length; i++)
			{
				names[i] = (String) Moviealbum.downloadItems.get(i);
			}
			
			DownloadTask downloadtask = new DownloadTask();
			
			downloadtask.execute(names);
			
			// The task is started before the dialog exists; the dialog can be closed with back but
			// not by touching outside it.
			Moviealbum.progressDialog = new ProgressDialog(album.context);
			Moviealbum.progressDialog.setTitle(album.getString(R.string.inprocess));
			Moviealbum.progressDialog.setMessage(album.getString(R.string.downings));
			Moviealbum.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			Moviealbum.progressDialog.setCanceledOnTouchOutside(false);
			Moviealbum.progressDialog.setCancelable(true);
			Moviealbum.progressDialog.show();
			
		}
		else if (Moviealbum.mediaMode.equals("1")) 	/// 遠端相片下載
		{
			String[] names = new String[Moviealbum.downloadItems.size()];
			for (int j=0; j < names.length; j++)
			{
				names[j] = (String) Moviealbum.downloadItems.get(j);
			}
			
			DownloadTask downloadUIPhoto = new DownloadTask();
			
			downloadUIPhoto.execute(names);
			
			Moviealbum.progressDialog = new ProgressDialog(album.context);
			Moviealbum.progressDialog.setTitle(album.getString(R.string.inprocess));
			Moviealbum.progressDialog.setMessage(album.getString(R.string.downings));
			Moviealbum.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Unlike the movie branch, this dialog is made determinate with a range of 0 to 100.
			Moviealbum.progressDialog.setIndeterminate(false);
			Moviealbum.progressDialog.setMax(100);
			Moviealbum.progressDialog.setCancelable(true);
			Moviealbum.progressDialog.setCanceledOnTouchOutside(false);
			Moviealbum.progressDialog.show();
			
		}
		// Only the count is reset here; checkedItems is left for whatever handles the broadcast.
		album.selectedCount=(0);
		
		Intent intent = new Intent("data.broadcast.action");
		album.sendBroadcast(intent);
	}
}
