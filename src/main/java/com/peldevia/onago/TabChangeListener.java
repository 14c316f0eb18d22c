/*
 * Each tab change moves MainActivity's pager to the index of the tab that is now current, keeping
 * the pager and the tabs in step.
 */
package com.peldevia.onago;

import android.util.Log;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;
	
	TabChangeListener (MainActivity mainActivity) {
		activity = mainActivity;
	}

    @Override
    public void onTabChanged(String tabId) {
    	int i = activity.tabHost.getCurrentTab();
    	Log.e("$$$$$$$$ TabHostListener i position is ",String.valueOf(i));
    	activity.pager.setCurrentItem(i);

    }
}
