package mobi.cylerix.photowheater.data.weather.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** WWO API accepts dates in 'yyyy-MM-dd' format, but happens to return it also
 * in variety of other formats, depending on the data. */
class WWODateFormat {

    private var internalDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    fun toDateString (date:Date):String {
        // Each call builds a new formatter with the default locale at call time.
        internalDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return internalDateFormat.format(date)
    }

    fun fromDateString (s:String):Date {
        internalDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return internalDateFormat.parse(s)
    }

    fun fromDateStringhmm (s:String):Date {
        // Padded to four digits for "HHmm", so a bare "0" reads as 0:00, "930" as 9:30 and "2100"
        // as 21:00.
        val ds = s.padStart(4, '0')
        internalDateFormat = SimpleDateFormat("HHmm", Locale.getDefault())
        return internalDateFormat.parse(ds)
    }

    fun fromDateStringSunPhase (s:String):Date {
        // KK is a 0-11 hour that relies on the a marker for AM/PM.
        internalDateFormat = SimpleDateFormat("yyyy-MM-dd KK:mm a", Locale.ENGLISH)
        return internalDateFormat.parse(s)
    }
}
