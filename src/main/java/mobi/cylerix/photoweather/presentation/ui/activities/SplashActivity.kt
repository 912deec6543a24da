/*
 * Shows a splash screen while remote config is fetched, then opens MainActivity. onCreate
 * registers this activity as a RemoteConfig observer, starts the fetch and builds a timeout
 * runnable. Either the fetch callback or the timeout does the same two things: it registers the
 * premium dialog frequency cap from the remote value and starts MainActivity. The timeout is
 * posted in onStart and removed in onStop, so it only counts while the splash is visible and
 * starts again from five seconds each time the splash returns. The observer registration is
 * removed in onDestroy.
 */
package mobi.cylerix.photoweather.presentation.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import mobi.cylerix.commonandroid.control.FrequencyCapsManager
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.config.RemoteConfig
import mobi.cylerix.photoweather.config.RemoteConfigProvider

class SplashActivity : AppCompatActivity(), RemoteConfig.Observer {

    private val TAG = SplashActivity::class.java.simpleName

    companion object {
        const val DEBUG_INTERVAL = 15 * 60
        /**
         * Delay, in milliseconds, before the splash gives up waiting for the fetch.
         */
        const val TIMEOUT_MILLIS = 5000L
    }

    lateinit var remoteConfig: RemoteConfig

    lateinit var timeout: Runnable

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * timeout runs on that thread.
     */
    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        remoteConfig = (applicationContext as RemoteConfigProvider).remoteConfig
        // Registering before fetch() means a completion reported during or after the call still
        // reaches this activity.
        remoteConfig.observerList.add(this)

        remoteConfig.fetch()

        // Does the same cap registration and MainActivity start as onRemoteConfigFetched, when the
        // fetch has not called back within TIMEOUT_MILLIS of the splash being shown.
        timeout = object : Runnable {
            // The remote value is multiplied by 1000; the key name reads as seconds, so 3600
            // becomes 3,600,000.
            override fun run() {
                (applicationContext as WeatherShotApplication).frequencyCapsManager.addFrequencyCap(
                        R.id.rc_premium_dialog,
                        FrequencyCapsManager.FrequencyCap(
                                1,
                                remoteConfig.getLong("premium_dialog_frequency_cap_no_more_than_one_per_x_second") * 1000
                        ))

                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Each time the splash becomes visible, the timeout gets a full TIMEOUT_MILLIS again.
        handler.postDelayed(timeout, TIMEOUT_MILLIS)
    }

    override fun onStop() {
        super.onStop()
        // Removing the callback stops a hidden splash from launching MainActivity on its own.
        handler.removeCallbacks(timeout)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering keeps RemoteConfig from holding or calling a destroyed activity.
        remoteConfig.observerList.remove(this)
    }

    override fun onRemoteConfigFetched() {
        (applicationContext as WeatherShotApplication).frequencyCapsManager.addFrequencyCap(
                R.id.rc_premium_dialog,
                FrequencyCapsManager.FrequencyCap(
                        1,
                        remoteConfig.getLong("premium_dialog_frequency_cap_no_more_than_one_per_x_second") * 1000
                ))

        // Launches the same way as the timeout path; whichever path runs first finishes the
        // splash, and onStop then cancels the pending timeout.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
