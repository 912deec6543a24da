/*
 * Drives the overlay ViewPager. show keeps one of the skin sets that billing allows, fills the
 * adapter with that set's pages at an aspect ratio and moves to the remembered skin. Observers on
 * weather and places refresh the live pages, and a page listener saves each skin the user lands
 * on. A touch listener passes gestures to the page in view while the transformation toolbar is
 * shown. requestLocalWeather and stopLocalWeather add and remove one location callback.
 */
package mobi.cylerix.photoweather.viewpager

import android.location.Location
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import mobi.cylerix.appdal.common.model.LatLng
import mobi.cylerix.commonandroid.manager.MyLocationManager
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.fragments.TransformationEditionModeToolbar
import mobi.cylerix.photoweather.helpers.NetworkRequestHelper
import mobi.cylerix.photoweather.helpers.PrivateSettings
import mobi.cylerix.photoweather.overlays.OverlayProvider
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewpager.api.OnPageChangeListenerAdapter

/**
 * Fills a pager with the overlays of the selected skins set at an aspect ratio, keeps them bound
 * to the current weather and places, and remembers the overlay the user swipes to.
 */
class OverlayPager(private val fragment: Fragment, val pager: ViewPager) {

    /**
     * requireActivity throws unless the fragment is attached, so construct the pager only after
     * attachment.
     */
    private val activity = fragment.requireActivity()
    private val dataRepository = DataRepository(activity)
    private val privateSettings = PrivateSettings()
    val adapter = OverlayAdapter(activity)
    /**
     * The application must implement MyLocationManagerProvider, or this cast throws.
     */
    private val myLocationManager = (activity.applicationContext as MyLocationManagerProvider).myLocationManager
    private val localWeatherRequest = object : MyLocationManager.LocationCallbackAdapter() {
        override fun onLocationChanged(location: Location) {
            NetworkRequestHelper.requestLocalWeather(activity, LatLng(location.latitude, location.longitude))
        }
    }

    var skinSetId: String = privateSettings.getSelectedSkinSetId(activity)
        private set
    var aspectRatio: String = "1:1"
        private set

    /**
     * Matches each live page view's recorded position against currentItem; null before any page
     * exists or when that page is not instantiated.
     */
    val currentView: View?
        get() = adapter.instantiatedItemList.map { it as View }
            .firstOrNull { adapter.getAdapterPosition(it) == pager.currentItem }

    init {
        pager.addOnPageChangeListener(object : OnPageChangeListenerAdapter() {
            override fun onPageSelected(position: Int) {
                // Pages without a skin id leave the saved choice unchanged.
                adapter.getData(position).getSkinId()?.let { privateSettings.saveSelectedSkinId(activity, it) }
            }
        })
        val dataViewModel = ViewModelProviders.of(activity).get(DataViewModel::class.java)
        // Whatever value arrives, the observer only refreshes the instantiated pages; because it
        // is tied to the fragment, observation ends with the fragment's lifecycle.
        val refresh = Observer<Any?> { adapter.notifyInstantiatedItemList() }
        dataViewModel.getWeather("default").observe(fragment, refresh)
        dataViewModel.getWeather("past").observe(fragment, refresh)
        dataViewModel.getPlaces().observe(fragment, refresh)
        // The second place of the Weather Wars overlays (picked in MainActivity.onActivityResult).
        dataViewModel.getWeather("present_weather_wars").observe(fragment, refresh)
        dataViewModel.getPlaces("second_places_weather_wars").observe(fragment, refresh)
        // In the transformation mode (its toolbar on top) the overlay in view follows the fingers.
        val transformGestures = TransformGestures(Config.ADVANCED_ON.bundle)
        // One gesture tracker keeps finger state between events for the whole pager; it moves only
        // the first child of the page in view.
        pager.setOnTouchListener { _, event ->
            val overlay = (currentView as? ViewGroup)?.getChildAt(0)
            // Returning false lets the pager swipe; in transformation mode onTouch always returns
            // true, so the pager's own touch handling never runs.
            overlay != null && activity.supportFragmentManager.findFragmentById(R.id.top_container) is TransformationEditionModeToolbar &&
                transformGestures.onTouch(overlay, event)
        }
    }

    /**
     * Asks for the weather and places of the last known location, and again at each new fix
     * until [stopLocalWeather].
     */
    fun requestLocalWeather() {
        // Uses the last known fix so weather is requested at once instead of at the next update;
        // this is skipped when there is no fix.
        myLocationManager.lastKnowLocation?.let { localWeatherRequest.onLocationChanged(it) }
        myLocationManager.registerLocationCallback(localWeatherRequest)
    }

    fun stopLocalWeather() {
        myLocationManager.unregisterLocationCallback(localWeatherRequest)
    }

    /**
     * Shows the overlays of [skinSetId] (the first set the user may use when that one is not
     * there) at [aspectRatio], on [skinId] or the last overlay the user chose.
     */
    fun show(skinSetId: String = this.skinSetId, aspectRatio: String = this.aspectRatio, skinId: String? = null) {
        // The activity must implement BillingProvider and the application must implement
        // OverlayProvider, or these casts throw.
        val billingProvider = activity as BillingProvider
        val structure = (activity.applicationContext as OverlayProvider).skinCatalogRepository
            .getAbstractStructure(billingProvider.isSubscriber, billingProvider.purchasedItemList)
        // Example: an id missing from a structure holding sets A then B falls back to A; an empty
        // structure returns before any state changes.
        this.skinSetId = structure.firstOrNull { it.id == skinSetId }?.id ?: structure.firstOrNull()?.id ?: return
        this.aspectRatio = aspectRatio
        privateSettings.saveSelectedSkinSetId(activity, this.skinSetId)

        adapter.data = ArrayList(dataRepository.getPageDataList(this.skinSetId, aspectRatio))
        pager.adapter = adapter
        adapter.notifyDataSetChanged()
        val wanted = skinId ?: privateSettings.getSelectedSkin(activity)
        // This is -1 when no page has the wanted skin, and the pager then keeps its current item.
        val position = adapter.data.indexOfFirst { it.getSkinId() == wanted }
        if (position >= 0) {
            pager.currentItem = position
        }
        // Saves the page in view even when no selection event fired, such as when the wanted skin
        // was missing.
        adapter.getData(pager.currentItem).getSkinId()?.let { privateSettings.saveSelectedSkinId(activity, it) }
    }
}
