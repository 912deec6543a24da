/*
 * Builds the app's shared services in onCreate and hands them out through the provider interfaces
 * it implements. After the base class sets up its repositories and activity counter, onCreate adds
 * settings, session and frequency caps, then the icon repositories and the network manager. It
 * goes on to the analytics backends, the feedback SDK, the remote config defaults and notification
 * scheduling, and finally listens for what's-new posts. The skin repositories are built lazily
 * from JSON assets on first access.
 */
package mobi.cylerix.photoweather.application

import android.os.Bundle
import android.util.Log

import androidx.work.Configuration
import androidx.work.Data

import com.apptentive.android.sdk.Apptentive
import com.apptentive.android.sdk.ApptentiveConfiguration
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.google.firebase.database.DataSnapshot

import java.io.IOException

import mobi.cylerix.commonandroid.control.FrequencyCapsManager
import mobi.cylerix.commonandroid.manager.MyNetworkManager
import mobi.cylerix.commonandroid.manager.MyNetworkManagerProvider
import mobi.cylerix.keys.SecureAPI
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterImpl
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.analytics.AnalyticsConstants
import mobi.cylerix.photoweather.analytics.adapters.RemoteConfigFirebaseAdapter
import mobi.cylerix.photoweather.analytics.crashlytics.CrashlyticsCompat
import mobi.cylerix.photoweather.analytics.crashlytics.CrashlyticsCompatImpl
import mobi.cylerix.photoweather.analytics.crashlytics.CrashlyticsCompatProvider
import mobi.cylerix.photoweather.analytics.firebase.FirebaseCompat
import mobi.cylerix.photoweather.analytics.firebase.FirebaseCompatImpl
import mobi.cylerix.photoweather.analytics.firebase.FirebaseCompatProvider
import mobi.cylerix.photoweather.commons.ValueEventListenerAdapter
import mobi.cylerix.photoweather.config.RemoteConfig
import mobi.cylerix.photoweather.config.RemoteConfigProvider
import mobi.cylerix.photoweather.data.impl.WeatherIconRepositoryImpl
import mobi.cylerix.photoweather.data.loader.FrequencyCapManagerSaver
import mobi.cylerix.photoweather.data.loader.JsonIconSetsLoader
import mobi.cylerix.photoweather.data.repository.PhotoFilterRepository
import mobi.cylerix.photoweather.data.repository.PhotoFilterRepositoryImpl
import mobi.cylerix.photoweather.data.repository.Session
import mobi.cylerix.photoweather.data.repository.SessionImpl
import mobi.cylerix.photoweather.data.repository.Settings
import mobi.cylerix.photoweather.data.repository.WundergroundIconRepository
import mobi.cylerix.photoweather.data.repository.WundergroundIconRepositoryImpl
import mobi.cylerix.photoweather.features.notifications.NotificationScheduler
import mobi.cylerix.photoweather.features.notifications.ScenarioNotificationWorker
import mobi.cylerix.photoweather.features.notifications.WeatherForecastNotificationWorker
import mobi.cylerix.photoweather.features.notifications.WhatsNewWorker
import mobi.cylerix.photoweather.features.whatsnews.Post
import mobi.cylerix.photoweather.helpers.FirebaseHelper
import mobi.cylerix.photoweather.overlays.OverlayProvider
import mobi.cylerix.photoweather.overlays.repository.SkinCatalogRepository
import mobi.cylerix.photoweather.overlays.repository.SkinsRepository
import mobi.cylerix.photoweather.overlays.repository.SkinsSetsRepository
import mobi.cylerix.photoweather.overlays.repository.impl.RecommendedSkinRepositoryImpl
import mobi.cylerix.photoweather.overlays.repository.impl.SkinCatalogRepositoryImpl
import mobi.cylerix.photoweather.overlays.repository.impl.SkinsRepositoryImpl
import mobi.cylerix.photoweather.overlays.repository.impl.SkinsSetsRepositoryImpl
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsImpl

/**
 * The newer program's Application: settings, session, frequency caps, remote config, analytics,
 * the location and network managers and the overlay and icon repositories.
 */
class WeatherShotApplication : MyApplication(),
        RemoteConfigProvider,
        AnalyticsCenterProvider,
        FirebaseCompatProvider,
        CrashlyticsCompatProvider,
        MyNetworkManagerProvider,
        OverlayProvider,
        Configuration.Provider {

    /**
     * Each of these is set in onCreate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: Settings
    lateinit var session: Session
    lateinit var frequencyCapsManager: FrequencyCapsManager
    lateinit var wundergroundIconsRepository: WundergroundIconRepository

    override lateinit var remoteConfig: RemoteConfig
    override lateinit var myNetworkManager: MyNetworkManager

    private lateinit var analyticsCenter: AnalyticsCenter
    private lateinit var firebase: FirebaseCompat
    private lateinit var crashlytics: CrashlyticsCompat

    /**
     * Kotlin's lazy builds the value on first read and, by default, synchronizes that read, so
     * concurrent callers share one instance.
     */
    val photoFilterRepository: PhotoFilterRepository by lazy { PhotoFilterRepositoryImpl(this) }

    /**
     * loadAsset swallows IOException, so a missing or unreadable asset still yields a repository,
     * only an empty one.
     */
    override val skinsSetsRepository: SkinsSetsRepository by lazy {
        SkinsSetsRepositoryImpl().also { loadAsset(SKINS_SETS_ASSET) { path -> it.loadFromAssets(assets, path) } }
    }

    override val skinsRepository: SkinsRepository by lazy {
        SkinsRepositoryImpl().also { loadAsset(SKINS_ASSET) { path -> it.loadFromAssets(assets, path) } }
    }

    /**
     * The constructor arguments are evaluated first, so reading this forces the sets repository
     * and then the skins repository to load before the catalog's own asset.
     */
    override val skinCatalogRepository: SkinCatalogRepository by lazy {
        SkinCatalogRepositoryImpl(skinsSetsRepository, skinsRepository, RecommendedSkinRepositoryImpl(this))
                .also { loadAsset(SKIN_CATALOG_ASSET) { path -> it.loadFromAssets(assets, path) } }
    }

    override fun onCreate() {
        // This call must stay first: the base onCreate creates the weather and places repositories
        // and the location manager and registers the activity counter.
        super.onCreate()

        FacebookSdk.sdkInitialize(this)

        settings = SettingsImpl(this)
        session = SessionImpl(this)
        frequencyCapsManager = FrequencyCapsManager().apply {
            saver = FrequencyCapManagerSaver(this@WeatherShotApplication)
            restore()
        }

        // Fills the icon repository from its asset before WeatherIconRepositoryImpl wraps it on
        // the next line, adding everything JsonIconSetsLoader returns in one call.
        wundergroundIconsRepository = WundergroundIconRepositoryImpl().apply {
            loadAsset(ICON_SETS_ASSET) { path -> add(JsonIconSetsLoader(this@WeatherShotApplication, path).load()) }
        }
        // Assigns the field that MyApplication declares but does not set.
        weatherIconRepository = WeatherIconRepositoryImpl(this, wundergroundIconsRepository)
        myNetworkManager = MyNetworkManager(this)

        // The backends below read firebase and crashlytics only when an event is logged, so these
        // two must be set before anything logs.
        firebase = FirebaseCompatImpl(this)
        crashlytics = CrashlyticsCompatImpl(this)
        analyticsCenter = AnalyticsCenterImpl().apply {
            add(AnalyticsConstants.FIREBASE, object : AnalyticsCenter.Analytics {
                override fun logEvent(name: String, params: Bundle?) = firebase.analytics.logEvent(name, params)
                override fun logException(t: Throwable) = firebase.analytics.logException(t)
            })
            add(AnalyticsConstants.FABRIC, object : AnalyticsCenter.Analytics {
                // Null params become an empty Bundle for this backend.
                override fun logEvent(name: String, params: Bundle?) = crashlytics.logEvent(name, params ?: Bundle())
                override fun logException(t: Throwable) = crashlytics.logException(t)
            })
            add(AnalyticsConstants.APPSFLYER, object : AnalyticsCenter.Analytics {
                override fun logEvent(name: String, params: Bundle?) {
                    val values = HashMap<String, Any>()
                    // Flattens the Bundle into a map for AppsFlyer. Keys whose value is null are
                    // skipped, and null params give an empty map.
                    params?.keySet()?.forEach { key -> params.get(key)?.let { values[key] = it } }
                    AppsFlyerLib.getInstance().trackEvent(this@WeatherShotApplication, name, values)
                }

                // Exceptions are not sent to this backend.
                override fun logException(t: Throwable) {}
            })
        }

        // Feedback (the drawer's message center, the love dialog). Its server's address is a setting,
        // the system property "apptentive.url"; this SDK's HTTP client reads it from its own
        // preferences, so it goes there too.
        System.getProperty("apptentive.url", "https://api.apptentive.com").let { url ->
            getSharedPreferences("APPTENTIVE", MODE_PRIVATE).edit().putString("serverUrl", url).apply()
            // The preference is written first, so it is already in place when register runs; the
            // key and signature come from SecureAPI.
            Apptentive.register(this, ApptentiveConfiguration(SecureAPI.apptentiveKey(), SecureAPI.apptentiveSignature()).setBaseURL(url))
        }

        // Gives the two keys typed defaults, a String and a Long, so reads of them have a value of
        // the right type.
        remoteConfig = RemoteConfigFirebaseAdapter().apply {
            setDefaults(mapOf<String, Any>(
                    "launch_app_screen" to "",
                    "premium_dialog_frequency_cap_no_more_than_one_per_x_second" to 3600L
            ))
        }

        // Both notification types are scheduled on every process start.
        NotificationScheduler(this).apply {
            schedule(ScenarioNotificationWorker.TYPE)
            schedule(WeatherForecastNotificationWorker.TYPE)
        }

        // A what's-new post seen in the database brings its dialog (WhatsNewWorker) once the post's
        // margin is over; a post older than that is not announced.
        FirebaseHelper.whatsNewPostsRef.addValueEventListener(object : ValueEventListenerAdapter() {
            // Fires on the first read and again on every change, and each time it walks all the
            // posts. A child that does not map to Post is skipped. The rest get a WhatsNewWorker
            // run at post.timestamp + TIME_MARGIN (e.g. 1000 + 500 = 1500), with the post's key,
            // image, title and message as input data.
            override fun onDataChange(snapshot: DataSnapshot) {
                for (child in snapshot.children) {
                    val post = child.getValue(Post::class.java) ?: continue
                    // Every post passes WhatsNewWorker.TYPE both as its type and as its work name.
                    NotificationScheduler(this@WeatherShotApplication).scheduleOneTimeWork(WhatsNewWorker.TYPE, WhatsNewWorker.TYPE,
                            post.timestamp + WhatsNewWorker.TIME_MARGIN, Data.Builder().putString("postKey", child.key)
                            .putString("imageUrl", post.imageUrl).putString("title", post.title).putString("message", post.message).build())
                }
            }
        })
    }

    override fun getAnalyticsCenter(): AnalyticsCenter = analyticsCenter

    /**
     * WorkManager starts on first use with this configuration.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun getFirebase(): FirebaseCompat = firebase

    override fun getCrashlytics(): CrashlyticsCompat = crashlytics

    /**
     * The asset files come with the overlay catalog; until one is there the repository stays
     * empty and the failure is logged.
     */
    private fun loadAsset(path: String, load: (String) -> Unit) {
        // Only IOException is caught; any other failure thrown by load still propagates out of the
        // lazy or out of onCreate.
        try {
            load(path)
        } catch (e: IOException) {
            Log.w(TAG, "asset $path not loaded: $e")
        }
    }

    companion object {
        private const val TAG = "WeatherShotApplication"

        /**
         * The three overlay paths are read through the AssetManager passed along with them.
         */
        const val ICON_SETS_ASSET = "weather_icons/icon_sets.json"
        const val SKINS_SETS_ASSET = "overlays/skins_sets.json"
        const val SKINS_ASSET = "overlays/skins.json"
        const val SKIN_CATALOG_ASSET = "overlays/skin_catalog.json"
    }
}
