/*
 * Supplies the album grid's cells, one per entry of items, and fills each from the Moviealbum it
 * was built with. The album's mediaMode picks which lists feed a cell: remote movie or photo names
 * with remote thumbnails, or local movie or photo thumbnails. In the two remote modes the cache is
 * asked whether the file already has a local copy, which decides whether the downloaded mark
 * shows. Every mode sets the check mark from the album's checkedItems, so a selection survives
 * view recycling.
 */
package com.peldevia.onago;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class AlbumGridAdapter extends BaseAdapter 
{
	final Moviealbum album;
    /**
     * Only its size is used here, but getView indexes the album's lists by the same position, so
     * items should be as long as the list of the current mode.
     */
    public List items;

    private String[] labels = null;
    private int[] counts = null;
    private LayoutInflater inflater = null;
    /**
     * Used only to test whether a remote file already has a local copy.
     */
    StorageManager cache = new StorageManager();
    
    public AlbumGridAdapter(Moviealbum moviealbum, Context context)
    {
        this.album = moviealbum;
        this.inflater = LayoutInflater.from(context);
    }

	public int getCount()
	{
		// A null items gives an empty grid rather than an exception.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position)
	{
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}


	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ItemViewHolder itemViewHolder;
	        
	    // A new cell is inflated and its child views are looked up once; a recycled cell reuses
	    // the holder stored in its tag, so no lookups run again.
	    if (convertView == null) {
	        convertView = this.inflater.inflate(R.layout.album_griditem_file_layout, null);
	            
	        itemViewHolder = new ItemViewHolder(this);
	        itemViewHolder.coverImage = ((ImageView)convertView.findViewById(R.id.file_cover_img));
	        itemViewHolder.videoTag = ((ImageView)convertView.findViewById(R.id.video_tag_img));
	        itemViewHolder.durationText = ((TextView)convertView.findViewById(R.id.video_durationg_txt));
	        itemViewHolder.progressText = ((TextView)convertView.findViewById(R.id.downloadper)); /// 已下載標記
	        itemViewHolder.checkBox = ((ImageView)convertView.findViewById(R.id.file_checkbox));
	            
	        convertView.setTag(itemViewHolder);
	    } else {
	    	itemViewHolder = (ItemViewHolder)convertView.getTag();
	    }

	    // With no mode set, the cell is returned as inflated or as last drawn.
	    if (album.mediaMode != null) {
	        itemViewHolder.durationText.setTextColor(Color.WHITE);
	        // A recycled cell keeps no other file's thumbnail while this one's is still loading.
	        itemViewHolder.coverImage.setImageBitmap(null);
	            
	        /// 遠端串流
	        if (album.mediaMode.equals("0"))
	        {
	            // A movie name such as A001 becomes the relative path ONAGOFLY/MOVIE/A001.MOV,
	            // which is the path the cache is asked about.
	            String filePath = "ONAGOFLY/MOVIE/" + album.movieNames.get(position)+".MOV";
	            	
	            if (cache.fileExists(filePath)) {
	                itemViewHolder.progressText.setVisibility(View.VISIBLE);
	            } else {
	                itemViewHolder.progressText.setVisibility(View.INVISIBLE);
	            }

	            /// 若有影片則為影片縮圖檔
	            if (album.movieThumbsRemote.size() > 0 && album.movieThumbsRemote.size()>position) {
	                itemViewHolder.coverImage.setImageBitmap((Bitmap) album.movieThumbsRemote.get(position));
	            }

	        } else if (album.mediaMode.equals("1")) {
	            String filePath = "ONAGOFLY/PHOTO/" + album.photoNames.get(position);

	            if (cache.fileExists(filePath)) {
	                itemViewHolder.progressText.setVisibility(View.VISIBLE);
	            } else {
	                itemViewHolder.progressText.setVisibility(View.INVISIBLE);
	            }

	            // Only the photo branches set this background; the movie branches leave the tag as
	            // it is.
	            itemViewHolder.videoTag.setBackgroundResource(R.drawable.album_file_play_tag2);

	                
	            if (album.photoThumbsRemote.size() > 0 && album.photoThumbsRemote.size()>position) {
	                itemViewHolder.coverImage.setImageBitmap((Bitmap) album.photoThumbsRemote.get(position));
	            }

	        } 
	        /// 開啟本機影片檔
	        else if (album.mediaMode.equals("2")) {
	            // Local files are already on the device, so the downloaded mark is hidden.
	            itemViewHolder.progressText.setVisibility(View.INVISIBLE);
	            if (album.movieThumbs.size() > 0 && album.movieThumbs.size()>position) 
	            {
	                itemViewHolder.coverImage.setImageBitmap((Bitmap) album.movieThumbs.get(position));
	            }
	        
	        } 
	         /// 開啟本機相簿
	        else if (album.mediaMode.equals("3")) {
	            itemViewHolder.progressText.setVisibility(View.INVISIBLE);
	            itemViewHolder.videoTag.setBackgroundResource(R.drawable.album_file_play_tag2);

	            if (album.photoThumbs.size() > 0 && album.photoThumbs.size()>position) {
	                itemViewHolder.coverImage.setImageBitmap((Bitmap) album.photoThumbs.get(position));
	            }
	        }

	        /// 預設狀態
	        // The check box follows the checked items, so a redrawn cell keeps its mark; the
	        // duration is hidden.
	        itemViewHolder.checkBox.setVisibility(album.checkedItems.get(position) ? View.VISIBLE : View.GONE);
	        itemViewHolder.durationText.setVisibility(View.GONE);
	    }//modeif 
	    return convertView;
	}
}
