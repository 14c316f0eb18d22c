/*
 * Opens the album's download dialog, passing the album's context and 0, when the download button
 * is clicked.
 */
package com.peldevia.onago;

import android.view.View;

class DownloadButtonClickListener
implements View.OnClickListener
{
  final Moviealbum album;

  DownloadButtonClickListener(Moviealbum album)
  {
    this.album = album;
  }

  public void onClick(View v)
  {
	album.showDownloadDialog(album.context, 0);
  }
}
