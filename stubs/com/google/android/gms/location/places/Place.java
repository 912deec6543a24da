// Stands in for Play services Places' com.google.android.gms.location.places.Place (play-services-places is not
// served here): a place picked with the PlacePicker stand-in.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

	CharSequence getName();

	CharSequence getAddress();

	LatLng getLatLng();
}
