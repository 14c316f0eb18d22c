/*
 * Handles a tap on a grid cell. In select mode it toggles that position in checkedItems, shows or
 * hides the cell's check box, keeps selectedCount in step and rewrites the selection hint.
 * Otherwise it opens the file: movies go to VideoPlayerActivity and local photos to
 * PicturePreviewActivity, while mode 1 has no action.
 */
package com.peldevia.onago;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

class FileItemClickListener implements AdapterView.OnItemClickListener
{
	final Moviealbum album;

	FileItemClickListener(Moviealbum moviealbum)
	{
		album = moviealbum;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
		Log.e("&&&&&&&&&&&&&&&&&&&&&77 -----------------------------", "  !!!!!!!!!!!!! \r\n");
		// The tapped cell's views are stored on the album, replacing the previous cell's.
		album.downloadedMark = (TextView)view.findViewById(R.id.downloadper);
		album.checkBoxView = (ImageView)view.findViewById(R.id.file_checkbox);
		
		if (album.selectMode)
		{
			// A position that was never put reads as false, so it counts as unchecked.
			boolean checked = album.checkedItems.get(position);
			
			if ((!checked))
			{
				// selectedCount drives the plural or singular label.
				album.selectedCount=(1+album.selectedCount);
				album.checkedItems.put(position, true);
				album.checkBoxView.setVisibility(View.VISIBLE);
				
				// Two or more files take the plural label, so 2 gives "2 " plus filesselect; 0 or
				// 1 take the singular.
				if (album.selectedCount > 1)
				{
					album.selectHint.setText(album.selectedCount + " " + album.getString(R.string.filesselect));
				}
				else
				{
					album.selectHint.setText(album.selectedCount + " " + album.getString(R.string.fileselect));
				}
			}
			else if (checked)
			{
				album.selectedCount=(-1+album.selectedCount);
				// The key is removed rather than set to false, so only checked positions stay in
				// checkedItems.
				album.checkedItems.delete(position);
				album.checkBoxView.setVisibility(View.GONE);
				
				if (album.selectedCount > 1)
				{
					album.selectHint.setText(album.selectedCount + " " + album.getString(R.string.filesselect));
				}
				else
				{
					album.selectHint.setText(album.selectedCount + " " + album.getString(R.string.fileselect));
				}
			}
		}  
		else
		{
			if (album.mediaMode.equals("0")) /// 遠端影片
			{
				/// 遠端影片路徑命名
				String name = (String) album.movieNames.get(position);
				String url = "http://192.168.1.254/ONAGOFLY/MOVIE/" + name+ ".MOV";

				// The remote movie is played from a URL on the device, built from its listed name
				// plus .MOV.
				VideoPlayerActivity.startPlayback(album.context, url, false);
			}
			else if (album.mediaMode.equals("2"))  /// 本機影片
			{
				String dir = Environment.getExternalStorageDirectory() + "/ONAGOFLY/MOVIE/";
				String name = (String) album.movieFileNames.get(position);

				VideoPlayerActivity.startPlayback(album.context, "file:///"+dir+name, false);
			}
			else if (album.mediaMode.equals("3")) 	/// 本機相簿
			{
				String dir = Environment.getExternalStorageDirectory()+"/ONAGOFLY/PHOTO/";
				//增加相片預覽畫面
				String name = (String) album.photoFileNames.get(position);
				String path = dir + name;
				Intent intent = new Intent();
				
				// The preview receives the absolute path and the mode string as extras.
				intent.setClass(album,PicturePreviewActivity.class);
				intent.putExtra("url", path);
				intent.putExtra("type", album.mediaMode);
				album.startActivity(intent);
				
			}
		}
	}
}
