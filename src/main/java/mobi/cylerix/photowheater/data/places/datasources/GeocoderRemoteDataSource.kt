/*
 * Turns a coordinate into labelled place names using the platform Geocoder, reading only the first
 * returned address. Each entry pairs a category label with a name and carries that address's own
 * coordinates. Results go to the callback. When no geocoder is present, or the lookup throws, the
 * callback is not called.
 */
package mobi.cylerix.photowheater.data.places.datasources

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log
import mobi.cylerix.photowheater.data.places.PlaceData

class GeocoderRemoteDataSource(context: Context) : RemoteDataSource {

    companion object {
        const val TAG = "GeocoderDataSource"
    }

    private val geocoder = Geocoder(context)

    override suspend fun fetch(requestCode: String, latitude: Double, longitude: Double, callback: (requestCode: String, data: List<PlaceData>) -> Unit) {
        try {
            if (Geocoder.isPresent()) {
                // Asks for at most one address. A null or empty answer still reaches the callback,
                // as an empty list.
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                val result = mutableListOf<PlaceData>()

                addresses?.firstOrNull()?.let { address ->
                    (address.thoroughfare ?: address.subAdminArea ?: address.subLocality ?: address.locality)?.let {
                        // Uses the first non-null of thoroughfare, subAdminArea, subLocality and
                        // locality, so an address without a street still gets a district-level
                        // name.
                        result.add(PlaceData("thoroughfare", it).apply {
                            this.latitude = address.latitude
                            this.longitude = address.longitude
                        })
                    }

                    //  city
                    (when (address.adminArea) {
                        "England" -> extractCityFromAddress(address)
                        else -> address.locality ?: address.adminArea
                    })?.let {
                        // For England the city comes from extractCityFromAddress. Elsewhere it is
                        // locality, or adminArea when locality is missing.
                        result.add(PlaceData("locality", it).apply {
                            this.latitude = address.latitude
                            this.longitude = address.longitude
                        })
                    } ?: run {
                        // Used only when the city lookup above yields null, so that "locality"
                        // still gets a value.
                        address.featureName?.let {
                            result.add(PlaceData("locality", it).apply {
                                this.latitude = address.latitude
                                this.longitude = address.longitude
                            })
                        }
                    }

                    (address.countryName?.let {
                        // For the United States the state name stands in for the country, and the
                        // country name is kept only when adminArea is missing.
                        if (it == "United States") address.adminArea ?: address.countryName else address.countryName
                    })?.let {
                        result.add(PlaceData("countryName", it).apply {
                            this.latitude = address.latitude
                            this.longitude = address.longitude
                        })
                    }
                    // The raw fields below are added even when their value was already used under
                    // an earlier label, so the same name can appear twice.
                    address.countryCode?.let {
                        result.add(PlaceData("countryCode", it).apply {
                            this.latitude = address.latitude
                            this.longitude = address.longitude
                        })
                    }

                    address.adminArea?.let {
                        result.add(PlaceData("adminArea", it).apply {
                            this.latitude = address.latitude
                            this.longitude = address.longitude
                        })
                    }

                    address.subLocality?.let {
                        result.add(PlaceData("subLocality", it).apply {
                            this.latitude = address.latitude
                            this.longitude = address.longitude
                        })
                    }
                    address.subAdminArea?.let {
                        result.add(PlaceData("subAdminArea", it).apply {
                            this.latitude = address.latitude
                            this.longitude = address.longitude
                        })
                    }

                }
                // Runs even when no address was found, delivering an empty list.
                callback(requestCode, result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "", e)
        }
    }

    /**
     * Returns locality when present. Otherwise it splits each address line on commas and takes the
     * first part that contains the postal code, then removes the code and trims the rest: with
     * postal code "AB1 2CD", the part "Town AB1 2CD" gives "Town". If no line matches, it returns
     * adminArea.
     */
    private fun extractCityFromAddress(address: Address): String {
        address.locality?.let {
            return it
        } ?: address.run {
            for (i in 0..maxAddressLineIndex) {
                val city = getAddressLine(i)
                    ?.split(",")
                    ?.firstOrNull { it.contains(postalCode) }
                    ?.replace(postalCode, "")
                    ?.trim()

                if (city != null) {
                    return city
                }
            }
            return adminArea
        }
    }

}
