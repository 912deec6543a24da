/*
 * Builds request addresses as strings. The geocode and elevation ones join a base from
 * HTTPGetConnection.baseURL, given a key and a default, with JSON query parameters.
 */
package mobi.cylerix.instaweather.data.google;

import mobi.cylerix.instaweather.net.HTTPGetConnection;

/**
 * Addresses of Google's geocoding and elevation answers, and of the app's store page.
 */
public class GoogleURLRequest {


	public static String getGoogleMapsGeocode(double latitude, double longitude, String language) {
		// The coordinates use Java's default double formatting, such as 52.23,21.01, and the
		// language is appended as given.
		return HTTPGetConnection.baseURL("google.geocode.url", "http://maps.google.com/maps/api/geocode/") + "json?latlng=" + latitude + "," + longitude
				+ "&sensor=false&language=" + language;
	}

	public static String getGoogleMapsElevation(double latitude, double longitude, String language) {
		return HTTPGetConnection.baseURL("google.elevation.url", "http://maps.google.com/maps/api/elevation/") + "json?locations=" + latitude + "," + longitude
				+ "&sensor=false&language=" + language;
	}

	public static String getGooglePlayApplicationRequest(String packageName) {
		// The market scheme opens the store listing for packageName.
		return "market://details?id=" + packageName;
	}
}
