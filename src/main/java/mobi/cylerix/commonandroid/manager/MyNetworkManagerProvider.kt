/*
 * A single read-only property, so callers using this interface can read the manager but not
 * replace it.
 */
package mobi.cylerix.commonandroid.manager

/**
 * Implemented by the Application, which keeps the one MyNetworkManager of the app.
 */
interface MyNetworkManagerProvider {
    val myNetworkManager: MyNetworkManager
}
