/*
 * Renders a watermark label showing the short-form temperature, then a space, then a place name.
 * It resolves the label first, so a null view or a missing controller_text_view ends the update
 * before any formatter is created. It resolves the place before the temperature, and stores both
 * raw values on the label next to the combined text.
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

class Watermark136 : LayoutController() {
    override fun update(context: Context, customData: Bundle?, weatherData: WeatherData?) {
        super.update(context, customData, weatherData)
        // Both a null view and a missing label return early, so nothing below needs a null check
        // on controller.
        val controller = view?.findViewById<ControllerTextView?>(R.id.controller_text_view) ?: return
        if (dataFormatter == null) {
            if (context.applicationContext !is WeatherShotApplication) {
                return
            }
            val settings = (context.applicationContext as WeatherShotApplication).settings
            dataFormatter = WeatherDataFormatter(context, settings)
        }

        // The cast requires context to be a FragmentActivity. The place list comes from that
        // activity's DataViewModel, or is empty when it has no value yet.
        val model = ViewModelProviders.of(context as FragmentActivity)[DataViewModel::class.java]
        val places: List<UiPlace> = model.getPlaces().value ?: emptyList()
        val place = customData?.getString(UserData.KEY_PLACE)
        val found = places.find { it.type == "locality" }?.name
        // The custom KEY_PLACE wins, then the first "locality" place, then "-". For example, with
        // no custom place and no locality entry, the label ends in "-".
        val locationName = place ?: found ?: "-"
        controller.baseLocation = locationName

        // Falls back from the custom bundle value to the current weather temperature, then to 0.
        val temperature = customData?.getSerializable(UserData.KEY_TEMPERATURE) as Int? ?: weatherData?.currently?.temperature ?: 0
        val temperatureString = dataFormatter?.getDisplayTemperature(temperature, DegreeStyle.SHORT)
        controller.baseTemperature = temperature

        controller.text = "$temperatureString $locationName"
    }

    private var dataFormatter: WeatherDataFormatter? = null
}
