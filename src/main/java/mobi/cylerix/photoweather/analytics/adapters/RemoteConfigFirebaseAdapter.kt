/*
 * Wraps Firebase Remote Config behind the app's RemoteConfig interface: defaults and typed getters
 * pass straight through to Firebase, while fetch runs asynchronously and then calls
 * onRemoteConfigFetched on every observer in the list. Observers are called once per fetch whether
 * it succeeded or failed, so they cannot assume the values changed.
 */
package mobi.cylerix.photoweather.analytics.adapters

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import mobi.cylerix.photoweather.config.RemoteConfig

class RemoteConfigFirebaseAdapter : RemoteConfig {

    private var firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private val observerList: MutableList<RemoteConfig.Observer> = ArrayList()

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
    }

    override fun getObserverList(): List<RemoteConfig.Observer> = observerList

    override fun setDefaults(map: Map<String, Any>) {
        firebaseRemoteConfig.setDefaults(map)
    }

    override fun fetch() {
        // Passing CACHE_EXPIRATION (0) as the interval overrides the 3600-second minimum set in
        // init for this call, so a cached result is not accepted just because it is recent.
        val task = firebaseRemoteConfig.fetch(CACHE_EXPIRATION)
        task.addOnCompleteListener(object : OnCompleteListener<Void?> {
            override fun onComplete(task: Task<Void?>) {
                Log.d("RemoteConfig", "fetch: complete")
                if (task.isSuccessful) {
                    // After config data is successfully fetched, it must be activated before newly fetched
                    // values are returned.
                    firebaseRemoteConfig.activate().addOnCompleteListener {
                        // Observers run only after activation completes, so after a successful
                        // activation the getters already return the newly fetched values.
                        for (observer: RemoteConfig.Observer in getObserverList()) {
                            observer.onRemoteConfigFetched()
                        }
                    }
                    return
                }
                // A failed fetch still notifies observers, and the getters keep returning the
                // previously active or default values.
                for (observer: RemoteConfig.Observer in getObserverList()) {
                    observer.onRemoteConfigFetched()
                }
            }
        })
    }

    override fun getBoolean(key: String): Boolean {
        return firebaseRemoteConfig.getBoolean(key)
    }

    override fun getDouble(key: String): Double {
        return firebaseRemoteConfig.getDouble(key)
    }

    override fun getLong(key: String): Long {
        return firebaseRemoteConfig.getLong(key)
    }

    override fun getString(key: String): String {
        val value = firebaseRemoteConfig.getString(key)
        // Logs every key and value read as a string.
        Log.d("RemoteConfig", "getString($key)=$value")
        return value
    }

    companion object {
        const val CACHE_EXPIRATION = 0L
    }
}
