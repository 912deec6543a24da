/*
 * Enumerates the five provider kinds a place result can be tagged with.
 */
package mobi.cylerix.appdal.model;

public enum PlaceProviderType {
    GOOGLE_GEOCODING,
    FOURSQUARE_PLACE_SEARCH,
    GEOCODER,
    PLACE_LIKELIHOOD,
    GOOGLE_PLACE_SEARCH
}
