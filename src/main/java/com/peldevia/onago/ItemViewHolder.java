package com.peldevia.onago;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Album cell holder kept as the view tag.
 */
class ItemViewHolder {
	final AlbumGridAdapter adapter;

	ItemViewHolder(AlbumGridAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The cell's views; the constructor leaves them null, so they are assigned after the cell is
	 * inflated.
	 */
	ImageView coverImage;
	ImageView videoTag;
	ImageView checkBox;
	TextView durationText;
	TextView progressText;
}
