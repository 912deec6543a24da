/*
 * A single read-only property, so callers using this interface can read the manager but not
 * replace it.
 */
package mobi.cylerix.commonandroid.manager

/**
 * Implemented by the Application, which keeps the one MyLocationManager of the app.
 */
interface MyLocationManagerProvider {
    val myLocationManager: MyLocationManager
}
