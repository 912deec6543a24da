/*
 * Tracks the device location through the network and GPS providers while a lifecycle owner is
 * resumed, and forwards updates and availability changes to registered callbacks. ON_RESUME runs
 * tryTurnOn, which asks for updates from each provider that exists; ON_PAUSE runs turnOff, which
 * removes them. The shared listener updates lastReceivedLocation and flips available only when the
 * combined state of both providers changes. lastLocation re-reads the system cache through
 * LocationHelper on each read, and lastKnowLocation prefers that value over the last update
 * received.
 */
package mobi.cylerix.commonandroid.manager

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.math.MathUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import mobi.cylerix.commonandroid.helper.LocationHelper

class MyLocationManager(context:Context):LifecycleObserver{

    private val locationManager:LocationManager= context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * One listener serves both providers, so the single removeUpdates call in turnOff detaches
     * both.
     */
    private val locationListener:LocationListener= object : LocationListener {
        override fun onLocationChanged(location: Location) {
            if (location != null) {
                println("MyLocationManager.onLocationChanged: location = [$location]")
                // Callbacks run before lastReceivedLocation is updated, so a callback that reads
                // it sees the previous fix.
                for(callback in observerList)
                {
                    callback.onLocationChanged(location)
                }
                lastReceivedLocation=location;
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            println("MyLocationManager.onStatusChanged: provider = [$provider], status = [${locationProviderStatusPrettyString(status)}], extras = [$extras]")
        }

        override fun onProviderEnabled(provider: String) {
            println("MyLocationManager.onProviderEnabled: provider = [$provider]")
            // Reports availability only on a change from unavailable, when either provider comes
            // on.
            if ((provider==LocationManager.NETWORK_PROVIDER || provider==LocationManager.GPS_PROVIDER) && !available) {
                onAvailable()
            }
        }

        override fun onProviderDisabled(provider: String) {
            println("MyLocationManager.onProviderDisabled: provider = [$provider]")
            // Reports loss only while marked available and only once neither provider is enabled.
            if ((provider==LocationManager.NETWORK_PROVIDER || provider==LocationManager.GPS_PROVIDER) && available
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                onLosing()
            }
        }

    }
    /**
     * Dispatch loops iterate this list directly, so callbacks must not register or unregister
     * while being notified.
     */
    private val observerList= mutableListOf<LocationCallback>()
    var lastReceivedLocation:Location?=null
        private set
    /**
     * Each read queries the cache; a null result keeps the previously stored fix.
     */
    var lastLocation:Location?=null
        get() {
            val betterLocationFromLocationManagerCache:Location? =
                LocationHelper.getBetterLocationFromLocationManagerCache(
                    locationManager
                )
            betterLocationFromLocationManagerCache?.let{ field=it }
            return field
        }
        private set
    /**
     * The value goes through toInt before clamping, so 3,000,000,000 wraps to -1,294,967,296 and
     * is stored as 0. New intervals apply only at the next tryTurnOn after turnOff.
     */
    var minimumTimeIntervalBetweenLocationUpdates:Long=0L
        set(value) {
            field=MathUtils.clamp(value.toInt(),0,Int.MAX_VALUE).toLong()
        }
    /**
     * Defaults to 500 m; negative input is clamped to 0.
     */
    var minimumDistanceBetweenLocationUpdates:Float=500.0f
    set(value) {
        field=MathUtils.clamp(value,0.0f,Float.MAX_VALUE)
    }
    /**
     * Stops tryTurnOn from registering the listener again while updates are running.
     */
    private var turnedOn=false
        private set
    var available=false
        private set

    val lastKnowLocation:Location?
        get() = lastLocation?:lastReceivedLocation

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        println("MyLocationManager.onResume")
        tryTurnOn()
    }

    /**
     * turnedOn is set only after both requests succeed; a SecurityException leaves it false, so
     * the next call retries.
     */
    fun tryTurnOn(){
        println("MyLocationManager.tryTurnOn")
        if(!turnedOn){
            try{
                // Sets the initial state without notifying callbacks, so observers hear only later
                // changes.
                available=locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if(locationManager.getProvider(LocationManager.NETWORK_PROVIDER)!=null){
                    println("MyLocationManager.tryTurnOn: NETWORK_PROVIDER != null")
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minimumTimeIntervalBetweenLocationUpdates,minimumDistanceBetweenLocationUpdates, locationListener)
                }else{
                    println("MyLocationManager.tryTurnOn: NETWORK_PROVIDER == null")
                }
                if(locationManager.getProvider(LocationManager.GPS_PROVIDER)!=null){
                    println("MyLocationManager.tryTurnOn: GPS_PROVIDER != null")
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTimeIntervalBetweenLocationUpdates,minimumDistanceBetweenLocationUpdates, locationListener)
                }else{
                    println("MyLocationManager.tryTurnOn: GPS_PROVIDER == null")
                }
                turnedOn=true
                println("MyLocationManager.turnedOn")
            }catch (e:SecurityException){
                e.printStackTrace()
            }
        }else{
            println("MyLocationManager. is already running")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        println("MyLocationManager.onPause")
        turnOff()
    }

    /**
     * Clearing turnedOn lets the next tryTurnOn register again with the current interval and
     * distance.
     */
    fun turnOff(){
        println("MyLocationManager.turnOff")
        locationManager.removeUpdates(locationListener)
        turnedOn=false
    }

    private fun onAvailable(){
        println("MyLocationManager.onAvailable")
        available=true
        notifyAboutState()
    }

    private fun onLosing(){
        println("MyLocationManager.onLosing")
        available=false
        notifyAboutState()
    }

    private fun notifyAboutState(){
        for(callback in observerList){
            if(available){
                callback.onAvailable()
            }else{
                callback.onLosing()
            }
        }
    }

    /**
     * A callback already in the list is not added twice.
     */
    fun registerLocationCallback(callback: LocationCallback){
        if(!observerList.contains(callback))observerList.add(callback)
    }

    fun unregisterLocationCallback(callback: LocationCallback){
        if(observerList.contains(callback))observerList.remove(callback)
    }

    fun unregisterAllLocationCallbacks(){
        observerList.clear()
    }

    /**
     * Maps the provider status codes 0, 1 and 2 to readable names for logging.
     */
    private fun locationProviderStatusPrettyString(status:Int):String{
        return when(status){
            0-> "OUT_OF_SERVICE"
            1-> "TEMPORARILY_UNAVAILABLE"
            2-> "AVAILABLE"
            else-> "unknown"
        }
    }

    interface LocationCallback{
        fun onAvailable()
        fun onLocationChanged(location: Location)
        fun onLosing()
    }

    /**
     * Empty implementations, so a subclass overrides only the events it needs.
     */
    open class LocationCallbackAdapter:LocationCallback{
        override fun onAvailable() {

        }

        override fun onLocationChanged(location: Location) {

        }

        override fun onLosing() {

        }
    }
}
