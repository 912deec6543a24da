/*
 * Declares client credential constants on the interface's companion object.
 */
package mobi.cylerix.photowheater.data.weather.datasources.aeris

interface AerisDataSource {

    companion object {
        const val CLIENT_ID = "YOUR_AERIS_CLIENT_ID"
        const val CLIENT_SECRET = "YOUR_AERIS_CLIENT_SECRET"
    }

}
