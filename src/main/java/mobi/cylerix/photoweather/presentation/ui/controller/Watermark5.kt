/*
 * On every update, labels the controller's ControllerTextView with a city name, stored both as its
 * base location and in a prefixed display text. A place passed in the custom bundle takes priority
 * over the view model's cached places.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.presentation.ui.customviews.components.labels.ControllerTextView
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewpager.UserData
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class Watermark5 : LayoutController() {

  override fun update(context: Context?, customData: Bundle?, weatherData: WeatherData?) {
    super.update(context, customData, weatherData)
    // Does nothing until a view has been attached to this controller.
    this.view?.let { v ->

      v.findViewById<ControllerTextView>(R.id.controller_text_view)?.let { cirlculerheaderTextView ->
        val vm = ViewModelProviders.of(context as FragmentActivity).get(DataViewModel::class.java)

        val places = vm.getPlaces().value

        // Order of precedence: the bundle's place, then the first "locality" entry, then "-" when
        // both are missing.
        val city = customData?.getString(UserData.KEY_PLACE) ?:
           places?.find { it.type == "locality" }?.name ?: "-"


        cirlculerheaderTextView.baseLocation = city
        // The display text is a fixed prefix followed by the city, so a city of "Oslo" ends with
        // "Oslo".
        cirlculerheaderTextView.text = "I\uD83D\uDC4D$city"
      }
    }
  }
}
