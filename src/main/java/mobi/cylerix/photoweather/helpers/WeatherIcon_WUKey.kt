/*
 * Converts between WeatherData.Icon values and lowercase string keys, and back again. Night icons
 * use the same key with an "nt_" prefix. mapToWUKey adds that prefix, while mapToNewWeatherDataKey
 * accepts both forms and drops the day or night difference. For example, (RAIN, night = true)
 * becomes "nt_rain", which maps back to RAIN.
 */
package mobi.cylerix.photoweather.helpers

import mobi.cylerix.photowheater.data.weather.models.WeatherData

object WeatherIcon_WUKey {

    fun mapToWUKey(icon: WeatherData.Icon?, night: Boolean): String {
        //nt_ for night icons
        val ntPrefix = "nt_";

        // A null icon, or any icon not listed, becomes "unknown". At night that gives
        // "nt_unknown".
        val iconKey = when (icon) {

            WeatherData.Icon.CLOUDY -> "cloudy";

            WeatherData.Icon.CLEAR -> "clear";

            WeatherData.Icon.SUNNY -> "sunny";

            WeatherData.Icon.SNOW -> "snow";

            WeatherData.Icon.SLEET -> "sleet";

            // WIND is stored under the key "flurries", and the reverse mapping turns "flurries"
            // back into WIND.
            WeatherData.Icon.WIND -> "flurries";

            WeatherData.Icon.FOG -> "fog";

            WeatherData.Icon.RAIN -> "rain";

            WeatherData.Icon.PARTLY_CLOUDY -> "partlycloudy";

            else -> "unknown";
        }

        if (night) {
            //night weather icons are prefixed with "nt_"
            return ntPrefix + iconKey;
        }

        return iconKey;
    }

    /**
     * The match is exact and case-sensitive. Any key not listed, including "unknown" and
     * "nt_unknown", gives UNKNOWN. Because day and night keys map to the same icon, the night flag
     * cannot be recovered from the result.
     */
    fun mapToNewWeatherDataKey(wuKey: String): WeatherData.Icon {
        return when (wuKey) {
            "nt_rain" -> WeatherData.Icon.RAIN;
            "nt_snow" -> WeatherData.Icon.SNOW;
            "cloudy" -> WeatherData.Icon.CLOUDY;
            "nt_partlycloudy" -> WeatherData.Icon.PARTLY_CLOUDY;
            "nt_fog" -> WeatherData.Icon.FOG;
            "fog" -> WeatherData.Icon.FOG;
            "rain" -> WeatherData.Icon.RAIN;
            "snow" -> WeatherData.Icon.SNOW;
            "clear" -> WeatherData.Icon.CLEAR;
            "sleet" -> WeatherData.Icon.SLEET;
            "sunny" -> WeatherData.Icon.SUNNY;
            "flurries" -> WeatherData.Icon.WIND;
            "nt_cloudy" -> WeatherData.Icon.CLOUDY;
            "nt_flurries" -> WeatherData.Icon.WIND;
            "partlycloudy" -> WeatherData.Icon.PARTLY_CLOUDY;
            "nt_clear" -> WeatherData.Icon.CLEAR;
            "nt_sleet" -> WeatherData.Icon.SLEET;
            "nt_sunny" -> WeatherData.Icon.SUNNY;
            else -> WeatherData.Icon.UNKNOWN;
        }
    }
}
