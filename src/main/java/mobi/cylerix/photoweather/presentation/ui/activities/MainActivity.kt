/*
 * Sets up the main screen on each creation: it attaches the network and location managers to the
 * lifecycle and prepares the DataViewModel. Only on a fresh start does it place MainFragment and
 * log a tapped notification. While started, it listens on EventBus for what's-new posts and shows
 * any post queued in private settings. After billing reports the inventory, it may offer premium.
 * Results from dialogs, the place picker and the share chooser arrive here. They are routed by
 * request code, either handled directly or forwarded to fragments and dialogs found by tag.
 */
package mobi.cylerix.photoweather.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.location.places.ui.PlacePicker

import java.util.Locale

import mobi.cylerix.commonandroid.control.FrequencyCapsManager
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.commonandroid.manager.MyNetworkManagerProvider
import mobi.cylerix.commonjava.util.AndroidUtil
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.base.FragmentCallback
import mobi.cylerix.photoweather.billing.playstore.BillingActivity
import mobi.cylerix.photoweather.dialogs.premium_dialog.RandomPremiumDialog
import mobi.cylerix.photoweather.events.WhatsNewFreshPostEvent
import mobi.cylerix.photoweather.features.social.ImageInfoDialog
import mobi.cylerix.photoweather.features.social.VideoInfoDialog
import mobi.cylerix.photoweather.features.whatsnewdialog.WhatsNewDialog
import mobi.cylerix.photoweather.fragments.EditorBottomPanelShareFragment
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment
import mobi.cylerix.photoweather.fragments.MainFragment
import mobi.cylerix.photoweather.helpers.PrivateSettings
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback
import mobi.cylerix.photoweather.presentation.ui.dialogs.LearnMorePremiumDialog
import mobi.cylerix.photoweather.presentation.ui.dialogs.ProgressDialogFragment
import mobi.cylerix.photoweather.presentation.ui.dialogs.TimeSpaceEditDialogFragment
import mobi.cylerix.photoweather.viewmodels.DataViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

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
    /**
     * Set before the cap check, so one activity instance offers premium at most once even if the
     * inventory updates again. The flag is not saved, so a recreated activity may offer again.
     */
    private var premiumOffered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Both managers follow this activity's lifecycle events, and the application context must
        // provide them.
        lifecycle.addObserver((applicationContext as MyNetworkManagerProvider).myNetworkManager)
        lifecycle.addObserver((applicationContext as MyLocationManagerProvider).myLocationManager)

        // ViewModelProviders returns the same DataViewModel across configuration changes, yet its
        // onCreate is called on every activity creation, including recreations.
        dataViewModel = ViewModelProviders.of(this).get(DataViewModel::class.java)
        dataViewModel.onCreate()

        // A recreated activity gets MainFragment back from saved state, and later intents go
        // through onNewIntent, so both steps run only on a fresh start.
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

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means what's-new events reach this
        // screen only while it is visible.
        EventBus.getDefault().register(this)
        // The queued post is shown through the same onEvent that live posts use.
        showQueuedWhatsNewPost()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        dataViewModel.onStop()
    }

    /**
     * A what's-new post that arrives while the app is on screen opens at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhatsNewFreshPostEvent) {
        WhatsNewDialog.newInstance(R.id.rc_whats_new_dialog, event.postData).show(supportFragmentManager, WhatsNewDialog::class.java.name)
    }

    /**
     * A post that arrived while the app was closed was queued; it opens on the next start.
     */
    private fun showQueuedWhatsNewPost() {
        val preferences = PrivateSettings().getPreferences(this)
        val postKey = preferences.getString("nextPostKey", "") ?: ""
        // An empty or missing key means nothing is queued, and missing text fields become empty
        // strings.
        if (postKey.isEmpty()) {
            return
        }
        val data = WhatsNewDialog.Data(postKey,
                preferences.getString("nextImageUrl", "") ?: "",
                preferences.getString("nextTitle", "") ?: "",
                preferences.getString("nextMessage", "") ?: "")
        // All four keys are removed before showing, so a queued post opens once and not on every
        // start.
        preferences.edit().remove("nextPostKey").remove("nextImageUrl").remove("nextTitle").remove("nextMessage").apply()
        onEvent(WhatsNewFreshPostEvent(data))
    }

    /**
     * Once the store's answer is in, a user without the subscription is offered it, no more often
     * than the cap that the splash screen set allows.
     */
    override fun onInventoryUpdated(inventory: List<String>) {
        super.onInventoryUpdated(inventory)
        // isStateSaved stops a dialog from being committed after state saving, which the fragment
        // manager rejects with an exception.
        if (premiumOffered || isSubscriber || supportFragmentManager.isStateSaved) {
            return
        }
        premiumOffered = true
        val frequencyCapsManager = (applicationContext as WeatherShotApplication).frequencyCapsManager
        // The cap is saved only inside the callback, after the dialog has been shown.
        frequencyCapsManager.request(R.id.rc_premium_dialog, object : FrequencyCapsManager.CallbackAdapter() {
            override fun doSomething() {
                RandomPremiumDialog.newInstance(R.id.rc_premium_dialog).show(supportFragmentManager, RandomPremiumDialog::class.java.name)
                frequencyCapsManager.save()
            }
        })
    }

    override fun getAnalyticsCenter(): AnalyticsCenter = (applicationContext as AnalyticsCenterProvider).analyticsCenter

    override fun onActionPerformed(action: String, data: Bundle) {
        // With no firebase analytics registered, nothing is logged.
        analyticsCenter.getAnalytics("firebase")?.logEvent(action, null)
    }

    /**
     * "Learn more" in a premium dialog answers RESULT_OK and opens the full premium page; other
     * results go to the fragments that wait for them.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Codes not matched below go to every fragment added directly to this activity's manager
        // that implements DialogFragmentCallback, not to their children. Each receiver must
        // therefore check the request code itself.
        when (requestCode) {
            // Both premium request codes share this branch. Other results from them are ignored,
            // and LearnMorePremiumDialog gets the same request code back.
            R.id.rc_premium_dialog, R.id.rc_skin_set_premium_dialog ->
                if (resultCode == DialogFragmentCallback.RESULT_OK) {
                    LearnMorePremiumDialog.newInstance(requestCode).show(supportFragmentManager, LearnMorePremiumDialog::class.java.name)
                }
            // "Locate yourself" in the time and place dialog: the place picker answers the dialog (45762).
            R.id.rc_locate_via_dialog -> supportFragmentManager.findFragmentByTag(TimeSpaceEditDialogFragment::class.java.name)
                    ?.startActivityForResult(PlacePicker.IntentBuilder().build(this), 45762)
            else -> supportFragmentManager.fragments
                    .filterIsInstance<DialogFragmentCallback>()
                    .forEach { it.onDialogResult(requestCode, resultCode, data) }
        }
    }

    /**
     * Found by tag; if the editor middle panel is absent or lacks the callback, the tap is
     * dropped.
     */
    override fun onFloatingActionMenuItemClick(buttonId: Int) {
        (supportFragmentManager.findFragmentByTag(EditorMiddlePanelFragment::class.java.name) as? EditorBottomPanelShareFragment.Callback)
                ?.onFloatingActionMenuItemClick(buttonId)
    }

    /**
     * Same lookup as above; with no matching fragment, the cancel is ignored.
     */
    override fun handleOnCancelEvent() {
        (supportFragmentManager.findFragmentByTag(EditorMiddlePanelFragment::class.java.name) as? ProgressDialogFragment.Callback)
                ?.handleOnCancelEvent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Calling super first lets FragmentActivity route results of requests that fragments
        // started themselves, such as the place picker opened for the time and place dialog.
        super.onActivityResult(requestCode, resultCode, data)
        // The share result goes to whichever of the picture and video dialogs is present by tag;
        // with neither shown, it is dropped.
        when (requestCode) {
            // The second place of the Weather Wars overlay.
            AndroidUtil.normalizeId(R.id.rc_vs_location_place_picker) -> if (resultCode == Activity.RESULT_OK && data != null) {
                // The picked place feeds two view model requests: the current weather in the
                // device language and the second place's data.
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
        // Intents without the push_response flag, including a normal launcher start, log nothing.
        if (intent == null || !intent.getBooleanExtra("push_response", false)) {
            return
        }
        val params = Bundle().apply {
            putString("content_name", intent.getStringExtra("content_name"))
            putString("content_description", intent.getStringExtra("content_description"))
            putString("type", intent.getStringExtra("type"))
            // A missing timestamp is logged as 0.
            putLong("timestamp", intent.getLongExtra("timestamp", 0))
        }
        // The same bundle goes to both analytics, and each is skipped when absent.
        analyticsCenter.getAnalytics("fabric")?.logEvent("push_response", params)
        analyticsCenter.getAnalytics("firebase")?.logEvent("push_response", params)
    }
}
