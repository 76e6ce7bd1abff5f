// Stand-in for Play services' Marker, written for this project: a marker GoogleMap.addMarker put
// on the map, holding the options it was made from.
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
