/*
 * Cancel handler for the download dialog; it does nothing, so no download starts.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener 
{
	final Moviealbum album;

	DownloadCancelListener(Moviealbum moviealbum)
	{
		this.album = moviealbum;
	}
	
	
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
