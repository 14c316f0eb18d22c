/*
 * Deletes the selected files once the delete dialog is confirmed. For the current mode it walks
 * deleteItems from last to first. A remote item is removed through the album's httpClient and a
 * local file is removed from external storage. The same index is then dropped from every parallel
 * list, so names, URLs, sizes, times and thumbnails stay aligned. The loop counters live in the
 * album's loopIndex and deleteIndex fields. Afterwards the selection is reset and a broadcast
 * announces the change.
 */
package com.peldevia.onago;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final Moviealbum album;

	DeleteConfirmListener(Moviealbum moviealbum)
	{
		album = moviealbum;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		if (Moviealbum.mediaMode.equals("0"))
		{
			/// 刪除遠端影片
			album.loopIndex = (Moviealbum.deleteItems.size() - 1);
			
			// Walking from the last entry down keeps the remaining indexes valid when
			// deleteIndexes is ascending. With indexes 1 and 4, index 4 goes first; removing 1
			// first would shift the other entry to 3.
			for (;;)
			{
				if (album.loopIndex < 0)
				{
					break; /// 跳出for
				}
				
				//移除item count若為0表示結束刪除
				int itemStatus=(int)album.httpClient.getCmdValue(Moviealbum.deleteItems.get(album.loopIndex).toString(), "4003", "Status");
				
				// Only a Status of 0 from getCmdValue counts as deleted; any other value leaves
				// the item in every list.
				if(itemStatus==0){
				//移除清單中的快取
				album.deleteIndex = ((Integer) Moviealbum.deleteIndexes.get(album.loopIndex)).intValue();
				
				// The five remote-movie lists are parallel, so each one loses the same index.
				Moviealbum.movieUrls.remove(album.deleteIndex);
				
				Moviealbum.movieNames.remove(album.deleteIndex);
				
				Moviealbum.movieSizes.remove(album.deleteIndex);
				
				Moviealbum.movieTimes.remove(album.deleteIndex);
				
				Moviealbum.movieThumbsRemote.remove(album.deleteIndex);
				
				Moviealbum.movieNames.trimToSize();
				}
				
				album.loopIndex=(-1+album.loopIndex);
			}
		}
		else if (Moviealbum.mediaMode.equals("1"))
		{
			/// 刪除遠端照片
			album.loopIndex = (-1 + Moviealbum.deleteItems.size());
			for (;;)
			{
				if (album.loopIndex < 0)
				{
					break; /// 跳出for
				}
				//移除item count若為0表示結束刪除
				int itemStatus=(int)album.httpClient.getCmdValue(Moviealbum.deleteItems.get(album.loopIndex).toString(), "4003", "Status");
				if(itemStatus==0){
					
					//移除清單中的快取
					
					album.deleteIndex = ((Integer) Moviealbum.deleteIndexes.get(album.loopIndex)).intValue();
					Moviealbum.photoUrls.remove(album.deleteIndex);
					
					Moviealbum.photoNames.remove(album.deleteIndex);
					
					Moviealbum.photoSizes.remove(album.deleteIndex);
					
					Moviealbum.photoTimes.remove(album.deleteIndex);
					
					Moviealbum.photoThumbsRemote.remove(album.deleteIndex);
					
					Moviealbum.photoTimes.trimToSize();
				}
				album.loopIndex=(-1+album.loopIndex);
				
			}
		}
		else if (Moviealbum.mediaMode.equals("2"))  /// 刪除本機影片
		{
			String movieDir = Environment.getExternalStorageDirectory() + "/ONAGOFLY/MOVIE/";
			album.loopIndex = (-1 + Moviealbum.deleteItems.size());
			
			for (;;)
			{
					if (album.loopIndex < 0)
					{
						break; /// 跳出for
					}
					String path = movieDir + Moviealbum.deleteItems.get(album.loopIndex);
					
					java.io.File file = new java.io.File(path);
					
					// A file that is already missing is skipped, and its name and thumbnail stay
					// listed.
					if (file.exists())
					{
						//移除清單中的快取
						album.deleteIndex = ((Integer) Moviealbum.deleteIndexes.get(album.loopIndex)).intValue();
						
						Moviealbum.movieFileNames.remove(album.deleteIndex);
						
						Moviealbum.movieThumbs.remove(album.deleteIndex); /// 刪除縮圖

						file.delete();
						Moviealbum.movieFileNames.trimToSize();
					}
					album.loopIndex=(-1+album.loopIndex);
			}
		}
		else if (Moviealbum.mediaMode.equals("3")) /// 刪除本機照片
		{
			String photoDir = Environment.getExternalStorageDirectory()+"/ONAGOFLY/PHOTO/";
			
			album.loopIndex = (-1 + Moviealbum.deleteItems.size());
			
			java.io.File file;
			
			for (;;)
			{
				if (album.loopIndex < 0)
				{
					break; /// 跳出for
				}
				String path = photoDir + Moviealbum.deleteItems.get(album.loopIndex);
				file = new java.io.File(path);
				
				if (file.exists())
				{
					//移除清單中的快取
					album.deleteIndex = ((Integer) Moviealbum.deleteIndexes.get(album.loopIndex)).intValue();
					
					Moviealbum.photoFileNames.remove(album.deleteIndex);
					
					Moviealbum.photoThumbs.remove(album.deleteIndex);
					
					file.delete();
					
					Moviealbum.photoFileNames.trimToSize(); 
				}
				album.loopIndex=(-1+album.loopIndex);
			}
		}
		
		// Runs for every mode, even an unknown one, so the selection is cleared whether or not
		// anything was deleted.
		album.checkedItems.clear();
		album.selectedCount=(0);
		
		// Any receiver registered for this action learns that the lists changed;
		// SelectionResetReceiver's handler resets the hint and redraws the grid.
		Intent intent = new Intent("data.broadcast.action");
		album.sendBroadcast(intent);
	}
}
