/*
 * List adapter that shows one text row per entry in items and puts a checked box on the single row
 * whose position equals the static menuitemActivity.cmdStatus. Rows are recycled through a
 * MenuItemViewHolder kept in each view's tag.
 */
package com.peldevia.onago;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter  {
	List items;
	String filterText;
	final menuitemActivity activity;
    Context context = null;
        
    /**
     * MenuItemAdapter 的构造器
     * @param context Context 
     */
	public MenuItemAdapter(menuitemActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null items list shows as an empty list.
		return items!=null? items.size() : 0; 
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string at that position.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse a old view if we can, otherwise create a new one.
		MenuItemViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_list, null);
			holder = new MenuItemViewHolder(activity);
			holder.itemText = (TextView) convertView.findViewById(R.id.itemtext);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.imageViewcheck);
			holder.icon=(ImageView)convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemViewHolder) convertView.getTag();
		}
		// items must hold Strings, or this cast throws.
		String flag = (String)items.get(position);
		holder.itemText.setText(flag);
		Log.i("FFFFFFFFFFFFFFFFFFFFFFFF", "menuflag is " +String.valueOf( menuitemActivity.cmdStatus));
		// Both branches set the icon, so a recycled row never keeps a stale check; with cmdStatus
		// 2, only the third row shows checked.
		if (menuitemActivity.cmdStatus==position) {
			holder.checkIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkbox_checked));
		}else { 
			holder.checkIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkbox_default));
		}
		if (filterText!=null && filterText.equals("")) {
			
		}
		return convertView;
	}


	
}
