/*
 * Loads thumbnails for whichever mode Moviealbum.mediaMode holds at run time, by calling the
 * album's loader for remote movies, remote photos, local movies or local photos; any other value
 * loads nothing.
 */
package com.peldevia.onago;

class CategoryLoadRunnable implements Runnable
{
	final Moviealbum album;

	CategoryLoadRunnable(Moviealbum album)
	{
		this.album = album;
	}
	
	public void run()
	{
		if (Moviealbum.mediaMode.equals("0")) {
	        album.loadRemoteMovieThumbs();
	    }  else if (Moviealbum.mediaMode.equals("1")) {
	        album.loadRemotePhotoThumbs();
	    }  else if (Moviealbum.mediaMode.equals("2")) {
	        album.loadLocalMovieThumbs();
	    }  else if (Moviealbum.mediaMode.equals("3")) {
	        album.loadLocalPhotoThumbs();
	    }
	}
}
