package mobi.cylerix.photoweather.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.location.places.ui.PlacePicker

import java.util.Locale

import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.commonandroid.manager.MyNetworkManagerProvider
import mobi.cylerix.commonjava.util.AndroidUtil
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.base.FragmentCallback
import mobi.cylerix.photoweather.billing.playstore.BillingActivity
import mobi.cylerix.photoweather.features.social.ImageInfoDialog
import mobi.cylerix.photoweather.features.social.VideoInfoDialog
import mobi.cylerix.photoweather.fragments.EditorBottomPanelShareFragment
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment
import mobi.cylerix.photoweather.fragments.MainFragment
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback
import mobi.cylerix.photoweather.presentation.ui.dialogs.LearnMorePremiumDialog
import mobi.cylerix.photoweather.presentation.ui.dialogs.ProgressDialogFragment
import mobi.cylerix.photoweather.viewmodels.DataViewModel

/**
 * The main screen: hosts MainFragment (camera page and social page), answers billing for the
 * fragments and dialogs, and routes dialog and activity results to whoever waits for them.
 */
class MainActivity : BillingActivity(),
        AnalyticsCenterProvider,
        FragmentCallback,
        DialogFragmentCallback,
        EditorBottomPanelShareFragment.Callback,
        ProgressDialogFragment.Callback {

    private lateinit var dataViewModel: DataViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        lifecycle.addObserver((applicationContext as MyNetworkManagerProvider).myNetworkManager)
        lifecycle.addObserver((applicationContext as MyLocationManagerProvider).myLocationManager)

        dataViewModel = ViewModelProviders.of(this).get(DataViewModel::class.java)
        dataViewModel.onCreate()

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.main_container, MainFragment.newInstance(), MainFragment::class.java.name)
                    .commit()
            logPushResponse(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logPushResponse(intent)
    }

    override fun onStop() {
        super.onStop()
        dataViewModel.onStop()
    }

    override fun getAnalyticsCenter(): AnalyticsCenter = (applicationContext as AnalyticsCenterProvider).analyticsCenter

    override fun onActionPerformed(action: String, data: Bundle) {
        analyticsCenter.getAnalytics("firebase")?.logEvent(action, null)
    }

    /**
     * "Learn more" in a premium dialog answers RESULT_OK and opens the full premium page; other
     * results go to the fragments that wait for them.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        when (requestCode) {
            R.id.rc_premium_dialog, R.id.rc_skin_set_premium_dialog ->
                if (resultCode == DialogFragmentCallback.RESULT_OK) {
                    LearnMorePremiumDialog.newInstance(requestCode).show(supportFragmentManager, LearnMorePremiumDialog::class.java.name)
                }
            else -> supportFragmentManager.fragments
                    .filterIsInstance<DialogFragmentCallback>()
                    .forEach { it.onDialogResult(requestCode, resultCode, data) }
        }
    }

    override fun onFloatingActionMenuItemClick(buttonId: Int) {
        (supportFragmentManager.findFragmentByTag(EditorMiddlePanelFragment::class.java.name) as? EditorBottomPanelShareFragment.Callback)
                ?.onFloatingActionMenuItemClick(buttonId)
    }

    override fun handleOnCancelEvent() {
        (supportFragmentManager.findFragmentByTag(EditorMiddlePanelFragment::class.java.name) as? ProgressDialogFragment.Callback)
                ?.handleOnCancelEvent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The second place of the Weather Wars overlay.
            AndroidUtil.normalizeId(R.id.rc_vs_location_place_picker) -> if (resultCode == Activity.RESULT_OK && data != null) {
                val latLng = PlacePicker.getPlace(this, data).latLng
                dataViewModel.requestForCurrentWeather("present_weather_wars", latLng.latitude, latLng.longitude, Locale.getDefault().language)
                dataViewModel.request("second_places_weather_wars", latLng.latitude, latLng.longitude)
            }
            // The picture and video dialogs start the share chooser from this activity.
            AndroidUtil.normalizeId(R.id.rc_share) ->
                listOf(ImageInfoDialog::class.java.name, VideoInfoDialog::class.java.name)
                        .mapNotNull { supportFragmentManager.findFragmentByTag(it) }
                        .forEach { it.onActivityResult(requestCode, resultCode, data) }
        }
    }

    /**
     * A tapped notification opens this activity with push_response=true; it is logged like a
     * dismissed one.
     */
    private fun logPushResponse(intent: Intent?) {
        if (intent == null || !intent.getBooleanExtra("push_response", false)) {
            return
        }
        val params = Bundle().apply {
            putString("content_name", intent.getStringExtra("content_name"))
            putString("content_description", intent.getStringExtra("content_description"))
            putString("type", intent.getStringExtra("type"))
            putLong("timestamp", intent.getLongExtra("timestamp", 0))
        }
        analyticsCenter.getAnalytics("fabric")?.logEvent("push_response", params)
        analyticsCenter.getAnalytics("firebase")?.logEvent("push_response", params)
    }
}
