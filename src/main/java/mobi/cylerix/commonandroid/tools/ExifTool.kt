/*
 * Reads the capture date and GPS position from an image's EXIF data and writes changed attributes
 * back. The constructor opens one ExifInterface for reads. If opening fails, the error is only
 * printed, and the getters then return -1 and null. Writes go through an Editor from edit(), which
 * opens its own ExifInterface, queues tag/value pairs and stores them only when apply() is called.
 */
package mobi.cylerix.commonandroid.tools

import androidx.core.util.Pair
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale

class ExifTool(private val filename: String) {

    private var exifInterface: ExifInterface? = null

    init {
        try {
            this.exifInterface = ExifInterface(filename)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun edit(): Editor = Editor(ExifInterface(filename))

    fun getDateTime(): Long {
        var dateTime: Long = -1
        // When the EXIF data could not be opened, -1 is returned as the "no date" value.
        if (exifInterface == null) return dateTime
        val datetimeString = exifInterface?.getAttribute(ExifInterface.TAG_DATETIME)
        if (datetimeString != null) {
            // EXIF stores the date as text with colons in the date part. Parsing uses the default
            // time zone, so the result is epoch milliseconds read in that zone.
            val sdf = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
            try {
                // An unparseable string is caught below and leaves -1.
                val date = sdf.parse(datetimeString)
                dateTime = date.time
            } catch (e: Exception) {
            }

        }
        return dateTime
    }

    /**
     * Null when EXIF could not be opened or holds no GPS tags; otherwise the array holds latitude
     * then longitude.
     */
    fun getLatLng(): DoubleArray? = exifInterface?.latLong

    // The same values for Kotlin's property syntax.
    val dateTime: Long @JvmName("dateTimeValue") get() = getDateTime()
    val latLng: DoubleArray? @JvmName("latLngValue") get() = getLatLng()

    inner class Editor(private val exifInterface: ExifInterface) {

        private var attributeSet = HashSet<Pair<String, String>>()

        fun setAttribute(tag: String, value: String): Editor {
            attributeSet.add(Pair.create(tag, value))
            return this
        }

        fun setDateTime(date: Date?): Editor {
            date?.let {
                val sdf = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
                attributeSet.add(Pair.create(ExifInterface.TAG_DATETIME, sdf.format(date)))
            }
            return this
        }

        // Unlike the queued setters, this writes to the ExifInterface at once and returns nothing,
        // so it cannot be chained. It still reaches the file only through apply().
        fun setLatLng(latitude: Double, longitude: Double) {
            exifInterface.setLatLong(latitude, longitude)
        }

        @Throws(IOException::class)
        fun apply() {
            for (pair in attributeSet) {
                exifInterface.setAttribute(pair.first!!, pair.second)
            }
            // Rewrites the file and may throw IOException.
            exifInterface.saveAttributes()
        }
    }
}
