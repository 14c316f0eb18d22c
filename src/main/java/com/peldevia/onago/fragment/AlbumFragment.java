/*
 * A list page that turns the tapped row's position into the album screen's mode.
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

import com.peldevia.onago.MainActivity;
import com.peldevia.onago.Moviealbum;

/**
 * The four album kinds in MainActivity.tabTitles order; a tap opens Moviealbum with mediaMode
 * "0" remote movies, "1" remote photos, "2" local movies or "3" local photos.
 */
public class AlbumFragment extends Fragment implements AdapterView.OnItemClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		// Rows come from MainActivity.tabTitles, so a row's position is its index there, and its
		// text is the entry's toString().
		list.setAdapter(new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, MainActivity.tabTitles));
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), Moviealbum.class);
		// The position is sent as a string from "0" to "3", so reordering tabTitles changes which
		// album each row opens.
		intent.putExtra("mediaMode", String.valueOf(position));
		startActivity(intent);
	}
}
