/*
 * Filters incoming location updates so that only meaningfully new fixes reach the registered
 * Callback. Each update goes through isBetterLocation, which compares it with the last accepted
 * fix. An accepted fix replaces that reference and is reported to the Callback. The reference
 * starts as the manager's last received location. When the network becomes available, the
 * manager's last known location is reported directly, without filtering. Without a Callback set,
 * accepted fixes are still stored but nobody is told.
 */
package mobi.cylerix.appdal

import android.content.Context
import android.location.Location
import android.net.NetworkInfo
import androidx.core.math.MathUtils
import mobi.cylerix.commonandroid.logger.Logcat
import mobi.cylerix.commonandroid.manager.MyLocationManager
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.commonandroid.manager.MyNetworkManager

class LocationFilter(context: Context): MyLocationManager.LocationCallbackAdapter(),
    MyNetworkManager.NetworkCallback {

    /**
     * The application context must implement MyLocationManagerProvider, or this cast throws at
     * construction.
     */
    private val myLocationManager = (context.applicationContext as MyLocationManagerProvider).myLocationManager
    private var lastAcceptedLocation = myLocationManager.lastReceivedLocation
    private var callback: Callback? = null
    var minimumTimeIntervalBetweenLocationUpdates = 0L // in milliseconds
        set(value) {
            // The value goes through Int before clamping, so the stored interval always ends up
            // between 0 and Int.MAX_VALUE.
            field = MathUtils.clamp(value.toInt(), 0, Int.MAX_VALUE).toLong()
        }
    var minimumDistanceBetweenLocationUpdates = 100f // in meters
        set(value) {
            field = MathUtils.clamp(value, 0f, Float.MAX_VALUE)
        }
    /**
     * An overlapping fix must be at least this many meters more accurate to replace the last one;
     * no clamp applies here.
     */
    var minimumDifferenceAccuracy = 10f // in meters

    override fun onLocationChanged(location: Location) {
        if (isBetterLocation(location)) {
            Logcat.INFO.log(this, "founded location: accepted")
            lastAcceptedLocation = location
            callback?.onFoundLocation(location)
        } else {
            Logcat.INFO.log(this, "founded location: not accepted")
        }
    }

    override fun onAvailable(networkInfo: NetworkInfo?) {
        if (myLocationManager.lastKnowLocation != null) {
            // This location bypasses isBetterLocation and does not update lastAcceptedLocation.
            callback?.onFoundLocation(myLocationManager.lastKnowLocation!!)
        }
    }

    override fun onLosing(networkInfo: NetworkInfo?) {
    }

    /**
     * The first fix is always accepted. Later fixes are rejected when they arrive sooner than the
     * minimum interval. Fixes at least the minimum distance away are accepted, as are nearer fixes
     * whose accuracy circles do not overlap. Overlapping fixes must improve accuracy. Example:
     * last accuracy 30 m, new 15 m, distance 20 m. 20 < 100 and 20 < 45, so they collide; delta
     * −15 ≤ −10, so the fix is accepted.
     */
    private fun isBetterLocation(location: Location): Boolean {
        var better = true
        val hasAnyAcceptedLocation = lastAcceptedLocation != null
        println("LocationFilter.isBetterLocation hasAnyAcceptedLocation=$hasAnyAcceptedLocation")
        if (hasAnyAcceptedLocation) {
            // Uses the fixes' own timestamps, so an older fix gives a negative difference and is
            // rejected whenever the interval is positive.
            val isSignificantlyNewer = location.time - lastAcceptedLocation!!.time >= minimumTimeIntervalBetweenLocationUpdates
            println("LocationFilter.isBetterLocation isSignificantlyNewer=$isSignificantlyNewer")
            if (isSignificantlyNewer) {
                val distance = location.distanceTo(lastAcceptedLocation!!)
                val distanceIsLessThanMinimumDistance = distance < minimumDistanceBetweenLocationUpdates
                println("LocationFilter.isBetterLocation distanceIsLessThanMinimumDistance=$distanceIsLessThanMinimumDistance distance=$distance")
                if (distanceIsLessThanMinimumDistance) {
                    val isCollide = distance < location.accuracy + lastAcceptedLocation!!.accuracy
                    println("LocationFilter.isBetterLocation isCollide=$isCollide")
                    if (isCollide) {
                        val accuracyDelta = (location.accuracy - lastAcceptedLocation!!.accuracy)
                        val isSignificantlyMoreAccurate = accuracyDelta <= -minimumDifferenceAccuracy
                        println("LocationFilter.isBetterLocation isSignificantlyMoreAccurate=$isSignificantlyMoreAccurate accuracyDelta=$accuracyDelta")
                        better = isSignificantlyMoreAccurate
                    }
                }
            } else {
                better = false
            }
        }
        return better
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun onFoundLocation(location: Location)
    }

}
