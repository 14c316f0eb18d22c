package com.peldevia.onago;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid tap handler for Moviealbum: in select mode it toggles the checked state, otherwise it opens
 * the tapped file.
 */
class FileItemClickListener implements AdapterView.OnItemClickListener
{
	final Moviealbum album;

	FileItemClickListener(Moviealbum moviealbum)
	{
		album = moviealbum;
	}
	
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		
		Log.e("&&&&&&&&&&&&&&&&&&&&&77 -----------------------------", "  !!!!!!!!!!!!! \r\n");
		// These views are saved on the album so later code can reach the cell that was last
		// tapped.
		album.selectCountView = (TextView)paramView.findViewById(R.id.downloadper);
		album.thumbView = (ImageView)paramView.findViewById(R.id.file_checkbox);
		
		if (album.selectMode)
		{
			// A SparseBooleanArray-style get returns false for positions never stored, so new
			// positions count as unchecked.
			boolean bool = album.checkedItems.get(paramInt);
			
			if ((!bool))
			{
				// selectedPosition holds the number of selected items, not an index; it drives the
				// plural or singular label.
				album.selectedPosition=(1+album.selectedPosition);
				album.checkedItems.put(paramInt, true);
				album.thumbView.setVisibility(0);
				
				if (album.selectedPosition > 1)
				{
					album.selectHint.setText(album.selectedPosition + " " + album.getString(R.string.filesselect));
				}
				else
				{
					album.selectHint.setText(album.selectedPosition + " " + album.getString(R.string.fileselect));
				}
			}
			else if (bool)
			{
				album.selectedPosition=(-1+album.selectedPosition);
				// The entry is deleted rather than set to false, so checkedItems only ever holds
				// positions that are checked.
				album.checkedItems.delete(paramInt);
				album.thumbView.setVisibility(8);
				
				if (album.selectedPosition > 1)
				{
					album.selectHint.setText(album.selectedPosition + " " + album.getString(R.string.filesselect));
				}
				else
				{
					album.selectHint.setText(album.selectedPosition + " " + album.getString(R.string.fileselect));
				}
			}
		}  
		else
		{
			if (album.mediaMode.equals("0")) /// 遠端影片
			{
				/// 遠端影片路徑命名
				String str3 = (String) album.movieNames.get(paramInt);
				// Remote movie list entries carry no extension; ".MOV" is appended to build the
				// camera URL.
				String str2 = "http://192.168.1.254/ONAGOFLY/MOVIE/" + str3+ ".MOV";

				VideoPlayerActivity.startPlayback(album.context, str2, Boolean.valueOf(false));
			}
			else if (album.mediaMode.equals("2"))  /// 本機影片
			{
				String str1 = Environment.getExternalStorageDirectory() + "/ONAGOFLY/MOVIE/";
				String str2 = (String) album.movieFileNames.get(paramInt);

				VideoPlayerActivity.startPlayback(album.context, "file:///"+str1+str2, Boolean.valueOf(false));
			}
			else if (album.mediaMode.equals("3")) 	/// 本機相簿
			{
				String str6 = Environment.getExternalStorageDirectory()+"/ONAGOFLY/PHOTO/";
				//增加相片預覽畫面
				String str3 = (String) album.photoFileNames.get(paramInt);
				String str4 = str6 + str3;
				Intent localIntent1 = new Intent();
				
				// Remote photos (mode "1") have no case here, so tapping one outside select mode
				// does nothing.
				localIntent1.setClass(album,PicturePreviewActivity.class);
				localIntent1.putExtra("url", str4);
				localIntent1.putExtra("type", album.mediaMode);
				album.startActivity(localIntent1);
				
			}
		}
	}
}
