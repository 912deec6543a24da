/*
 * Renders a watermark label that joins the long-form temperature and a place name in one
 * ControllerTextView. On each update it lazily builds a WeatherDataFormatter from the application
 * settings. It takes the temperature and place from the custom bundle first, then falls back to
 * the weather data and to the activity's DataViewModel. It stores the raw values on the label next
 * to the combined text.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.model.UiPlace
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.presentation.ui.customviews.components.labels.ControllerTextView
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewpager.UserData
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class Watermark122 : LayoutController() {
    override fun update(context: Context, customData: Bundle?, weatherData: WeatherData?) {
        super.update(context, customData, weatherData)
        // The formatter is built once per controller and kept in dataFormatter. If the application
        // context is not WeatherShotApplication, update returns before touching the label.
        if (dataFormatter == null) {
            if (context.applicationContext !is WeatherShotApplication) {
                return
            }
            val settings = (context.applicationContext as WeatherShotApplication).settings
            dataFormatter = WeatherDataFormatter(context, settings)
        }
        val controller = view.findViewById<ControllerTextView?>(R.id.controller_text_view)
        if (controller != null) {
            // The custom bundle value wins, then the current weather temperature, then 0. With no
            // bundle and null weatherData, the label shows the formatted 0.
            val temperature = customData?.getSerializable(UserData.KEY_TEMPERATURE) as Int? ?: weatherData?.currently?.temperature ?: 0
            val text = dataFormatter?.getDisplayTemperature(temperature, DegreeStyle.LONG)
            controller.baseTemperature = temperature
            // The cast requires context to be a FragmentActivity, otherwise it throws. The
            // activity-scoped DataViewModel supplies the place list.
            val model = ViewModelProviders.of(context as FragmentActivity)[DataViewModel::class.java]
            val places: List<UiPlace> = model.getPlaces().value ?: emptyList()
            var place = customData?.getString(UserData.KEY_PLACE)
            // Place order: custom KEY_PLACE first, then the name of the first place whose type is
            // "locality", then "-".
            val found = places.find { it.type == "locality" }
            if (found != null) {
                place = place ?: found.name
            }
            if (place == null) {
                place = "-"
            }
            controller.baseLocation = place

            // The formatted temperature and the place are separated by " / ".
            controller.text = "$text / $place"
        }
    }

    private var dataFormatter: WeatherDataFormatter? = null
}
