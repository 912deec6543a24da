/*
 * Declares lookups that map a nullable weather icon and a day/night flag to an asset path or to an
 * emoji string.
 */
package mobi.cylerix.photoweather.data.repository

import mobi.cylerix.photowheater.data.weather.models.WeatherData

interface WeatherIconRepository {

    fun getPath(collection: String, icon: WeatherData.Icon?, night: Boolean): String

    fun getSmileEmoji(icon: WeatherData.Icon?, night: Boolean): String
    fun getWeatherEmoji(icon: WeatherData.Icon?, night: Boolean): String
}
