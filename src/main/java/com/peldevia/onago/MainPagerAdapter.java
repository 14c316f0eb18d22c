package com.peldevia.onago;

import android.support.v4.app.Fragment;

/**
 * Pager adapter whose pages are the activity's fragments list, in order.
 */
class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final MainActivity activity;

	public MainPagerAdapter(MainActivity mainActivity,
			android.support.v4.app.FragmentManager fragmentManager) {
		super(fragmentManager);
		activity = mainActivity;
	}

	// fragment shown on the page at the given position
	@Override
	public Fragment getItem(int position) {
		return (Fragment) activity.fragments.get(position);
	}

	// number of pages
	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
