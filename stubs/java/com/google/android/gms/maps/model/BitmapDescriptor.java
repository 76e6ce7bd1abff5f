// Stand-in for Play services' BitmapDescriptor, written for this project: a marker icon, here the
// id of one of the app's drawables.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
