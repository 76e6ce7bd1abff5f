// Stand-in for Play services' SupportMapFragment (no map renderer can be had here), written for
// this project from the app's calls: it shows a plain map-coloured panel, and getMap() gives a
// GoogleMap that records what the app puts on it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(getActivity());
		view.setBackgroundColor(0xFFB8D8A8);
		return view;
	}

	public GoogleMap getMap() {
		// Never null, unlike Play services' getMap.
		if (map == null)
			map = new GoogleMap();
		return map;
	}
}
