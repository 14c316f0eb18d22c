/*
 * Keeps the tab host in step with the pager. When a page is selected, its index becomes the
 * current tab, and the three tab icons are swapped so that only the selected tab shows its
 * drawable without the 2 suffix. Scroll callbacks do nothing.
 */
package com.peldevia.onago;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;

class TabPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final MainActivity activity;
	
	TabPageListener (MainActivity mainActivity) {
		activity = mainActivity;
	}

	// switches the tab host to the given page and highlights its icon
    @Override
	public void onPageSelected(int position) {
		TabWidget widget;
		int descendantFocusability;

		widget = activity.tabHost.getTabWidget();

		// Descendant focus is blocked only around setCurrentTab, so switching tabs cannot move
		// focus into the tab widget; the saved setting is then put back.
		descendantFocusability = widget.getDescendantFocusability();
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		activity.tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(descendantFocusability);
		// Out-of-range indices wrap for three tabs: position 3 selects tab 0 and -1 selects tab 2,
		// though setCurrentTab has already been called once with the raw value.
		if (position > 2) {
			activity.tabHost.setCurrentTab(0);
			position = 0;
		}
		
		if (position < 0) {
			activity.tabHost.setCurrentTab(2);
			position = 2;
		}
		/* highlight the icon of the selected tab */
		if (position == 0) {
			((ImageView) activity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_indicator_icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.onagoalbum));
			((ImageView) activity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_indicator_icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.onagomedia2));
			((ImageView) activity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_indicator_icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.onagome2));
		} else if (position == 1) {
			((ImageView) activity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_indicator_icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.onagoalbum2));
			((ImageView) activity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_indicator_icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.onagomedia));
			((ImageView) activity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_indicator_icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.onagome2));
		} else if (position == 2) {
			((ImageView) activity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_indicator_icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.onagoalbum2));
			((ImageView) activity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_indicator_icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.onagomedia2));
			((ImageView) activity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_indicator_icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.onagome));
		}
	}

	/**
	 * Partial scrolls change nothing; the tabs and icons follow only onPageSelected.
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
