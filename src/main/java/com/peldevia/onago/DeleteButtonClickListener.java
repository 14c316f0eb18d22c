/*
 * Opens the album's delete dialog, passing the album's context and 0, when the delete button is
 * clicked.
 */
package com.peldevia.onago;

import android.view.View;

class DeleteButtonClickListener implements View.OnClickListener
{
	final Moviealbum album;

	DeleteButtonClickListener(Moviealbum moviealbum)
	{
	  this.album = moviealbum;
	}

	public void onClick(View v)
	{
		album.showDeleteDialog(album.context, 0);
	}
}
