/*
 * Cancel handler for the delete dialog; it does nothing, so no file, list or selection changes.
 */
package com.peldevia.onago;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener
{	
	final Moviealbum album;
	
	DeleteCancelListener(Moviealbum moviealbum)
	{
		album = moviealbum;
	}

	public void onClick(DialogInterface dialog, int which)
	{   	
	}
}
