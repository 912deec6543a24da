/*
 * Holds a named place plus an optional distance and coordinates; the coordinates stay 0.0 until
 * they are set.
 */
package mobi.cylerix.photoweather.model

/**
 * A place name shown on overlays and stickers; [type] is the address part it names (locality,
 * countryName, thoroughfare, ...). Distance (metres) and coordinates are set when the current
 * location is known.
 */
class UiPlace(val name: String, val type: String) {
    var distance: Int? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
