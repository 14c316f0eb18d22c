/*
 * Toggles the album screen's selection mode on each click. Entering it sets the flag and the
 * button text. Leaving it clears the per-album selection state and the static lists shared on
 * Moviealbum, restores the text and broadcasts "data.broadcast.action".
 */
package com.peldevia.onago;

import android.content.Intent;
import android.view.View;

class AlbumSelectClickListener implements View.OnClickListener
{
	final Moviealbum album;
	AlbumSelectClickListener(Moviealbum album)
	{
		this.album = album;
	}
	@Override
	public void onClick(View v) {
		if (!album.selectMode) {
            album.selectMode = true;
            album.selectButton.setText(album.getString(R.string.albumcancle));
        } else {
            album.selectMode = false;
            album.checkedItems.clear();
            album.selectedCount = 0;
            Moviealbum.deleteIndexes.clear();
            Moviealbum.deleteItems.clear();
            Moviealbum.downloadItems.clear();
            album.selectButton.setText(album.getString(R.string.albumselect));
            Intent intent = new Intent("data.broadcast.action");
            album.sendBroadcast(intent);
        }
	}

}
