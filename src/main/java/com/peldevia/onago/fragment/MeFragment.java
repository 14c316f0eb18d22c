/*
 * A list page of four labelled rows; a tap starts the activity that sits at the same index in a
 * class array.
 */
package com.peldevia.onago.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.peldevia.onago.R;
import com.peldevia.onago.profile_setting;
import com.peldevia.onago.registerlogin.loginin;
import com.peldevia.onago.registerlogin.zhuce;
import com.peldevia.onago.updateversion.version_setting;

/**
 * Camera settings, version, log in and register, each opening its screen.
 */
public class MeFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * The order must match the labels built in onCreateView, entry for entry.
	 */
	private final Class[] screens = { profile_setting.class, version_setting.class, loginin.class, zhuce.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		// Labels are read from string resources when the view is created, in the same order as
		// screens.
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.camerasetting), getString(R.string.version),
						getString(R.string.login), getString(R.string.register) }));
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes screens directly, so a label added without a matching class here
		// throws ArrayIndexOutOfBoundsException.
		startActivity(new Intent(getActivity(), screens[position]));
	}
}
