/*
 * Shows a full-screen dialog with the details of one saved picture: the image, its date, its
 * coordinates, a reverse-geocoded place name, its tags and a small map, plus toolbar actions to
 * share, edit or remove it. The companion factory puts the picture path in the arguments.
 * onActivityCreated reads that path, looks up the record in PictureDetailsRepository and fills the
 * views. The other lifecycle callbacks pass their events on to the embedded MapView. onStart
 * schedules a share hint that onStop cancels, and removal deletes the record and the file in the
 * background before dismissing on the main thread.
 */
package mobi.cylerix.photoweather.features.social

import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.apptentive.android.sdk.Apptentive
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.chip.ChipGroup

import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import mobi.cylerix.commonandroid.control.FrequencyCapsManager
import mobi.cylerix.commonjava.tools.IOTools
import mobi.cylerix.commonjava.util.AndroidUtil
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.data.repository.Session
import mobi.cylerix.photoweather.events.SelectPageRequestEvent
import mobi.cylerix.photoweather.events.UpdatePictureDetailsRepositoryEvent
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.presentation.ui.dialogs.AbstractDialogFragment
import mobi.cylerix.photoweather.util.DimmedPromptBackground
import mobi.cylerix.photoweather.util.SharingFiles
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photowheater.data.imageinfo.impl.PictureDetailsRepository

import org.greenrobot.eventbus.EventBus

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

class ImageInfoDialog : AbstractDialogFragment() {

    /**
     * Used by the edit and remove actions; the display code in onActivityCreated builds its own
     * repository instance for the lookup.
     */
    val imageInfoRepo : PictureDetailsRepository = PictureDetailsRepository()
    private lateinit var dataViewModel: DataViewModel
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * it is used only to delay and cancel the share hint.
     */
    private val handler: Handler = Handler()
    /**
     * Assigned in onStart and removed in onStop, so it is always initialized before onStop reads
     * it.
     */
    private lateinit var shareHintTask: Runnable
    private lateinit var session: Session
    /**
     * Set from the arguments in onActivityCreated. The share, edit and remove actions all key on
     * this value.
     */
    lateinit var path: String
    private lateinit var frequencyCapsManager: FrequencyCapsManager
    lateinit var navigation: Navigation
    private lateinit var analyticsCenter: AnalyticsCenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set in onCreate, before the dialog is built, for the fullscreen theme
        // to apply.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_picture_details, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        session = (requireContext().applicationContext as WeatherShotApplication).session
        frequencyCapsManager = (requireContext().applicationContext as WeatherShotApplication).frequencyCapsManager
        dataViewModel = ViewModelProviders.of(requireActivity()).get(DataViewModel::class.java)
        navigation = Navigation(this@ImageInfoDialog)
        analyticsCenter = (requireContext().applicationContext as AnalyticsCenterProvider).analyticsCenter

        // A missing path argument aborts creation with an exception; newInstance always supplies
        // it.
        path = requireArguments().getString(KEY_PATH)
                ?: throw IllegalAccessException("missing 'path' argument")

        // mutate() gives this drawable its own state, so tinting it black does not change other
        // users of the same resource.
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back_black_24dp)?.mutate()?.apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), R.color.black))
            requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).navigationIcon = this
        }

        requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }

        val repository = PictureDetailsRepository()
        // When no record matches the path, the whole details block is skipped. The toolbar, menu
        // and map lifecycle below are still set up.
        repository.findOneByPath(path)?.let { imageInfo ->

            requireView().findViewById<ImageView>(R.id.image_view).let { imageView ->
                val params = imageView.layoutParams
                params.width = resources.displayMetrics.widthPixels
                // Scales the height to keep the image's aspect ratio at full screen width. For
                // example, a 1080 px screen and a 4000x3000 image give 1080*3000/4000 = 810.
                // Multiplying before the integer division keeps precision, and a stored width of
                // zero would throw ArithmeticException.
                params.height = params.width * imageInfo.height / imageInfo.width
                imageView.layoutParams = params
                Glide
                        .with(requireView().findViewById<ImageView>(R.id.image_view))
                        .load(imageInfo.path)
                        .into(requireView().findViewById(R.id.image_view))
            }

            val locale = Locale.getDefault()
            // One formatter serves both lines. The first shows the full month name, day and year;
            // applyPattern then switches it to the weekday and a 24-hour time.
            SimpleDateFormat("MMMM d, yyyy", locale).let { dateFormat ->
                requireView().findViewById<TextView>(R.id.date_text1).text = dateFormat.format(imageInfo.timestamp)
                dateFormat.applyPattern("EEEE H:mm")
                requireView().findViewById<TextView>(R.id.date_text2).text = dateFormat.format(imageInfo.timestamp)
            }

            // Uses the default locale, so the decimal separator follows the device. With 0 to 3
            // fraction digits, 51.5 prints as "51.5" and 48.858370 prints as "48.858".
            DecimalFormat.getInstance().let { format ->
                format.minimumFractionDigits = 0
                format.maximumFractionDigits = 3
                val latLng = "${format.format(imageInfo.latitude)}, ${format.format(imageInfo.longitude)}"
                requireView().findViewById<TextView>(R.id.lat_lng).text = latLng
            }

            // Reverse geocoding is tried only when the platform reports a Geocoder backend.
            // Otherwise the place text keeps its layout default.
            if (Geocoder.isPresent()) {
                val geocoder = Geocoder(requireContext())
                val latitude = imageInfo.latitude
                val longitude = imageInfo.longitude
                // Geocoding runs off the main thread; the text is set back on Main.
                GlobalScope.launch {
                    try {
                        geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()?.let {
                            if (it.maxAddressLineIndex > -1) {
                                val line = it.getAddressLine(0)
                                GlobalScope.launch(Dispatchers.Main) {
                                    // The view may be gone by the time the lookup finishes; in
                                    // that case nothing is set.
                                    view?.findViewById<TextView>(R.id.display_place)?.text = line
                                }
                            }
                        }
                    } catch (e: IOException) {
                    }
                }
            }

            requireView().findViewById<ChipGroup>(R.id.chip_group).setChipSpacing(getChipSpacing())

            // Converts 12dp and 8dp of padding to pixels; at a density of 2.0 they become 24 and
            // 16.
            val horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            val verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()

            // Each tag becomes a padded TextView appended to the chip group in tag order. An empty
            // tag list adds nothing.
            for (tag in imageInfo.tags) {

                requireView().findViewById<ChipGroup>(R.id.chip_group).let { group ->
                    TextView(group.context).apply {
                        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                        setBackgroundResource(R.drawable.bg_tag)
                        setTextColor(android.graphics.Color.BLACK)
                        text = tag.name
                    }
                }.also {
                    requireView().findViewById<ChipGroup>(R.id.chip_group).addView(it)
                }
            }

            // The map is centered at zoom 16 with a marker, and its gestures and toolbar are
            // turned off. Taps land on the overlay view instead, which opens an external maps
            // search for the same coordinates.
            LatLng(imageInfo.latitude, imageInfo.longitude).let { latLng ->
                requireView().findViewById<MapView>(R.id.mapView).getMapAsync(OnMapReadyCallback { googleMap ->

                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                    googleMap.addMarker(MarkerOptions().position(latLng).title("I'M HERE"))

                    googleMap.uiSettings.isMapToolbarEnabled = false
                    googleMap.uiSettings.setAllGesturesEnabled(false)

                })

                requireView().findViewById<View>(R.id.map_view_rect).setOnClickListener {
                    showMap(Uri.parse("https://www.google.com/maps/search/?api=1&query=${latLng.latitude},${latLng.longitude}"))
                }
            }
        }

        // Passes the saved state to the MapView. This runs whether or not a record was found, so
        // the later lifecycle forwards always have a created map.
        requireView().findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)

        requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_image_info)

        requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.share -> {
                    // The share request code is normalized the same way onActivityResult compares
                    // it, which is how the result is recognized.
                    SharingFiles.share(requireActivity(), "image/*", path, "", AndroidUtil.normalizeId(R.id.rc_share))
                }
                R.id.edit -> {
                    // Edit reads the record again and needs the original image URI, the collection
                    // id and the overlay id. If any one is missing, it shows a toast instead.
                    imageInfoRepo.findOneByPath(path)?.let { imageInfo ->

                        var originalImageUri: Uri? = null

                        imageInfo.originalImageUri?.let {
                            originalImageUri = Uri.parse(it)
                        }

                        var collectionId: String? = null
                        var overlayId: String? = null

                        imageInfo.collectionId?.let {
                            collectionId = it
                        }

                        imageInfo.overlayId?.let {
                            overlayId = it
                        }

                        if (originalImageUri != null && collectionId != null && overlayId != null) {

                            // Swaps the image bytes extra for the URI in the activity intent, so
                            // the editor loads the original image from the URI.
                            requireActivity().intent.removeExtra(resources.getString(R.string.image_bytes))
                            requireActivity().intent.putExtra(resources.getString(R.string.image_uri), originalImageUri)

                            val fragment = requireFragmentManager().findFragmentByTag(EditorMiddlePanelFragment::class.java.name) as? EditorMiddlePanelFragment
                            // If the editor is already visible, the back stack is popped to its
                            // "editor" entry (flags 0 keep that entry), and the editor gets the
                            // new image and overlay and reloads.
                            if (fragment != null && fragment.isVisible) {
                                requireFragmentManager().popBackStack("editor", 0)
                                fragment.onImageUriSelected(originalImageUri.toString())
                                // These locals are captured and reassigned in lambdas, which
                                // blocks smart casts, so the null check above is restated with !!.
                                fragment.onOverlaySelected(collectionId!!, overlayId!!)
                                fragment.reloadContent()
                            } else {
                                navigation.navigateToEditor()
                                // Runs the navigation transaction at once so that
                                // findFragmentByTag can find the newly added editor fragment on
                                // the next line.
                                requireFragmentManager().executePendingTransactions()
                                val editorMiddlePanelFragment = requireFragmentManager().findFragmentByTag(EditorMiddlePanelFragment::class.java.name) as? EditorMiddlePanelFragment
                                editorMiddlePanelFragment?.onImageUriSelected(originalImageUri.toString())
                                editorMiddlePanelFragment?.onOverlaySelected(collectionId!!, overlayId!!)
                            }

                            dismiss()
                            // After dismissing, asks EventBus subscribers to select page 0.
                            EventBus.getDefault().post(SelectPageRequestEvent(0))
                        } else
                            Toast.makeText(requireContext(), "not enough information about image", Toast.LENGTH_SHORT).show()
                    }
                }
                R.id.remove -> {
                    // Deletes the repository record, then the file, off the main thread. The
                    // update event and dismiss run back on Main, after both deletions.
                    GlobalScope.launch {
                        imageInfoRepo.delete(path)
                        IOTools.delete(path)
                        GlobalScope.launch(Dispatchers.Main) {
                            EventBus.getDefault().post(UpdatePictureDetailsRepositoryEvent())
                            dismiss()
                        }
                    }
                }
                else -> return@setOnMenuItemClickListener false
            }
            true
        }

        // Logs the event only if an analytics backend named "firebase" is available.
        analyticsCenter.getAnalytics("firebase")?.logEvent("image_info_dialog_show", null)
    }

    override fun onStart() {
        super.onStart()

        requireView().findViewById<MapView>(R.id.mapView).onStart()

        // Delayed hint pointing at the share action, limited by the frequency caps.
        shareHintTask = Runnable {
            // The prompt shows only when the frequency caps manager calls doSomething for this id.
            // doSomethingElse does nothing, so a capped request shows no hint.
            frequencyCapsManager.request(R.id.rc_share_prompt, object : FrequencyCapsManager.Callback {
                override fun doSomething() {
                    // Finds the view of the share menu item inside the toolbar, so the prompt can
                    // point at it.
                    requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).findViewById<View>(R.id.share).let { shareIcon ->

                        MaterialTapTargetPrompt.Builder(this@ImageInfoDialog)
                                .setTarget(shareIcon)
                                .setCaptureTouchEventOnFocal(true)
                                .setCaptureTouchEventOutsidePrompt(true)
                                .setPromptBackground(DimmedPromptBackground())
                                .setPrimaryTextColour(ContextCompat.getColor(requireContext(), R.color.white))
                                .setSecondaryTextColour(ContextCompat.getColor(requireContext(), R.color.white))
                                .setBackgroundColour(mobi.cylerix.commonjava.graphics.Color.applyAlpha(ContextCompat.getColor(requireContext(), R.color.colorAccent), .95f))
                                .setFocalColour(mobi.cylerix.commonjava.graphics.Color.applyAlpha(ContextCompat.getColor(requireContext(), R.color.white), 1f))
                                .setAutoDismiss(false)
                                .setPrimaryText(getString(R.string.share_prompt_title))
                                .setSecondaryText(getString(R.string.share_prompt_message))
                                .show()

                        // Persists the caps state off the main thread after the prompt is shown.
                        GlobalScope.launch {
                            frequencyCapsManager.save()
                        }
                    }

                }

                override fun doSomethingElse() {
                }
            })
        }

        // The hint appears 2000 ms after start. onStop removes the pending task so that it cannot
        // fire after the dialog stops.
        handler.postDelayed(shareHintTask, 2000)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a return from the share action triggers the Apptentive love dialog.
        if (requestCode == AndroidUtil.normalizeId(R.id.rc_share)) {
            (requireActivity() as BillingProvider).let {
                // Records the subscriber state as custom device data before the engage call.
                Apptentive.addCustomDeviceData("subscriber", it.isSubscriber)
                Apptentive.engage(requireContext(), "engage_love_dialog")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onStop() {
        super.onStop()

        requireView().findViewById<MapView>(R.id.mapView).onStop()
        handler.removeCallbacks(shareHintTask)
    }

    override fun onDestroyView() {
        // The view can already be null here, so the map is destroyed only if it exists, and this
        // runs before the superclass tears down the view.
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Passes low-memory events to the map only while a view exists.
        view?.findViewById<MapView>(R.id.mapView)?.onLowMemory()
    }

    private fun getChipSpacing() : Int {
        // 8dp of chip spacing in pixels; at a density of 3.0 this gives 24.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
    }

    fun showMap(geoLocation: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = geoLocation
        // The URI is opened only if some activity can handle ACTION_VIEW for it. Otherwise the tap
        // does nothing.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    companion object {

        private val KEY_PATH = "path"

        /**
         * Puts the request code and the path in the arguments bundle. The path is stored under
         * KEY_PATH, the key onActivityCreated requires.
         */
        fun newInstance(requestCode: Int, path: String): ImageInfoDialog {
            val fragment = ImageInfoDialog()
            val args = Bundle()
            args.putInt("request_code", requestCode)
            args.putString(KEY_PATH, path)
            fragment.arguments = args
            return fragment
        }
    }
}
