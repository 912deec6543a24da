/*
 * Enum giving each weather data source the string resource id of its name.
 */
package mobi.cylerix.photoweather.domain.model

import mobi.cylerix.photoweather.R

enum class WeatherDataSourceType constructor(val stringResourceId: Int) {
    WUNDERGROUND(R.string.wunderground),
    DARK_SKY(R.string.dark_sky),
}
