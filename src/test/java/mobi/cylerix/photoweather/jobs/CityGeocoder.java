/*
 * A Robolectric shadow of Geocoder that always reports itself present and answers every lookup
 * with one English Address at the requested coordinates.
 */
package mobi.cylerix.photoweather.jobs;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder for the tests: the city at the coordinates it is asked about (Oslo north of 55°, Santiago south of the equator, else Paris). */
@Implements(Geocoder.class)
public class CityGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        Address address = new Address(Locale.ENGLISH);
        // The city depends only on latitude: above 55 gives Oslo, below 0 gives Santiago, and
        // anything from 0 to 55 inclusive gives Paris, so 48.8 maps to Paris.
        address.setLocality(latitude > 55 ? "Oslo" : latitude < 0 ? "Santiago" : "Paris");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
