/*
 * Turns a sticker's provider name and attributes into its text: a weather icon path, temperature,
 * wind speed, Beaufort image path, place names, weather summary or a formatted date. Construction
 * takes the session, settings and icon repository from the application and the DataViewModel from
 * the host activity, so the Context must be a FragmentActivity whose application is both
 * application types. getText builds a Getter for the name and calls it at once. Weather values are
 * the DataViewModel's current values, and place names come from the list last given to setPlaces.
 */
package mobi.cylerix.photoweather.fragments.stickers.providers

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import java.util.Date
import java.util.Locale
import mobi.cylerix.commonandroid.util.BeaufortScale
import mobi.cylerix.commonjava.base.Getter
import mobi.cylerix.photoweather.application.MyApplication
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.data.repository.Session
import mobi.cylerix.photoweather.data.repository.Settings
import mobi.cylerix.photoweather.data.repository.WeatherIconRepository
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.model.UiPlace
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class TextProvider(private val context: Context) {
    private val session: Session
    private val settings: Settings
    private val dataFormatter: WeatherDataFormatter
    /**
     * Replaced whole by setPlaces; city, country and street take the first entry of the type they
     * need.
     */
    private var places = emptyList<UiPlace>()

    fun getPlaces() = places

    fun setPlaces(places: List<UiPlace>) {
        this.places = places
    }

    private val dataViewModel: DataViewModel
    fun getDataViewModel(): DataViewModel = dataViewModel

    private val weatherIconRepository: WeatherIconRepository

    fun getWeatherIconRepository() = weatherIconRepository

    init {
        val application = context.applicationContext as WeatherShotApplication
        session = application.session
        settings = application.settings
        dataFormatter = WeatherDataFormatter(context, settings)
        // Scoped to the activity, so its fragments share the same DataViewModel instance; a
        // Context that is not an activity fails this cast.
        dataViewModel = ViewModelProviders.of(context as FragmentActivity).get(DataViewModel::class.java)
        weatherIconRepository = (context.applicationContext as MyApplication).weatherIconRepository
    }

    fun getText(provider: String?, attributes: Map<String, String>): String = getTextProvider(provider, attributes).get()

    private fun getTextProvider(provider: String?, attributes: Map<String, String>): Getter<String> = when (provider) {
        "weather_condition_icon" -> object : Getter<String> {
            override fun get(): String {
                val weatherData = getNewWeatherData()
                val icon = weatherData?.currently?.icon ?: WeatherData.Icon.UNKNOWN
                // getValue throws if the sticker has no weather attribute.
                val weatherProvider = attributes.getValue("weather")
                val now = session.date
                // Missing times fall back to now, so sunrise and sunset are equal, isDay is false
                // and the night icon is chosen.
                val sunrise = Date(weatherData?.currently?.sunriseTime ?: Date().time)
                val sunset = Date(weatherData?.currently?.sunsetTime ?: Date().time)
                return weatherIconRepository.getPath(
                        weatherProvider,
                        icon,
                        !isDay(now, sunrise, sunset)
                )
            }
        }
        "temperature" -> {
            // Temperature is read once, when the provider is created
            val temperature = getNewWeatherData()?.currently?.temperature
            if (temperature != null) {
                object : Getter<String> {
                    override fun get(): String = dataFormatter.getDisplayTemperature(
                            temperature,
                            DegreeStyle.LONG
                    )
                }
            } else {
                object : Getter<String> {
                    override fun get(): String = "-"
                }
            }
        }
        "wind_speed" -> object : Getter<String> {
            override fun get(): String {
                val weatherData = getNewWeatherData()
                val windSpeed = weatherData?.currently?.windSpeed
                return windSpeed?.let { dataFormatter.getDisplayWindSpeed(it) } ?: "-"
            }
        }
        "beaufort" -> object : Getter<String> {
            override fun get(): String {
                val windFormat = attributes["set"]
                // No wind data counts as speed 0; with set "a" the path is beaufort_scale/a/
                // followed by the scale's string form and .png.
                val windSpeed = getNewWeatherData()?.currently?.windSpeed ?: 0
                val scale = BeaufortScale.fromWindSpeed(windSpeed)
                return "beaufort_scale/$windFormat/$scale.png"
            }
        }
        "city" -> object : Getter<String> {
            override fun get(): String = (places.firstOrNull { it.type == "locality" }?.name
                    ?: "-")
        }
        "country" -> object : Getter<String> {
            // Without a countryName entry, the default locale's country name is used.
            override fun get(): String = (places.firstOrNull { it.type == "countryName" }?.name
                    ?: Locale.getDefault().displayCountry ?: "-")
        }
        "street" -> object : Getter<String> {
            override fun get(): String = (places.firstOrNull { it.type == "thoroughfare" }?.name
                    ?: "street")
        }
        "weather" -> {
            // Like temperature, the summary is fixed when the provider is built.
            val weatherString = getNewWeatherData()?.currently?.summary ?: "-"
            object : Getter<String> {
                override fun get(): String = weatherString
            }
        }
        "date" -> {
            // withDefault only affects getValue, which supplies this pattern when none is given;
            // its single-letter fields are unpadded, so 09:05 prints as 9:5.
            val pattern = attributes.withDefault { "H:m yyyy-M-d" }.getValue("pattern")
            // The session date is used only when EXIF reading is on and the date came from the
            // user; otherwise it is the time of building.
            val date = if (settings.isReadExifInformation && session.isDateFromUser) {
                session.date
            } else {
                Date()
            }
            DateProvider(
                    date,
                    pattern
            )
        }
        else -> object : Getter<String> {
            // Any other name, including null, gives this text.
            override fun get(): String = "unknown"
        }
    }

    /**
     * Both bounds are strict, so a time equal to sunrise or sunset counts as night.
     */
    private fun isDay(now: Date, sunrise: Date, sunset: Date) =
            now.after(sunrise) && now.before(sunset)

    // Past weather is used when the user picked the date
    private fun getNewWeatherData(): WeatherData? {
        return if (!session.isDateFromUser) {
            // value stays null until the LiveData is set, and callers turn that into dashes or
            // fallbacks.
            dataViewModel.getWeather("default").value
        } else {
            dataViewModel.getWeather("past").value
        }
    }
}
