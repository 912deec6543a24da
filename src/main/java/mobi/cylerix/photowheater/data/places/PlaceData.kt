/*
 * Coordinates are mutable and default to 0.0, so they read 0,0 until set after construction.
 */
package mobi.cylerix.photowheater.data.places

/**
 * One named part of a geocoded address (type: "thoroughfare", "locality", "countryName", ...) with
 * the coordinates it was found for. Stored with Gson.
 */
class PlaceData(val type: String, val name: String) {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
