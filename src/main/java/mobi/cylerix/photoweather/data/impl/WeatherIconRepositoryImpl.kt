/*
 * Turns a weather icon and a day-or-night flag into one Wunderground key with
 * WeatherIcon_WUKey.mapToWUKey. It then looks that key up either in the icon repository or in an
 * emoji repository. All three lookups share that mapping, so the same icon and night flag lead to
 * the same key for the icon and for its emoji.
 */
package mobi.cylerix.photoweather.data.impl

import android.content.Context
import mobi.cylerix.photoweather.data.repository.EmojiRepository
import mobi.cylerix.photoweather.data.repository.EmojiRepositoryImpl
import mobi.cylerix.photoweather.data.repository.WeatherIconRepository
import mobi.cylerix.photoweather.data.repository.WundergroundIconRepository
import mobi.cylerix.photoweather.helpers.WeatherIcon_WUKey
import mobi.cylerix.photowheater.data.weather.models.WeatherData

/**
 * Weather icons and emoji by the Wunderground icon key of a weather icon: the icon's asset path
 * in the given icon set (its no-data icon when the set lacks the key), or its emoji.
 */
class WeatherIconRepositoryImpl(
    context: Context,
    private val wundergroundIconRepository: WundergroundIconRepository
) : WeatherIconRepository {

    /**
     * Built here from the context instead of being passed in, so each instance owns its own
     * EmojiRepositoryImpl.
     */
    private val emojiRepository: EmojiRepository = EmojiRepositoryImpl(context)

    /**
     * When the mapped key gives null, the same collection is asked again with a null key, and that
     * second result is returned as it is.
     */
    override fun getPath(collection: String, icon: WeatherData.Icon?, night: Boolean): String =
        wundergroundIconRepository.getWeatherIcon(collection, WeatherIcon_WUKey.mapToWUKey(icon, night))
            ?: wundergroundIconRepository.getWeatherIcon(collection, null)

    override fun getSmileEmoji(icon: WeatherData.Icon?, night: Boolean): String =
        emojiRepository.getSmileEmojiByWeatherCondition(WeatherIcon_WUKey.mapToWUKey(icon, night))

    override fun getWeatherEmoji(icon: WeatherData.Icon?, night: Boolean): String =
        emojiRepository.getEmojiByWeatherCondition(WeatherIcon_WUKey.mapToWUKey(icon, night))
}
