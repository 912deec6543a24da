// Stands in for Play services Places' com.google.android.gms.location.places.ui.PlacePicker (play-services-places
// is not served here): a plain stand-in. The picker Intent names the action PICK_PLACE with the bounds as
// extras; no activity here answers it. getPlace reads the place from the result's extras name, address,
// latitude and longitude, and gives null when there is none.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class PlacePicker {

	public static final String PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

	public static Place getPlace(Context context, Intent intent) {
		if (intent == null || !intent.hasExtra("name")) {
			return null;
		}
		final String name = intent.getStringExtra("name");
		final String address = intent.getStringExtra("address");
		final LatLng latLng = new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
		return new Place() {
			@Override
			public CharSequence getName() {
				return name;
			}

			@Override
			public CharSequence getAddress() {
				return address;
			}

			@Override
			public LatLng getLatLng() {
				return latLng;
			}
		};
	}

	public static class IntentBuilder {

		private LatLngBounds bounds;

		public IntentBuilder setLatLngBounds(LatLngBounds bounds) {
			this.bounds = bounds;
			return this;
		}

		/**
		 * This stub never throws the declared Play services exceptions, which the real builder
		 * throws when Play services is missing or needs repair.
		 */
		public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
			Intent intent = new Intent(PICK_PLACE);
			if (bounds != null) {
				intent.putExtra("bounds", bounds);
			}
			return intent;
		}
	}
}
