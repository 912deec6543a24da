/*
 * Shows a saved video full screen and loops it, along with its recorded date, its coordinates, a
 * looked-up address line and a fixed map of where it was taken. The video is found by its file
 * path, which comes from the fragment arguments. onActivityCreated does all the setup: it reads
 * the path, looks up the stored record, fills the views and wires the toolbar share and remove
 * actions. The later lifecycle callbacks pass each stage on to the MapView and the VideoView.
 * onStart also schedules a share hint two seconds later, and onStop cancels it. Removing a video
 * deletes the file in the background, then posts a refresh event and closes the dialog on the main
 * thread.
 */
package mobi.cylerix.photoweather.features.social

import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProviders

import com.apptentive.android.sdk.Apptentive
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.dialog_video_details.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import mobi.cylerix.commonandroid.control.FrequencyCapsManager
import mobi.cylerix.commonjava.graphics.Color
import mobi.cylerix.commonjava.tools.IOTools
import mobi.cylerix.commonjava.util.AndroidUtil
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.data.repository.Session
import mobi.cylerix.photoweather.events.UpdatePictureDetailsRepositoryEvent
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.presentation.ui.dialogs.AbstractDialogFragment
import mobi.cylerix.photoweather.util.DimmedPromptBackground
import mobi.cylerix.photoweather.util.SharingFiles
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photowheater.data.imageinfo.impl.PictureDetailsRepository

import org.greenrobot.eventbus.EventBus

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

class VideoInfoDialog: AbstractDialogFragment() {

    /**
     * Assigned from the arguments in onActivityCreated; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var path: String
    private lateinit var frequencyCapsManager: FrequencyCapsManager

    private lateinit var dataViewModel: DataViewModel
    private lateinit var session: Session
    private lateinit var analyticsCenter: AnalyticsCenter

    lateinit var navigation: Navigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A full-screen, no-action-bar theme, so the dialog covers the whole screen instead of
        // floating.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_video_details, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The application must be a WeatherShotApplication, and further down an
        // AnalyticsCenterProvider; otherwise these casts throw ClassCastException.
        session = (requireContext().applicationContext as WeatherShotApplication).session
        frequencyCapsManager = (requireContext().applicationContext as WeatherShotApplication).frequencyCapsManager
        // Scoped to the activity, so the view model instance is shared with the host activity.
        dataViewModel = ViewModelProviders.of(requireActivity()).get(DataViewModel::class.java)

        navigation = Navigation(this)
        analyticsCenter = (requireContext().applicationContext as AnalyticsCenterProvider).analyticsCenter

        // A missing argument throws, so instances should be built through newInstance.
        path = requireArguments().getString(KEY_PATH) ?: throw IllegalAccessException("missing 'path' argument")

        // setup toolbar
        val backDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back_black_24dp)?.mutate()
        // The drawable is mutated first so that tinting changes only this copy and not the shared
        // drawable state.
        if (backDrawable != null) {
            DrawableCompat.setTint(backDrawable, ContextCompat.getColor(requireContext(), R.color.black))
            requireView().toolbar.navigationIcon = backDrawable
        }
        requireView().toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // setup video
        val record = PictureDetailsRepository().findOneByPath(path)
        // If no record matches the path, the video, date, location and map are never filled in,
        // but the map lifecycle and the toolbar menu below are still set up.
        if (null != record) {
            // The video starts only once it is prepared, and it loops forever.
            requireView().video_preview.setOnPreparedListener {
                it.isLooping = true
                it.start()
            }

            // A timestamp of zero or less counts as unknown and leaves the date texts as the
            // layout has them. The same formatter is reused: first for a month, day and year line,
            // then, after applyPattern, for a weekday and 24-hour time line.
            if (record.timestamp > 0) {
                val simpleDateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
                requireView().date_text1.text = simpleDateFormat.format(record.timestamp)
                simpleDateFormat.applyPattern("EEEE H:mm")
                requireView().date_text2.text = simpleDateFormat.format(record.timestamp)
            }

            // setup location and map
            requireView().location_layout.visibility = View.VISIBLE
            val lat = record.latitude
            val lon = record.longitude
            // Uses at most three fraction digits and drops trailing zeros. For example, 48.8566
            // prints as 48.857 and 2.0 as 2, with separators that follow the default locale.
            val numberFormat = DecimalFormat.getInstance()
            numberFormat.minimumFractionDigits = 0
            numberFormat.maximumFractionDigits = 3
            val textLatLon = numberFormat.format(lat) + ", " + numberFormat.format(lon)
            requireView().lat_lng.text = textLatLon

            // display current address of location
            if (Geocoder.isPresent()) {
                val geocoder = Geocoder(requireContext())
                // Geocoding runs off the main thread; the text is set back on Main.
                GlobalScope.launch {
                    try {
                        // The lookup may block on the network, so it runs on a background
                        // dispatcher. An IOException is swallowed, which leaves the place text
                        // unset.
                        val addresses = geocoder.getFromLocation(lat, lon, 1)
                        val address = addresses?.firstOrNull()
                        if (address != null && address.maxAddressLineIndex > -1) {
                            val line = address.getAddressLine(0)
                            GlobalScope.launch(Dispatchers.Main) {
                                // The view is null-checked because the dialog may already be
                                // closed when the lookup finishes.
                                view?.display_place?.text = line
                            }
                        }
                    } catch (e: IOException) {
                    }
                }
            }

            val latLng = LatLng(lat, lon)

            // static map centered on the stored location
            requireView().mapView.getMapAsync { googleMap ->
                val zoom = 16.0f
                // Zoom level 16 with every gesture and the map toolbar turned off gives a static
                // preview; taps are handled by the overlay below.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
                googleMap.addMarker(MarkerOptions().position(latLng).title("I'M HERE"))
                googleMap.uiSettings.isMapToolbarEnabled = false
                googleMap.uiSettings.setAllGesturesEnabled(false)
            }

            // tapping the map opens the location in an external maps app
            requireView().map_view_rect.setOnClickListener {
                // Builds a maps search URL from the coordinates and passes it to showMap.
                val geoLocation = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + latLng.latitude + "," + latLng.longitude)
                showMap(geoLocation)
            }

            // Keeps the layout height and scales the width to the video's aspect ratio using
            // integer math. For example, a height of 600 with a 1920x1080 record gives
            // 600*1920/1080 = 1066.
            if (record.width > 0 && record.height > 0) {
                val layoutParams = requireView().video_preview.layoutParams
                layoutParams.width = layoutParams.height * record.width / record.height
                requireView().video_preview.layoutParams = layoutParams
            }

            requireView().video_preview.setVideoPath(path)
        }

        // The MapView needs each lifecycle stage passed on by hand. This one gets the saved state,
        // and later callbacks pass on start, resume, pause, stop, destroy and low memory.
        requireView().mapView.onCreate(savedInstanceState)

        requireView().toolbar.inflateMenu(R.menu.menu_image_info)
        // The edit item is taken out of the shared image-info menu for this dialog.
        requireView().toolbar.menu.removeItem(R.id.edit)
        requireView().toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.share -> {
                    // The request code goes through normalizeId, so onActivityResult can compare
                    // it against the same normalized value.
                    SharingFiles.share(requireActivity(), "video/*", path, "", AndroidUtil.normalizeId(R.id.rc_share))
                    return@setOnMenuItemClickListener true
                }
                R.id.remove -> {
                    // The file is deleted off the main thread. Then, on Main, the refresh event is
                    // posted so listeners reload the repository, and the dialog is dismissed.
                    GlobalScope.launch {
                        IOTools.delete(path)

                        GlobalScope.launch(Dispatchers.Main) {
                            EventBus.getDefault().post(UpdatePictureDetailsRepositoryEvent())
                            dismiss()
                        }
                    }
                    return@setOnMenuItemClickListener true
                }
            }
            // Any other item is reported as not handled.
            return@setOnMenuItemClickListener false
        }

        // track dialog show
        analyticsCenter.getAnalytics("firebase")?.logEvent("image_info_dialog_show", null)
    }

    override fun onStart() {
        super.onStart()
        requireView().mapView.onStart()
        requireView().video_preview.start()

        // A new runnable is built on every onStart and posted after 2000 ms. onStop removes it, so
        // the hint appears only if the dialog stays started for two seconds.
        shareHintTask = Runnable {
            // The caps manager decides, for this key, whether doSomething shows the prompt or the
            // empty doSomethingElse runs instead.
            frequencyCapsManager.request(R.id.rc_share_prompt, object: FrequencyCapsManager.Callback {
                override fun doSomething() {
                    val shareView = requireView().toolbar.findViewById<View>(R.id.share)
                    // highlight the share button
                    MaterialTapTargetPrompt.Builder(this@VideoInfoDialog)
                        .setTarget(shareView)
                        .setCaptureTouchEventOnFocal(true)
                        .setCaptureTouchEventOutsidePrompt(true)
                        .setPromptBackground(DimmedPromptBackground())
                        .setPrimaryTextColour(ContextCompat.getColor(requireContext(), R.color.white))
                        .setSecondaryTextColour(ContextCompat.getColor(requireContext(), R.color.white))
                        .setBackgroundColour(Color.applyAlpha(ContextCompat.getColor(requireContext(), R.color.colorAccent), 0.95f))
                        .setFocalColour(Color.applyAlpha(ContextCompat.getColor(requireContext(), R.color.white), 1f))
                        .setAutoDismiss(false)
                        .setPrimaryText(getString(R.string.share_video_prompt_title))
                        .setSecondaryText(getString(R.string.share_video_prompt_message))
                        .show()

                    // update frequency count
                    GlobalScope.launch {
                        // Saves the updated count in the background, so the cap still applies in
                        // later sessions.
                        frequencyCapsManager.save()
                    }
                }

                override fun doSomethingElse() {
                }
            })
        }
        handler.postDelayed(shareHintTask, 2000)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private val handler = Handler()
    /**
     * Set in onStart; onStop depends on onStart having run first.
     */
    private lateinit var shareHintTask: Runnable

    override fun onResume() {
        super.onResume()
        requireView().mapView.onResume()
        requireView().video_preview.resume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // When the share flow returns, Apptentive gets the subscriber flag and then the
        // engage_love_dialog event. The host activity must implement BillingProvider.
        if (requestCode == AndroidUtil.normalizeId(R.id.rc_share)) {
            Apptentive.addCustomDeviceData("subscriber", (requireActivity() as BillingProvider).isSubscriber)
            Apptentive.engage(requireContext(), "engage_love_dialog")
        }
    }

    override fun onPause() {
        requireView().mapView.onPause()
        // Pauses only while playing, so resume in onResume picks up from the same point.
        if (requireView().video_preview.isPlaying()) {
            requireView().video_preview.pause()
        }
        super.onPause()
    }

    override fun onStop() {
        requireView().mapView.onStop()
        // Stops playback when the dialog is no longer visible; onStart calls start again on
        // return.
        requireView().video_preview.stopPlayback()
        handler.removeCallbacks(shareHintTask)
        super.onStop()
    }

    override fun onDestroyView() {
        // Uses the nullable view because the view can already be gone when this runs.
        view?.mapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        view?.mapView?.onLowMemory()
        super.onLowMemory()
    }

    internal fun showMap(geoLocation: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = geoLocation

        // Starts the intent only if an app can handle it, which avoids ActivityNotFoundException;
        // otherwise the tap does nothing.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    companion object {
        private const val KEY_PATH = "path"

        /**
         * Puts the path into the arguments under the key that onActivityCreated requires.
         */
        fun newInstance(requestCode: Int, path: String): VideoInfoDialog {
            val fragment = VideoInfoDialog()
            val args = Bundle()
            args.putInt("request_code", requestCode)
            args.putString(KEY_PATH, path)
            fragment.arguments = args
            return fragment
        }
    }
}
