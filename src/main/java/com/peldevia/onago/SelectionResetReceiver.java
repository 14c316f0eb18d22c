/*
 * On each broadcast it receives, clears every checked position, resets the hint to the singular
 * label and tells the grid adapter to redraw, which hides the check boxes.
 */
package com.peldevia.onago;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SelectionResetReceiver extends BroadcastReceiver
{
  final Moviealbum album;

  SelectionResetReceiver(Moviealbum moviealbum)
  {
	album = moviealbum;
  }

  public void onReceive(Context context, Intent intent)
  {
	album.checkedItems.clear();
	album.selectHint.setText(album.getString(R.string.fileselect));
	album.gridAdapter.notifyDataSetChanged();
  }
}
