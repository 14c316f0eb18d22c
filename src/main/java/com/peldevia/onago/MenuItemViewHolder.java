/*
 * Holds one list row's views so MenuItemAdapter can reuse them through the row's tag.
 */
package com.peldevia.onago;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemViewHolder {
		final menuitemActivity activity;
		TextView itemText;
		ImageView icon;
		ImageView checkIcon;
		MenuItemViewHolder(menuitemActivity activity){
			this.activity=activity;
		}
}
