/*
 * Holds overlay values entered by the user, all nullable except date, and copies them into a
 * Bundle under the companion's keys.
 */
package mobi.cylerix.photoweather.viewpager

import android.os.Bundle
import java.io.Serializable

class UserData : Serializable {

    var place: String? = null
    var temperature: Int? = null
    var weatherIconPath: String? = null
    var customText: String? = null
    var emoji: String? = null
    var date: Long = 0

    /**
     * Returns every field to its initial value: null, or 0 for date.
     */
    fun reset() {
        place = null
        temperature = null
        weatherIconPath = null
        customText = null
        customText = null
        emoji = null
        date = 0
    }

    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_PLACE, place)
        // Stored as Serializable because temperature may be null, which putInt cannot represent.
        putSerializable(KEY_TEMPERATURE, temperature)
        putString(KEY_WEATHER_ICON_FILE_NAME, weatherIconPath)
        putString(KEY_CUSTOM_TEXT, customText)
        putString(KEY_EMOJI, emoji)
        putLong(KEY_DATE, date)
    }

    companion object {
        val KEY_PLACE = "key_place"
        val KEY_TEMPERATURE = "key_temperature"
        val KEY_WEATHER_ICON_FILE_NAME = "key_weather_condition"
        val KEY_CUSTOM_TEXT = "key_custom_text"
        val KEY_EMOJI = "key_emoji"
        val KEY_DATE = "key_date"
    }
}
