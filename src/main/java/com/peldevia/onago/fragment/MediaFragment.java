/*
 * A two-row list page with no state of its own: the first row calls onCameraCommand(1) on the host
 * activity, and the second starts VLCdemoActivity with a plain intent.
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
import com.peldevia.onago.VLCdemoActivity;

/**
 * "Live view" asks the activity to start the camera stream; "connect camera" opens the Wi-Fi list.
 */
public class MediaFragment extends Fragment implements AdapterView.OnItemClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.liveview), getString(R.string.connectcamera) }));
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 casts the host activity to FragmentListener, so a host that does not implement it
		// throws ClassCastException; any other position starts the other screen.
		if (position == 0) {
			((FragmentListener) getActivity()).onCameraCommand(1);
		} else {
			startActivity(new Intent(getActivity(), VLCdemoActivity.class));
		}
	}
}
