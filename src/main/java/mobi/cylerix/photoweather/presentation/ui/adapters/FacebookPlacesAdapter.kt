/*
 * Builds a two-line list of nearby places from the Facebook Places current-place API. The
 * constructor picks a coordinate: the user-set session location if there is one, otherwise the
 * device's last known fix. It then asks PlaceManager to prepare a request. The inner callback runs
 * that request asynchronously and, when it completes, replaces the adapter's contents with one row
 * per returned place. The running task is kept in asyncTask so that unregistering a data-set
 * observer can cancel it. With no coordinate, no request is made and the list stays empty.
 */
package mobi.cylerix.photoweather.presentation.ui.adapters

import android.content.Context
import android.database.DataSetObserver
import android.location.Location
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.facebook.places.PlaceManager
import com.facebook.places.model.CurrentPlaceRequestParams
import mobi.cylerix.appdal.common.model.LatLng
import mobi.cylerix.commonandroid.helper.LocationHelper
import mobi.cylerix.commonandroid.manager.MyLocationManager
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.data.repository.Session

class FacebookPlacesAdapter(context: Context) : TwoLineAdapter(context) {

    /**
     * The application object must implement MyLocationManagerProvider, or this cast throws. This
     * property is declared before init, so it is ready when init reads the last known location.
     */
    private val myLocationManager: MyLocationManager = (context.applicationContext as MyLocationManagerProvider).myLocationManager

    /**
     * Set only in onRequestReady, so it is null until the request starts and the cancel below does
     * nothing before then.
     */
    var asyncTask: GraphRequestAsyncTask? = null

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        super.unregisterDataSetObserver(observer)
        asyncTask?.cancel(true)
    }

    //region Session
    private val session: Session
    //endregion

    init {
        // Per-change notification is switched off so that the clear and add calls in onCompleted
        // are announced once, by notifyDataSetChanged at its end.
        notifyOnChange = false
        session = (context.applicationContext as WeatherShotApplication).session

        // use session location if user has changed it
        var deviceLocation: LatLng? = if (session.isLocationFromUser) {
            LatLng(session.latitude, session.longitude)
        } else {
            val lastKnowLocation = myLocationManager.lastKnowLocation
            if (lastKnowLocation != null) LatLng(lastKnowLocation.latitude, lastKnowLocation.longitude) else null
        }

        deviceLocation?.run {
            val requestBuilder = CurrentPlaceRequestParams.Builder()
                    .setMinConfidenceLevel(CurrentPlaceRequestParams.ConfidenceLevel.LOW)

            val location = Location("auto")
            location.latitude = this.lat
            location.longitude = this.lng
            requestBuilder.setLocation(location)
            // Asks for at most 16 places, accepts low confidence, and requests only the three
            // fields that onCompleted parses.
            requestBuilder.setLimit(16)
            requestBuilder.addField("name")
            requestBuilder.addField("category_list")
            requestBuilder.addField("location")

            val callback = CurrentPlaceRequestCallback()
            PlaceManager.newCurrentPlaceRequest(requestBuilder.build(), callback)
        }
    }

    private inner class CurrentPlaceRequestCallback : PlaceManager.OnRequestReadyCallback, GraphRequest.Callback {

        override fun onRequestReady(request: GraphRequest) {
            // Attaching this object as the request's callback routes the response to onCompleted.
            request.callback = this
            // Start the request.
            asyncTask = request.executeAsync()
        }

        override fun onCompleted(response: GraphResponse) {
            // Old rows are dropped first. If parsing fails partway, the rows added before the
            // failure remain and are still published below.
            clear()
            try {
                val jsonArray = response.jsonObject.getJSONArray("data")
                for (i in 0 until jsonArray.length()) {
                    val placeObject = jsonArray.getJSONObject(i)
                    val name = placeObject.getString("name")
                    val categoryArray = placeObject.getJSONArray("category_list")
                    var category = "Category unknown"
                    if (categoryArray.length() > 0) {
                        category = categoryArray.getJSONObject(0).getString("name")
                    }
                    val locationObject = placeObject.getJSONObject("location")
                    val latitude = locationObject.getDouble("latitude")
                    val longitude = locationObject.getDouble("longitude")
                    val lastKnowLocation = myLocationManager.lastKnowLocation
                    // Distance is measured from myLocationManager's last known fix and is 0 when
                    // no fix exists. A place 123.7 m away with category Bakery gets the second
                    // line "Bakery, 123m" because toInt truncates. An empty category_list gives
                    // "Category unknown".
                    val distance =
                            if (lastKnowLocation == null) {
                                0f
                            } else {
                                LocationHelper.distanceBetween(lastKnowLocation.latitude, lastKnowLocation.longitude, latitude, longitude)
                            }
                    add(TwoLineAdapter.ModelHolder(name, "$category, ${distance.toInt()}m"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            notifyDataSetChanged()
        }

        override fun onLocationError(error: PlaceManager.LocationError) {
            println("CurrentPlaceRequestCallback.onLocationError: error=$error")
        }
    }
}
