/*
 * Creates the weather and places repositories and the location manager in onCreate and keeps them
 * in lateinit fields; weatherIconRepository is left for a subclass to assign. A lifecycle callback
 * counts started activities and keeps isActivityRunning in step with that count.
 */
package mobi.cylerix.photoweather.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

import mobi.cylerix.commonandroid.manager.MyLocationManager
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.photoweather.data.repository.WeatherIconRepository
import mobi.cylerix.photowheater.data.places.PlacesRepository
import mobi.cylerix.photowheater.data.weather.WeatherRepository

/**
 * The weather and place data shared by screens, workers and view models, and whether any activity
 * is on screen (workers show no notification while one is).
 */
abstract class MyApplication : Application(), MyLocationManagerProvider {

    /**
     * The setter is private, so only the lifecycle callback below changes this value.
     */
    var isActivityRunning = false
        private set

    /**
     * Reading a lateinit field before it is set throws UninitializedPropertyAccessException. Every
     * field except weatherIconRepository is set in onCreate.
     */
    lateinit var weatherRepository: WeatherRepository
    lateinit var placesRepository: PlacesRepository
    lateinit var weatherIconRepository: WeatherIconRepository
    override lateinit var myLocationManager: MyLocationManager

    override fun onCreate() {
        super.onCreate()
        weatherRepository = WeatherRepository(this)
        placesRepository = PlacesRepository(this)
        myLocationManager = MyLocationManager(this)

        // A count rather than a flag covers hand-overs between activities. When A opens B, B
        // starts (count 2) before A stops (count 1), so the value stays true; it turns false only
        // when the count reaches 0.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            private var started = 0

            override fun onActivityStarted(activity: Activity) {
                started++
                isActivityRunning = true
            }

            override fun onActivityStopped(activity: Activity) {
                started--
                isActivityRunning = started > 0
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
