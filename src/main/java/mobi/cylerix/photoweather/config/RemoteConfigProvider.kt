/*
 * Exposes one RemoteConfig as a read-only property.
 */
package mobi.cylerix.photoweather.config

/**
 * Implemented by the Application so that any screen can reach the one RemoteConfig.
 */
interface RemoteConfigProvider {
    val remoteConfig: RemoteConfig
}
