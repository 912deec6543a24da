/*
 * Describes a skins set read by Gson, where the "event" field fills isEvent, and works out from
 * the expires text whether the set has run out.
 */
package mobi.cylerix.photoweather.overlays.data

import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A skins set as listed in the skins sets asset. A premium set is open to subscribers and to
 * buyers of its [sku]; an event set goes on top of the catalog; a set whose [expires] date
 * ("yyyy-MM-dd") has passed is expired.
 */
class SkinSetDetails(
    val id: String = "",
    val displayName: String = "",
    val premium: Boolean = false,
    val sku: String = "",
    @SerializedName("event") val isEvent: Boolean = false,
    val expires: String? = null
) {
    val isExpired: Boolean
        get() {
            val date = expires ?: return false
            return try {
                // The text parses to the start of that day in the device's time zone, so the set
                // counts as expired from that moment. Null or unparsable text means not expired.
                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!.before(Date())
            } catch (e: ParseException) {
                false
            }
        }
}
