/*
 * Shows a horizontal strip of device images and turns a chosen image or video into input for the
 * editor. Images are loaded in onActivityCreated. Taps in the strip arrive as MiniGalleryAdapter
 * events over the event bus, and picks from the system gallery arrive through onActivityResult.
 * Each path writes the source into the host activity's intent, then either copies the media's date
 * and location into the shared Session and asks for weather, or resets the session. It then pops
 * this fragment and opens the editor. The session, settings and managers are only set in
 * onActivityCreated, so the handlers rely on it having run first.
 */
package mobi.cylerix.photoweather.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import java.io.File
import java.util.Date

import kotlinx.android.synthetic.main.fragment_quick_gallery.*

import mobi.cylerix.appdal.common.model.LatLng
import mobi.cylerix.commonandroid.manager.MyLocationManager
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.commonandroid.manager.MyNetworkManager
import mobi.cylerix.commonandroid.manager.MyNetworkManagerProvider
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.base.BaseFragment
import mobi.cylerix.photoweather.data.repository.Session
import mobi.cylerix.photoweather.data.repository.Settings
import mobi.cylerix.photoweather.helpers.IntentHelper
import mobi.cylerix.photoweather.helpers.NetworkRequestHelper
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.presentation.ui.adapters.MiniGalleryAdapter
import mobi.cylerix.photoweather.util.AndroidStorageHelper
import mobi.cylerix.photoweather.util.EventBusUtils
import mobi.cylerix.photoweather.util.GalleryIntent
import mobi.cylerix.photoweather.util.UriMetadataExtractor

import org.apache.commons.lang3.time.DateUtils
import org.greenrobot.eventbus.Subscribe

open class QuickGalleryFragment : BaseFragment() {
    companion object {
        fun newInstance(): QuickGalleryFragment {
            return QuickGalleryFragment()
        }

        private const val TAG = "CameraBottomPanelMiniGa"
    }

    /**
     * Public lateinit: reading it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: Settings
    private lateinit var session: Session
    private lateinit var navigation: Navigation
    private lateinit var myNetworkManager: MyNetworkManager
    protected lateinit var myLocationManager: MyLocationManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quick_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the bar just dismisses this fragment without choosing anything.
        view.findViewById<View>(R.id.bar).setOnClickListener(barClickListener)
        recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycler_view.setHasFixedSize(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These casts assume the application is WeatherShotApplication and implements both
        // provider interfaces; otherwise a ClassCastException is thrown here.
        session = (requireContext().applicationContext as WeatherShotApplication).session
        settings = (requireContext().applicationContext as WeatherShotApplication).settings
        myNetworkManager = (requireContext().applicationContext as MyNetworkManagerProvider).myNetworkManager
        myLocationManager = (requireContext().applicationContext as MyLocationManagerProvider).myLocationManager
        navigation = Navigation(this)
        val allImages = AndroidStorageHelper().findAllImages(requireContext().contentResolver)
        // With no images the recycler gets no adapter, and the "no recent photos" label is shown
        // instead.
        if (allImages.size != 0) {
            val adapter = MiniGalleryAdapter(requireContext(), allImages)
            recycler_view.adapter = adapter
        } else {
            no_recent_photos_label.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means the @Subscribe handlers below
        // only get events while the fragment is started.
        EventBusUtils.subscribe(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unsubscribe(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 0 is handled. Cancelled results, results missing data, a uri or a MIME
        // type, and types matching neither branch are dropped silently.
        when (requestCode) {
            0 -> {
                if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                    val uri = data.data
                    if (uri != null) {
                        val metadata = UriMetadataExtractor().getMetadata(requireContext(), uri)
                        val mimeType = metadata.mimeType
                        if (mimeType != null) {
                            val intent = requireActivity().intent
                            when {
                                // The type is matched with contains, so "image/jpeg" lands here,
                                // and the image branch is checked before video.
                                mimeType.contains("image") -> {
                                    IntentHelper.setEditorMode(activity!!, false)
                                    intent.putExtra(getString(R.string.image_source_from), "camera_android_galley")
                                    onImageUriReceived(intent, uri, metadata)
                                }
                                mimeType.contains("video") -> {
                                    // A video goes to the editor by file path, not uri, so it is
                                    // ignored unless the path resolves to an existing file. Editor
                                    // mode is true here and false for images.
                                    if (metadata.path != null && File(metadata.path).exists()) {
                                        IntentHelper.setEditorMode(activity!!, true)
                                        onVideoPathReceived(intent, metadata)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: MiniGalleryAdapter.OnHeaderClickEvent) {
        // The picker's result comes back through onActivityResult.
        GalleryIntent.openGalleryForPickImageOrVideo(this)
    }

    @Subscribe
    fun onEvent(event: MiniGalleryAdapter.OnItemClickEvent) {
        val intent = requireActivity().intent
        IntentHelper.setEditorMode(requireActivity(), false)
        intent.putExtra(getString(R.string.image_source_from), "mini_gallery")
        val uri = Uri.fromFile(event.image)
        intent.putExtra(resources.getString(R.string.image_uri), uri)
        val metadata = UriMetadataExtractor().getMetadata(requireContext(), uri)
        // onImageUriReceived has already popped this fragment and started navigation when the
        // callback is told about the selection below.
        onImageUriReceived(intent, uri, metadata)
        // Notify the callback that an image was selected
        val bundle = Bundle().apply {
            putParcelable("uri", uri)
        }
        callback.onActionPerformed("on_image_selected", bundle)
    }

    //region - Utils

    private fun onImageUriReceived(intent: Intent, uri: Uri, metadata: UriMetadataExtractor.Metadata) {
        // With EXIF reading on, the media's metadata overrides the session date and location and a
        // weather request is sent; with it off, the session is reset instead. The immediate pop
        // removes this fragment before the editor is opened.
        intent.putExtra(resources.getString(R.string.image_uri), uri)
        if (settings.isReadExifInformation) {
            applyMetadataToSession(metadata, session)
            dispatchRequest(session)
        } else {
            session.restart()
        }

        requireFragmentManager().popBackStackImmediate()
        navigation.navigateToEditor()
    }

    private fun onVideoPathReceived(intent: Intent, metadata: UriMetadataExtractor.Metadata) {
        // The same flow as for images, but the editor gets the video path under last_record_path.
        intent.putExtra(getString(R.string.last_record_path), metadata.path)
        if (settings.isReadExifInformation) {
            applyMetadataToSession(metadata, session)
            dispatchRequest(session)
        } else {
            session.restart()
        }

        requireFragmentManager().popBackStackImmediate()
        navigation.navigateToEditor()
    }

    private fun applyMetadataToSession(metadata: UriMetadataExtractor.Metadata, session: Session) {
        // A timestamp of -1 means none was found; any other value is read as epoch milliseconds.
        if (metadata.timestamp != -1L)
            session.setDateFromUser(Date(metadata.timestamp))

        // With no coordinates the session location stays as it was. Elements 0 and 1 are passed in
        // that order.
        metadata.latLng?.let {
            session.setLocationFromUser(it[0], it[1])
        }
    }

    private fun dispatchRequest(session: Session) {
        val latLngLocation : LatLng?
        if (session.isLocationFromUser)
            latLngLocation = LatLng(session.latitude, session.longitude)
        else {
            val location = myLocationManager.lastKnowLocation
            latLngLocation =
                if (location != null) LatLng(location.latitude, location.longitude)
                else null
        }

        if (latLngLocation != null) {
            if (myNetworkManager.available) {
                // Past weather is asked for only when the date came from the media and is more
                // than an hour old. For example, at 14:30 a photo from 12:00 gets past weather,
                // while one from 13:45 gets local weather.
                if (session.isDateFromUser && !isTakenInLastHour(session.date))
                    NetworkRequestHelper.requestPastWeather(requireContext(), latLngLocation, session.date)
                else
                    NetworkRequestHelper.requestLocalWeather(requireContext(), latLngLocation)
            }
        }
    }

    private fun isTakenInLastHour(dateTakenPicture: Date): Boolean {
        // The comparison is strict: at 14:30, a date of exactly 13:30 returns false.
        return dateTakenPicture.after(DateUtils.addHours(Date(), -1))
    }

    private val barClickListener = View.OnClickListener {
        // Unlike popBackStackImmediate after a selection, this pop is queued and runs after the
        // click returns.
        requireFragmentManager().popBackStack()
    }

    //endregion
}
