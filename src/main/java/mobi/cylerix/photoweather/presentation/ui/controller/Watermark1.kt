/*
 * Sets a watermark label to "I❤" followed by a place name. The name comes from the caller's bundle
 * first, then from the activity-scoped DataViewModel's place list, and otherwise is "-".
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.model.UiPlace
import mobi.cylerix.photoweather.presentation.ui.customviews.components.labels.ControllerTextView
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewpager.UserData
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class Watermark1 : LayoutController() {

    override fun update(context: Context?, customData: Bundle?, weatherData: WeatherData?) {
        super.update(context, customData, weatherData)
        val rootView = view
        if (rootView != null) {
            val controllerTextView = rootView.findViewById<ControllerTextView>(R.id.controller_text_view)

            if (controllerTextView != null) {
                // Read value from UserData, which has priority
                val vm = ViewModelProviders.of(context as FragmentActivity).get(DataViewModel::class.java)
                val places: List<UiPlace> = vm.getPlaces().value ?: emptyList()
                // Example: with no KEY_PLACE and places of types country then locality, the
                // locality's name is used. baseLocation keeps the bare name without the "I❤"
                // prefix.
                val locationName = customData?.getString(UserData.KEY_PLACE) ?: places.firstOrNull { it.type == "locality" }?.name ?: "-"
                controllerTextView.baseLocation = locationName
                controllerTextView.text = "I❤$locationName"
            }
        }
    }
}
