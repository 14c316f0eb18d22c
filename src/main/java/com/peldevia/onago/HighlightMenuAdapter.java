/*
 * List adapter that shows each string in items as a monospace row. A row is orange when its index
 * equals the activity's static selectedIndex and white otherwise. Rows are inflated once and
 * reused through a view holder stored in each view's tag. With null items the count is zero, so no
 * rows are requested.
 */
package com.peldevia.onago;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class HighlightMenuAdapter extends BaseAdapter {

	final VideoPlayerActivity activity;

    List items;
    String filter;
	Context context = null;
	public HighlightMenuAdapter(VideoPlayerActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position itself, not the list element, so callers get an Integer index.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuRowViewHolder viewHolder;

		View rowView = convertView;
		// A new row is inflated only when no recycled view is passed in. Recycled rows already
		// carry their holder in the tag, which saves repeating findViewById.
		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			rowView = inflater.inflate(R.layout.item_menu_lis2t, null);

			// configure view holder
			viewHolder = new MenuRowViewHolder(activity);


			viewHolder.label = (TextView) rowView.findViewById(R.id.itemtext);

			rowView.setTag(viewHolder);


		} else {
			viewHolder = (MenuRowViewHolder)rowView.getTag();
		}

		// Each element must be a String, or this cast throws ClassCastException.
		String item = (String) items.get(position);


		viewHolder.label.setText(item);
		// Size scales with Global.staticImageScale; for example, 12 at scale 2 gives 24.
		viewHolder.label.setTextSize(12*Global.staticImageScale);
		viewHolder.label.setTypeface(Typeface.MONOSPACE);
		// Highlight the currently selected entry
		if (VideoPlayerActivity.selectedIndex == position)			viewHolder.label.setTextColor(Color.rgb(202, 78, 27));
		else
			viewHolder.label.setTextColor(Color.rgb(255, 255, 255));

		if (filter != null && filter.equals("")) {

		}

		return rowView;
	}
}
