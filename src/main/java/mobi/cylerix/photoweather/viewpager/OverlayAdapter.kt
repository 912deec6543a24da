/*
 * Turns a list of page descriptions into overlay pages and fills each page's widgets with place,
 * weather and user-entered values. Each page is inflated from its item's layout and wrapped in a
 * FrameLayout. Once created, it is bound: a LayoutController is built by reflection from the
 * page's class name, and internalBind walks every descendant view, choosing content by the view's
 * type. Place names come from the places in DataViewModel, weather from a WeatherData snapshot,
 * and the page's Bundle overrides either. notifyInstantiatedItemList repeats the bind for every
 * page already instantiated, so open pages pick up new data without being inflated again.
 */
package mobi.cylerix.photoweather.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.examples.imageloaderlibrary.ImageLoader
import com.examples.imageloaderlibrary.imagesource.AssetImageSource
import com.examples.imageloaderlibrary.task.ImageLoadingOptions
import com.examples.imageloaderlibrary.util.ImageSize

import java.lang.reflect.InvocationTargetException
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import mobi.cylerix.commonandroid.tools.ViewTools
import mobi.cylerix.commonjava.text.Emoji
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.MyApplication
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.data.ShapeViewSchemaFactory
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.presentation.ui.controller.LayoutController
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView
import mobi.cylerix.photoweather.presentation.ui.customviews.components.emoji.CityAndEmojiCountryCode
import mobi.cylerix.photoweather.presentation.ui.customviews.components.emoji.EmojiWeather
import mobi.cylerix.photoweather.presentation.ui.customviews.components.emoji.SmileEmojiWeather
import mobi.cylerix.photoweather.presentation.ui.customviews.components.forecast.ForecastHighLowTemperature
import mobi.cylerix.photoweather.presentation.ui.customviews.components.forecast.ForecastTemperature
import mobi.cylerix.photoweather.presentation.ui.customviews.components.forecast.ForecastWeatherIcon
import mobi.cylerix.photoweather.presentation.ui.customviews.components.labels.DateLabel
import mobi.cylerix.photoweather.presentation.ui.customviews.components.labels.UserTextView
import mobi.cylerix.photoweather.presentation.ui.customviews.components.labels.WindSpeedUnit
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.ApparentTemperature
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.City
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.CityAndCountry
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.CityAndCountryCode
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.Country
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.CountryCode
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.ForecastSummary
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.Humidity
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.Precip
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.Pressure
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.ShortWeatherCondition
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.Street
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.Sunrise
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.Sunset
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.Temperature
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.TodayMaxTemperature
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.TodayMinTemperature
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.UV
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WeatherCondition
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WeatherIcon
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WindDir16PointArrow
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WindDirection
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WindGustSpeed
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WindGustSpeedValue
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WindSpeed
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WindSpeedValue
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewpager.api.BaseAdapter
import mobi.cylerix.photowheater.data.weather.models.WeatherData

import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.time.DateUtils

/**
 * Adapter whose data is a list of PageData; the list index is the adapter position used by
 * getData, onBind and onCreateView.
 */
class OverlayAdapter(context: Context) : BaseAdapter<List<PageData>>(context) {

    /**
     * Optional single listener, told after a newly created page has been bound; setting a new one
     * replaces the old.
     */
    private var viewCreatedListener: OnViewCreatedListener? = null

    /**
     * Builds a page: the item's layout is inflated and placed inside a new FrameLayout, and that
     * wrapper is what the adapter hands back and later passes to onViewCreated and onBind.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, position: Int): View {
        val wrappedView = FrameLayout(context)
        val time1 = System.currentTimeMillis()
        // attachToRoot is false, so the inflated layout is not added to the container here; it
        // joins the wrapper below, and the container still supplies layout parameters.
        val view = inflater.inflate(getItem(position).identifier, container, false)
        val time2 = System.currentTimeMillis()
        // Debug timing of the inflation alone, e.g. time1 = 1000 and time2 = 1042 logs "inflate
        // <entryName>: 42 ms".
        Log.d(TAG, "inflate " + getItem(position).entryName + ": " + (time2 - time1) + " ms")

        wrappedView.addView(view)
        return wrappedView
    }

    /**
     * Binding happens before the listener is called, so a listener always sees a page whose
     * widgets already hold their values.
     */
    override fun onViewCreated(view: View, position: Int) {
        onBind(view, position)
        viewCreatedListener?.onViewCreated(view, position)
    }

    /**
     * Rebinds every page currently held in instantiatedItemList without inflating it again, for
     * example after the weather, the places or the settings change. Each entry is cast to View, so
     * the list must hold views, and each one's position comes from getAdapterPosition.
     */
    fun notifyInstantiatedItemList() {
        val size = instantiatedItemList.size
        for (i in 0 until size) {
            val view = instantiatedItemList[i] as View
            val position = getAdapterPosition(view)
            onBind(view, position)
        }
    }

    /**
     * Plain index into the data list; a position outside it throws IndexOutOfBoundsException.
     */
    fun getData(position: Int): PageData {
        return data[position]
    }

    /**
     * A fresh LayoutController is made on every bind, so controller state does not carry over from
     * one bind to the next. Arguments and the view are set on it before internalBind, which calls
     * update on it for every visited view.
     */
    private fun onBind(view: View, position: Int) {
        val pageData = data[position]
        // A missing class name, or any reflection failure, yields null, and the plain
        // LayoutController below is used instead.
        var layoutController = instantiateFrom(pageData.getClassName())
        if (layoutController == null) {
            layoutController = LayoutController()
        }
        layoutController.setArguments(pageData.getArguments())
        layoutController.setView(view)
        internalBind(view, pageData.getBundle(), layoutController)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnViewCreatedListener(viewCreatedListener: OnViewCreatedListener) {
        this.viewCreatedListener = viewCreatedListener
    }

    /**
     * Callback fired from onViewCreated with the bound wrapper view and its adapter position.
     */
    interface OnViewCreatedListener {
        fun onViewCreated(view: View, adapterPosition: Int)
    }

    companion object {
        private const val TAG = "OverlayAdapter"
    }

    /**
     * Creates a controller through the class's public no-argument constructor. A class that is
     * missing, has no such constructor, cannot be instantiated, throws from its constructor or is
     * not a LayoutController all give null rather than an exception, so a bad class name only
     * loses the custom controller.
     */
    private fun instantiateFrom(className: String?): LayoutController? {
        if (className != null) {
            try {
                // The cast to LayoutController throws ClassCastException for other types; that
                // exception is caught below like the reflection failures.
                val `object` = Class.forName(className).getConstructor().newInstance()
                return `object` as LayoutController
            } catch (e: ClassNotFoundException) {
                // never mind.
            } catch (e: NoSuchMethodException) {
                // never mind.
            } catch (e: IllegalAccessException) {
                // never mind.
            } catch (e: InstantiationException) {
                // never mind.
            } catch (e: InvocationTargetException) {
                // never mind.
            } catch (e: ClassCastException) {
                // never mind.
            }

        }
        return null
    }

    /**
     * Fills one page. It first picks the date and the weather snapshot, then visits each view in
     * the tree. A chain for place views, a chain for country views and a chain for weather views
     * each set at most one value per view. Next comes a check for user text or date labels, and
     * last a LayoutController update. Any weather value that is absent shows as "-" or a similar
     * placeholder. Requires the application to be a WeatherShotApplication and a MyApplication,
     * and the adapter context to be a FragmentActivity; other types throw ClassCastException.
     */
    @SuppressLint("SetTextI18n")
    private fun internalBind(rootView: View, bundle: Bundle, layoutController: LayoutController) {
        val session = (context.applicationContext as WeatherShotApplication)
                .session
        val settings = (context.applicationContext as WeatherShotApplication)
                .settings
        val weatherDataFormatter = WeatherDataFormatter(
                context, settings)
        // The ViewModel is scoped to the activity, so every page and every bind read the same
        // places and weather LiveData.
        val dataViewModel = ViewModelProviders.of(context as FragmentActivity).get(DataViewModel::class.java)
        // Places not loaded yet become an empty list, so every place lookup below falls back to
        // "-".
        val places = dataViewModel.getPlaces().value ?: emptyList()
        // A date the user picked counts only if it is more than an hour old; then that date and
        // the "past" weather are used. Otherwise the current time and the "default" weather are
        // used. For example, a user date 30 minutes ago is treated as now. The snapshot is
        // whatever the LiveData holds at this moment and may be null.
        val dateTakenPicture: Date
        val summaries:WeatherData?
        if (session.isDateFromUser && !isTakenInLastHour(session.date)) {
            dateTakenPicture = session.date
            summaries = dataViewModel.getWeather("past").value
        } else {
            dateTakenPicture = Date()
            summaries = dataViewModel.getWeather("default").value
        }
        // The class names of all views in the page are collected once, before the visit, so the
        // City branch can tell whether the layout also holds a Street view.
        val classNameList = ViewTools.getClassNameList(rootView)
        ViewTools.visitViewRecursively(rootView, object : ViewTools.ViewVisitor {
            override fun visitView(view: View) {
                // Only a ShapeView with the background id gets a schema; the bundle's
                // background_name picks it, and "default" is used when the key is absent.
                if (view.id == R.id.background && view is ShapeView) {
                    val backgroundName = bundle.getString("background_name","default")
                    view.setSchema(ShapeViewSchemaFactory.create(backgroundName))
                    view.update()
                }

                // A place typed in by the user wins over the geocoded street.
                if (view is Street) {
                    var displayPlace = bundle.getString(UserData.KEY_PLACE)
                    // The first place of type thoroughfare is used; an "Unnamed Road" result is
                    // replaced by the localized prompt string.
                    var place = places.firstOrNull{ it.type == "thoroughfare" }?.name
                    if(place == "Unnamed Road") {
                       place = context.getString(R.string.tap_to_enter_the_place)
                    }
                    view.text = displayPlace?:place ?: "-"
                }

                // The user-entered place reaches a City view only when the layout has no Street
                // view; with a Street present, the Street shows it and City views fall to the
                // branches below, which use the geocoded locality only. Nested type checks choose
                // the format: name plus country, name plus country code, name plus flag emoji, or
                // name alone.
                if (view is City && !classNameList.contains(Street::class.java.name)) {
                    if (view is CityAndCountry) {
                        var displayPlace = bundle.getString(UserData.KEY_PLACE)
                        val place = places.firstOrNull { it.type == "locality" }?.name
                        val country = places.firstOrNull { it.type == "countryName" }?.name

                        // Example: user place "Lyon" and country "France" give text "Lyon, France"
                        // with baseValue "Lyon". With no country place, the default locale's
                        // display country is used instead.
                        val fullPlace = (displayPlace ?: place ?: "-") + ", " +
                                (country ?: Locale.getDefault().displayCountry ?: "-")
                        view.text = fullPlace
                        view.baseValue = displayPlace ?: place ?: "-"
                    }else if (view is CityAndCountryCode) {
                        var displayPlace = bundle.getString(UserData.KEY_PLACE)
                        val place = places.firstOrNull { it.type == "locality" }?.name
                        val code = places.firstOrNull { it.type == "countryCode" }?.name

                        val fullPlace =
                                (displayPlace ?: place ?: "-") + ", " +
                                        (code ?: "-")
                        view.text = fullPlace
                        view.baseValue = displayPlace ?: place ?: "-"
                    }else if (view is CityAndEmojiCountryCode) {
                        var displayPlace = bundle.getString(UserData.KEY_PLACE)
                        val place = places.firstOrNull { it.type == "locality" }?.name
                        val code = places.firstOrNull { it.type == "countryCode" }?.name

                        // The emoji is appended with no separator, so "Lyon" and code "FR" give
                        // "Lyon" followed by whatever Emoji.createFromCountryCode returns, or "-"
                        // if it returns null.
                        val fullPlace =
                                (displayPlace ?:place ?: "-") +
                                        (Emoji.createFromCountryCode(code) ?: "-")
                        view.text = fullPlace
                        view.baseValue = displayPlace ?: place ?: "-"
                    } else {
                        var displayPlace = bundle.getString(UserData.KEY_PLACE)
                        val place = places.firstOrNull { it.type == "locality" }?.name
                        view.text = displayPlace ?: place ?: "-"
                        view.baseValue = displayPlace ?: place ?: "-"
                    }
                } else if (view is CityAndCountry) {
                    // Same formats as above, without the user-entered place; baseValue keeps only
                    // the locality, or "-".
                    val place = places.firstOrNull { it.type == "locality" }?.name
                    val country = places.firstOrNull { it.type == "countryName" }?.name

                    val fullPlace = (place ?: "-") + ", " +
                            (country ?: Locale.getDefault().displayCountry ?: "-")
                    view.text = fullPlace
                    view.baseValue = place ?: "-"
                } else if (view is CityAndCountryCode) {
                    val place = places.firstOrNull { it.type == "locality" }?.name
                    val code = places.firstOrNull { it.type == "countryCode" }?.name

                    val fullPlace = (place ?: "-") + ", " +
                            (code ?: "-")
                    view.text = fullPlace
                    view.baseValue = place ?: "-"
                }else if (view is CityAndEmojiCountryCode) {
                    val place = places.firstOrNull { it.type == "locality" }?.name
                    val code = places.firstOrNull { it.type == "countryCode" }?.name

                    val fullPlace = (place ?: "-") +
                            (Emoji.createFromCountryCode(code) ?: "-")
                    view.text = fullPlace
                    view.baseValue = place ?: "-"
                } else if (view is City) {
                    val place = places.firstOrNull { it.type == "locality" }?.name
                    view.text = place ?: "-"
                    view.baseValue = place ?: "-"
                }

                // Runs separately from the place chain, so a view can get both a city value and a
                // country value if it matches both types.
                if (view is Country) {
                    val place = places.firstOrNull { it.type == "countryName" }?.name
                    view.text = place ?: "-"
                } else if (view is CountryCode) {
                    val code = places.firstOrNull { it.type == "countryCode" }?.name
                    view.text = code ?: "-"
                }

                // This chain sets at most one weather value per view; the first matching type
                // wins.
                if (view is Temperature) {
                    // A temperature saved in the bundle overrides the snapshot and must be stored
                    // as an Int, since any other serializable type makes the cast throw. With
                    // neither source the value is 0, not a placeholder.
                    val temperature = bundle.getSerializable(UserData.KEY_TEMPERATURE) as Int?
                            ?: summaries?.currently?.temperature
                            ?: 0
                    view.text = weatherDataFormatter
                            .getDisplayTemperature(temperature, view.degreeStyle)
                    view.baseValue = temperature
                } else if (view is ApparentTemperature) {
                    val temperatureValue = summaries?.currently?.apparentTemperature
                    if (temperatureValue != null) {
                        view.text = weatherDataFormatter
                                .getDisplayTemperature(
                                        temperatureValue,
                                        view.degreeStyle)
                    } else {
                        view.text = "-"
                    }
                } else if (view is ForecastSummary){
                    // The summary comes from the first forecast entry, index 0, not from the
                    // current conditions.
                    var displaySummary = summaries?.forecast?.data?.getOrNull(0)?.summary
                    view.text = displaySummary?:"-"
                } else if (view is Humidity) {
                    val optionalValue = summaries?.currently?.humidity
                    if (optionalValue != null) {
                        view.text = weatherDataFormatter
                                .getDisplayHumidity(optionalValue)
                    } else {
                        view.text = "-%"
                    }
                } else if (view is Precip) {
                    val optionalValue = summaries?.currently?.precip
                    if (optionalValue != null) {
                        view.text = weatherDataFormatter
                                .getDisplayPrecip(optionalValue)
                    } else {
                        view.text = "-"
                    }
                } else if (view is Pressure) {
                    val optionalValue = summaries?.currently?.pressure
                    if (optionalValue != null) {
                        // Pressure is widened to Double before formatting.
                        view.text = weatherDataFormatter
                                .getDisplayPressure(optionalValue.toDouble())
                    } else {
                        view.text = "-"
                    }
                } else if (view is Sunrise) {
                    val optionalValue = summaries?.currently?.sunriseTime

                    // A missing sunrise or sunset time falls back to the current time, so the
                    // label shows a time instead of "-". The value is treated as epoch
                    // milliseconds, the same unit as Date().time.
                    val timestamp = optionalValue ?: Date().time

                    view.text = weatherDataFormatter
                            .getDisplaySunPhase(timestamp)
                } else if (view is Sunset) {
                    val optionalValue = summaries?.currently?.sunsetTime

                    val timestamp = optionalValue ?: Date().time

                    view.text = weatherDataFormatter
                            .getDisplaySunPhase(timestamp)
                } else if (view is TodayMaxTemperature) {
                    val temperatureValue = summaries?.currently?.temperatureHigh
                    if (temperatureValue != null) {
                        view.text = weatherDataFormatter
                                .getDisplayTemperature(
                                        temperatureValue,
                                        view.degreeStyle)
                    } else {
                        view.text = "-"
                    }
                } else if (view is TodayMinTemperature) {
                    val temperatureValue = summaries?.currently?.temperatureLow
                    if (temperatureValue != null) {
                        view.text = weatherDataFormatter
                                .getDisplayTemperature(
                                        temperatureValue,
                                        view.degreeStyle)
                    } else {
                        view.text = "-"
                    }
                } else if (view is UV) {
                    val optionalValue = summaries?.currently?.uvIndex
                    if (optionalValue != null) {
                        view.text = weatherDataFormatter
                                .getDisplayUV(optionalValue)
                    } else {
                        view.text = "-"
                    }
                } else if (view is WeatherCondition) {
                    val condition = summaries?.currently?.summary
                    view.text = StringUtils.capitalize(condition ?: "")
                } else if (view is WindDir16PointArrow) {
                    // With no wind direction the arrow keeps whatever rotation it had before.
                    val optionalValue = summaries?.currently?.windDirection
                    if (optionalValue != null) {
                        // The direction is snapped to the nearest multiple of 45 degrees and then
                        // turned half a circle. Example: 100 gives 100/45 ≈ 2.22, rounded to 2, so
                        // 90, then (90 + 180) % 360 = 270. Another: 350 gives 7.78, rounded to 8,
                        // so 360, then 540 % 360 = 180.
                        val dx = (optionalValue / 45f).roundToInt() * 45
                        view.rotation = ((dx + 180) % 360).toFloat()
                    }
                } else if (view is WindDirection) {
                    val optionalValue = summaries?.currently?.windDirection
                    if (optionalValue != null) {
                        view.text = weatherDataFormatter
                                .windDir16Point(optionalValue)
                    } else {
                        view.text = "-"
                    }
                } else if (view is WindGustSpeed) {
                    val windGustSpeed = summaries?.currently?.windGust
                    if (windGustSpeed != null) {
                        view.text = weatherDataFormatter
                                .getDisplayWindSpeed(windGustSpeed)
                    } else {
                        view.text = "-"
                    }
                } else if (view is WindGustSpeedValue) {
                    val optionalValue = summaries?.currently?.windGust
                    if (optionalValue != null) {
                        view.text = weatherDataFormatter
                                .getDisplayWindSpeed(optionalValue, false)
                    } else {
                        view.text = "-"
                    }
                } else if (view is WindSpeed) {
                    val windSpeed = summaries?.currently?.windSpeed
                    if (windSpeed != null) {
                        view.text = weatherDataFormatter
                                .getDisplayWindSpeed(windSpeed)
                    } else {
                        view.text = "-"
                    }
                } else if (view is WindSpeedValue) {
                    val optionalValue = summaries?.currently?.windSpeed
                    if (optionalValue != null) {
                        view.text = weatherDataFormatter
                                .getDisplayWindSpeed(optionalValue, false)
                    } else {
                        view.text = "-"
                    }
                } else if (view is WindSpeedUnit) {
                    // Shows the name of the wind speed unit from settings, independent of any
                    // weather data.
                    view.text = context.getString(settings.windSpeedUnit.id)
                } else if (view is ForecastHighLowTemperature) {
                    val period = view.period
                    // The view's period indexes the forecast list; a period past its end gives
                    // null and the "-/-" placeholder. Both temperatures use DegreeStyle.LONG
                    // whatever the view's own style.
                    val weatherDataValue = summaries?.forecast?.data?.getOrNull(period)
                    val maxTemperature = weatherDataValue?.temperatureHigh
                    val minTemperature = weatherDataValue?.temperatureLow
                    if (maxTemperature != null && minTemperature != null) {
                        view.text = weatherDataFormatter
                                .getDisplayTemperature(
                                        maxTemperature,
                                        DegreeStyle.LONG) + '/' + weatherDataFormatter
                                .getDisplayTemperature(
                                        minTemperature,
                                        DegreeStyle.LONG)
                    } else {
                        view.text = "-/-"
                    }
                } else if (view is ForecastTemperature) {
                    val period = view.period
                    val weatherDataValue = summaries?.forecast?.data?.getOrNull(period)
                    val maxTemperature = weatherDataValue?.temperatureHigh
                    val minTemperature = weatherDataValue?.temperatureLow
                    // The shown value is the integer mean of high and low. Example: high 21 and
                    // low 14 give 35 / 2 = 17, since Int division truncates. Either bound missing
                    // gives "-".
                    var temperature: Int? = null
                    if (maxTemperature != null && minTemperature != null) {
                        temperature = (maxTemperature + minTemperature) / 2
                    }
                    if (temperature != null) {
                        view.text = weatherDataFormatter
                                .getDisplayTemperature(temperature, view.degreeStyle)
                    } else {
                        view.text = "-"
                    }
                } else if (view is ShortWeatherCondition){
                    // The icon is mapped to a short word by shortWeatherConditionOf; icons with no
                    // mapping show "-".
                    val icon = summaries?.currently?.icon
                    val shortWeatherCondition = shortWeatherConditionOf(icon)
                    view.text = shortWeatherCondition?:"-"
                } else if (view is WeatherIcon) {
                    val weatherIconRepository =
                            (context.applicationContext as MyApplication).weatherIconRepository
                    // Day or night is judged from session.date here, not from the dateTakenPicture
                    // chosen at the top of this method.
                    val dateTakenPicture = session.date


                    val sunriseDate = summaries?.currently?.sunriseTime
                    val sinsetDate = summaries?.currently?.sunsetTime
                    // Missing sunrise or sunset becomes the epoch, Date(0). In that case isDay
                    // returns false, because no date is both after and before the epoch, and the
                    // night variant is used.
                    val sunrise= Date(sunriseDate ?: 0)
                    val sunset = Date(sinsetDate ?: 0)

                    val isDay = isDay(dateTakenPicture, sunrise, sunset)
                    val icon = summaries?.currently?.icon
                    // An icon file name saved in the bundle overrides the repository path, so a
                    // user-chosen icon survives rebinding.
                    val path = bundle.getString(UserData.KEY_WEATHER_ICON_FILE_NAME) ?:
                    weatherIconRepository.getPath(
                                    view.weatherIconSet, icon, !isDay)

                    // Loads at original size and skips both the memory and the disk cache, so
                    // every bind reads the asset again.
                    val options = ImageLoadingOptions.Builder()
                            .targetSize(ImageSize.ORIGINAL)
                            .skipMemoryCache()
                            .skipDiskCache()
                            .build()

                    ImageLoader
                            .getInstance()
                            .display(
                                    AssetImageSource(resources.assets, path),
                                    options,
                                    view,
                                    resources)

                    // The view records the path it was given, whichever source supplied it.
                    view.setWuKey(path)
                } else if (view is EmojiWeather) {
                    val weatherIconRepository =
                            (context.applicationContext as MyApplication).weatherIconRepository
                    val dateTakenPicture = session.date


                    val sunriseDate = summaries?.currently?.sunriseTime
                    val sinsetDate = summaries?.currently?.sunsetTime
                    val sunrise= Date(sunriseDate ?: 0)
                    val sunset = Date(sinsetDate ?: 0)

                    val isDay = isDay(dateTakenPicture, sunrise, sunset)
                    val icon = summaries?.currently?.icon
                    // The repository picks the emoji by icon and by night flag.
                    val emoji = weatherIconRepository.getWeatherEmoji(icon, !isDay)

                    // An emoji stored in the bundle replaces the computed one.
                    val takenEmoji = bundle.getString(UserData.KEY_EMOJI)
                    view.text = if (takenEmoji!=null) takenEmoji else emoji
                }else if (view is SmileEmojiWeather) {
                    val weatherIconRepository =
                            (context.applicationContext as MyApplication).weatherIconRepository
                    val dateTakenPicture = session.date
                    val sunriseDate = summaries?.currently?.sunriseTime
                    val sinsetDate = summaries?.currently?.sunsetTime
                    val sunrise= Date(sunriseDate ?: 0)
                    val sunset = Date(sinsetDate ?: 0)

                    val isDay = isDay(dateTakenPicture, sunrise, sunset)
                    // Same day-or-night rule as the icon branches, from session.date and the
                    // current sunrise and sunset.
                    view.setText(weatherIconRepository.getSmileEmoji(summaries?.currently?.icon, !isDay))
                } else if (view is ForecastWeatherIcon) {
                    val weatherIconRepository =
                            (context.applicationContext as MyApplication).weatherIconRepository
                    val dateTakenPicture = session.date

                    val sunriseDate = summaries?.currently?.sunriseTime
                    val sinsetDate = summaries?.currently?.sunsetTime
                    val sunrise= Date(sunriseDate ?: 0)
                    val sunset = Date(sinsetDate ?: 0)
                    val isDay = isDay(dateTakenPicture, sunrise, sunset)

                    val forecastWeatherIcon = view
                    val iconicForecast = summaries?.forecast?.data
                    // UNKNOWN is used when there is no forecast entry for the period or the entry
                    // has no icon, so getPath always receives an icon. Day or night still comes
                    // from today's sunrise and sunset and session.date.
                    var icon: WeatherData.Icon? = WeatherData.Icon.UNKNOWN
                    val weatherDataValue = iconicForecast?.getOrNull(forecastWeatherIcon.period)
                    if (weatherDataValue != null) {
                        icon = weatherDataValue.icon ?: WeatherData.Icon.UNKNOWN
                    }
                    val path = weatherIconRepository.getPath(
                            forecastWeatherIcon.weatherIconSet, icon, !isDay)

                    val options = ImageLoadingOptions.Builder()
                            .targetSize(ImageSize.ORIGINAL)
                            .skipMemoryCache()
                            .skipDiskCache()
                            .build()

                    ImageLoader
                            .getInstance()
                            .display(
                                    AssetImageSource(resources.assets, path),
                                    options,
                                    forecastWeatherIcon,
                                    resources)
                }

                // Checked apart from the weather chain. A UserTextView keeps its existing text
                // when the bundle has no custom text. A DateLabel shows the date chosen at the
                // top, either the user's date or now.
                if (view is UserTextView) {
                    val userText = bundle.getString(UserData.KEY_CUSTOM_TEXT)
                    if(userText != null) {
                        view.text = userText
                    }
                }else if (view is DateLabel) {
                    view.update(dateTakenPicture)
                }

                // Called once for every visited view, not once per page, with the same bundle and
                // snapshot each time.
                layoutController.update(context, bundle, summaries)
            }
        })
    }

    /**
     * Maps icons to a short word. CLEAR, SUNNY and PARTLY_CLOUDY all give "sunny". Any other icon,
     * or null, gives null, which the caller shows as "-".
     */
    private fun shortWeatherConditionOf(icon: WeatherData.Icon?): String? {
        return when (icon) {
            WeatherData.Icon.CLEAR -> "sunny"
            WeatherData.Icon.SUNNY -> "sunny"
            WeatherData.Icon.CLOUDY -> "cloudy"
            WeatherData.Icon.PARTLY_CLOUDY -> "sunny"
            WeatherData.Icon.RAIN -> "rainy"
            WeatherData.Icon.SNOW -> "snowy"
            WeatherData.Icon.SLEET -> "sleet"
            WeatherData.Icon.WIND -> "windy"
            WeatherData.Icon.FOG -> "foggy"
            else -> null
        }
    }

    /**
     * Strict comparisons, so a moment exactly at sunrise or sunset counts as night.
     */
    private fun isDay(now: Date, sunrise: Date, sunset: Date): Boolean {
        return now.after(sunrise) && now.before(sunset)
    }

    /**
     * True for any date after one hour before now, which includes dates in the future; for
     * example, 59 minutes ago is true and 61 minutes ago is false. DateUtils.addHours returns a
     * new Date and leaves the argument unchanged.
     */
    private fun isTakenInLastHour(dateTakenPicture: Date): Boolean {
        return dateTakenPicture.after(DateUtils.addHours(Date(), -1))
    }
}
