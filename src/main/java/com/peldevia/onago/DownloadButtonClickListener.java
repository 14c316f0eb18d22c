package com.peldevia.onago;

import android.view.View;

/**
 * Starts download confirmation for the selected files.
 */
class DownloadButtonClickListener
implements View.OnClickListener
{
  final Moviealbum album;

  DownloadButtonClickListener(Moviealbum paramMoviealbum)
  {
    this.album = paramMoviealbum;
  }

  public void onClick(View paramView)
  {
	album.showDownloadDialog(album.context, 0);
  }
}
