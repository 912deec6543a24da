/*
 * Chooses one location from the system's cached last-known network and GPS fixes, and offers small
 * helpers to compare, measure and print Location objects.
 * getBetterLocationFromLocationManagerCache reads both caches, then uses the older/newer, accuracy
 * and provider helpers below to pick a fix. The object holds no state, so each call depends only
 * on its arguments.
 */
package mobi.cylerix.commonandroid.helper

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import mobi.cylerix.commonandroid.logger.Logcat

object LocationHelper {
    /**
     * The caller must already hold location permission; without it the SecurityException below is
     * logged and null is returned.
     */
    @SuppressLint("MissingPermission")
    fun getBetterLocationFromLocationManagerCache(manager: LocationManager): Location? {
        // Stays null when neither provider has a cached fix or a lookup throws.
        var outputLocation: Location? = null

        try {
            val networkLocation: Location? =
                manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            val gpsLocation: Location? =
                manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

            if (networkLocation != null || gpsLocation != null) {
                // With only one cached fix, that fix is returned unchanged.
                outputLocation = if (networkLocation == null) {
                    gpsLocation
                } else if (gpsLocation == null) {
                    networkLocation
                } else {
                    // With equal timestamps both helpers return the GPS fix, so older and newer
                    // are the same object and that fix comes out.
                    val olderLocation: Location = getOlderLocation(networkLocation, gpsLocation)
                    val newerLocation: Location = getNewerLocation(networkLocation, gpsLocation)
                    // A fix more than two minutes newer than the other one wins outright
                    val twoLocationsDiffTimeIs2Minutes: Boolean =
                        (newerLocation.getTime() - olderLocation.getTime() > 1000 * 60 * 2)
                    // Example: a network fix at 0 ms and a GPS fix at 200,000 ms differ by more
                    // than 120,000 ms, so the GPS fix is returned without looking at accuracy.
                    if (twoLocationsDiffTimeIs2Minutes) {
                        newerLocation
                    } else {
                        // Accuracy is a radius in meters, so the larger value is the less precise
                        // fix; on a tie this call yields the older fix and the next one the newer.
                        val lessAccuracyLocation: Location =
                                getLessAccuracyLocation(olderLocation, newerLocation)
                        val moreAccuracyLocation: Location =
                                getMoreAccuracyLocation(newerLocation, olderLocation)
                        // Within two minutes, a newer fix with an accuracy radius no larger than
                        // the older one's wins.
                        if (newerLocation == moreAccuracyLocation) {
                            // Example: an older network fix at 30 m and a newer GPS fix at 10 m,
                            // within two minutes, return the GPS fix.
                            newerLocation
                        } else if (newerLocation == lessAccuracyLocation) {
                            // Here the newer fix has the larger radius, so the older fix is
                            // returned when this radius check holds or the fixes name different
                            // providers, and the newer fix only otherwise.
                            val twoLocationsDiffIsMore200Meters: Boolean =
                                (moreAccuracyLocation.accuracy - lessAccuracyLocation.accuracy >= 200)
                            val twoLocationsAreFromOneProvider: Boolean =
                                isSameProvider(networkLocation, gpsLocation)
                            if (twoLocationsDiffIsMore200Meters || !twoLocationsAreFromOneProvider) {
                                olderLocation
                            } else {
                                newerLocation
                            }
                        } else {
                            null
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            Logcat.ERROR.log(
                LocationHelper::class.java,
                "No suitable permission is present",
                e
            )
        }
        return outputLocation
    }

    /**
     * Two null providers count as equal; a null and a non-null provider never match.
     */
    fun isSameProvider(locationA: Location, locationB: Location): Boolean {
        return if (locationA.getProvider() == null) {
            locationB.getProvider() == null
        } else locationA.getProvider() == locationB.getProvider()
    }

    /**
     * On equal times this returns locationB, as getNewerLocation does, so both give the same
     * object.
     */
    fun getOlderLocation(locationA: Location, locationB: Location): Location {
        val isLocationAOlder: Boolean
        isLocationAOlder = (locationA.getTime() - locationB.getTime() < 0)
        return if (isLocationAOlder) {
            locationA
        } else locationB
    }

    fun getNewerLocation(locationA: Location, locationB: Location): Location {
        val isLocationANewer: Boolean
        isLocationANewer = (locationA.getTime() - locationB.getTime() > 0)
        return if (isLocationANewer) {
            locationA
        } else locationB
    }

    /**
     * Returns the fix with the larger accuracy radius; on equal radii returns locationA.
     */
    fun getLessAccuracyLocation(locationA: Location, locationB: Location): Location {
        val isLocationALessAccuracy: Boolean
        isLocationALessAccuracy = (locationA.getAccuracy() - locationB.getAccuracy() < 0)
        return if (isLocationALessAccuracy) {
            locationB
        } else locationA
    }

    fun getMoreAccuracyLocation(locationA: Location, locationB: Location): Location {
        val isLocationAMoreAccuracy: Boolean
        isLocationAMoreAccuracy = (locationA.getAccuracy() - locationB.getAccuracy() > 0)
        return if (isLocationAMoreAccuracy) {
            locationB
        } else locationA
    }

    fun distanceBetween(locationA: Location, locationB: Location): Float {
        return distanceBetween(
            locationA.getLatitude(),
            locationA.getLongitude(),
            locationB.getLatitude(),
            locationB.getLongitude()
        )
    }

    /**
     * Location.distanceBetween writes the distance in meters into results[0]; a one-element array
     * requests no bearings.
     */
    fun distanceBetween(
        startLatitude: Double,
        startLongitude: Double,
        endLatitude: Double,
        endLongitude: Double
    ): Float {
        val results: FloatArray = FloatArray(1)
         Location.distanceBetween(
            startLatitude,
            startLongitude,
            endLatitude,
            endLongitude,
            results
        )
        return results[0]
    }

    /**
     * Formats as provider, time, latitude, longitude, accuracy, or "unknown" for null.
     */
    fun prettyString(location: Location?): String {
        return if (location != null) {
            location.getProvider() + ", " +
                    location.getTime() + ", " +
                    location.getLatitude() + ", " +
                    location.getLongitude() + ", " +
                    location.getAccuracy()
        } else {
            "unknown"
        }
    }
}
