/*
 * Reads a photo's GPS position and capture time from its EXIF data and returns only the keys named
 * in the projection. A key whose value is absent or can't be parsed is left out of the map, so
 * callers must treat every key as optional.
 */
package mobi.cylerix.photoweather.helpers

import android.media.ExifInterface
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ExifInterfaceHelper {

    companion object {
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val DATETIME = "datetime"
    }

    fun query(path: String, projection: Array<String>): Map<String, Any> {
        var results = mutableMapOf<String, Any>()
        val exifInterface = ExifInterface(path)
        if (projection.contains(LATITUDE) || projection.contains(LONGITUDE)) {
            val latLng = FloatArray(2)
            // getLatLong fills index 0 with the latitude and index 1 with the longitude; when it
            // returns false, neither key is added.
            if (exifInterface.getLatLong(latLng)) {
                if (projection.contains(LATITUDE)) results.put(LATITUDE, latLng[0])
                if (projection.contains(LONGITUDE)) results.put(LONGITUDE, latLng[1])
            }
        }
        if (projection.contains(DATETIME)) {
            exifInterface.getAttribute(ExifInterface.TAG_DATETIME)?.let {
                try {
                    // EXIF stores dates like "2022:05:08 14:30:00", with colons in the date part;
                    // the result is read in the device's default time zone.
                    val pattern = "yyyy:MM:dd HH:mm:ss"
                    val sdf = SimpleDateFormat(pattern, Locale.US)
                    val date = sdf.parse(it)
                    results.put(DATETIME, date)
                } catch (pe: ParseException) {
                    pe.printStackTrace()
                }
            }
        }
        return results
    }
}
