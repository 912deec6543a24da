/*
 * Shows a journal of pictures as a three-column staggered grid with one cell per day, from today
 * back past the oldest stored picture, grouped by month with the newest month first. Tapping an
 * empty day starts a gallery pick. The picked image is copied into a Weathershot folder under
 * public Pictures and its EXIF date is set to the tapped day. From there it is either saved
 * straight to the repository with its coordinates, or sent through a missing-location dialog and a
 * time-and-place editor, each of which answers through onActivityResult with its own request code.
 * On success, insert saves a RealmPictureDetails, the activity intent's image extras are
 * rewritten, UpdatePictureDetailsRepositoryEvent is posted so the grid reloads, and, when a day
 * was requested, the editor is opened after a short delay. requestDate is shared state:
 * selectImage sets it and the result handlers read it, while the lateinit fields exist only after
 * onActivityCreated.
 */
package mobi.cylerix.photoweather.features.social.journal

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import mobi.cylerix.photoweather.R
import mobi.cylerix.appdal.common.model.LatLng
import mobi.cylerix.commonandroid.manager.MyLocationManager
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.commonandroid.manager.MyNetworkManagerProvider
import mobi.cylerix.commonandroid.tools.ExifTool
import mobi.cylerix.commonandroid.util.AndroidCompat
import mobi.cylerix.commonjava.extensions.getSupportMonth
import mobi.cylerix.commonjava.extensions.getSupportYear
import mobi.cylerix.commonjava.tools.IOTools
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.data.repository.Session
import mobi.cylerix.photoweather.dialogs.NoMediaLocationDialogFragment
import mobi.cylerix.photoweather.events.RequestImportImagesFromWSFolder
import mobi.cylerix.photoweather.events.SelectPageRequestEvent
import mobi.cylerix.photoweather.events.SocialOnNavigationClickEvent
import mobi.cylerix.photoweather.events.UpdatePictureDetailsRepositoryEvent
import mobi.cylerix.photoweather.features.social.FirstScanItemListener
import mobi.cylerix.photoweather.features.social.ImageInfoDialog
import mobi.cylerix.photoweather.features.social.VideoInfoDialog
import mobi.cylerix.photoweather.features.social.wsgallery.data.FirstScanItem
import mobi.cylerix.photoweather.features.social.wsgallery.data.Item
import mobi.cylerix.photoweather.features.social.wsgallery.data.MonthItem
import mobi.cylerix.photoweather.features.social.wsgallery.data.SimpleItem
import mobi.cylerix.photoweather.features.social.wsgallery.data.TodayItem
import mobi.cylerix.photoweather.features.social.wsgallery.listeners.ItemClickListener
import mobi.cylerix.photoweather.features.social.wsgallery.listeners.TodayItemClickListener
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment
import mobi.cylerix.photoweather.helpers.NetworkRequestHelper
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.presentation.ui.dialogs.TimeSpaceEditDialogFragment
import mobi.cylerix.photoweather.util.EventBusUtils
import mobi.cylerix.photoweather.util.UriMetadataExtractor
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewpager.UserData
import mobi.cylerix.photowheater.data.imageinfo.ImageInfoRepository
import mobi.cylerix.photowheater.data.imageinfo.impl.PictureDetailsRepository
import mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails

import org.apache.commons.lang3.time.DateUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import pub.devrel.easypermissions.EasyPermissions

class JournalFragment : Fragment(),
        ItemClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Backed by a PictureDetailsRepository created in onActivityCreated; prepareData reads it, and
     * both insert and the missing-file cleanup in onStart write to it.
     */
    lateinit var repository: ImageInfoRepository
    private lateinit var myLocationManager: MyLocationManager
    private lateinit var session: Session
    private lateinit var dataViewModel: DataViewModel
    private lateinit var analyticsCenter: AnalyticsCenter

    private lateinit var adapter: JournalAdapter
    /**
     * The day whose empty cell was tapped. It is written into the copied image's EXIF and the
     * session, and it is cleared when storage permission is denied.
     */
    private var requestDate: Date? = null
    private lateinit var navigation: Navigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_calendar, container, false)

    /**
     * Builds the collaborators and the adapter; every lateinit field used elsewhere is assigned
     * here, so no handler may run before this.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        repository = PictureDetailsRepository()
        session = (requireContext().applicationContext as WeatherShotApplication).session
        myLocationManager = (requireContext().applicationContext as MyLocationManagerProvider).myLocationManager
        dataViewModel = ViewModelProviders.of(requireActivity()).get(DataViewModel::class.java)

        analyticsCenter = (requireContext().applicationContext as AnalyticsCenterProvider).analyticsCenter
        navigation = Navigation(this)

        // Three columns, scrolling vertically; each cell keeps its own height, so pictures of
        // different sizes stack unevenly.
        val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        val recycler = requireView().findViewById<RecyclerView>(R.id.calendar_recycler)
        recycler.layoutManager = manager
        adapter = JournalAdapter(
                requireContext(),
                this,
                {
                    // it is the date of the empty cell; selectImage remembers it so the pick
                    // result can be dated to that day.
                    selectImage(it)
                    analyticsCenter.getAnalytics("firebase")?.logEvent("ws_journal_empty_item_click",null)
                },
                object : TodayItemClickListener {
                    override fun onItemClick() {
                        EventBus.getDefault().post(SocialOnNavigationClickEvent())
                        analyticsCenter.getAnalytics("firebase")?.logEvent("ws_journal_today_click",null)
                    }
                },
                object : FirstScanItemListener{
                    override fun onClickClose() {
                        // Clearing the journal_popup_first_launch flag makes prepareData stop
                        // prepending FirstScanItem; closing the card reloads the grid at once so
                        // it disappears.
                        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                                .putBoolean("journal_popup_first_launch",false).apply()
                        updateData()
                    }

                    // Scanning also clears the flag but does not reload here; it only posts an
                    // import request.
                    override fun onClickFirstScan() {
                        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                                .putBoolean("journal_popup_first_launch",false).apply()
                        EventBus.getDefault().post(RequestImportImagesFromWSFolder())
                    }
                })
        recycler.adapter = adapter
    }

    override fun onStart() {
        super.onStart()

        // Subscribing here and unsubscribing in onStop means onEvent fires only while the fragment
        // is started.
        EventBusUtils.subscribe(this)

        // Removes repository records whose files are gone from disk. Only paths already shown in
        // the adapter are checked, so records for days never displayed are left alone.
        val invalidPaths = adapter.items
                .filterIsInstance<SimpleItem>()
                .filter { it.path != null && !File(it.path).exists() }
                .mapNotNull { it.path }
                .toTypedArray()
        repository.delete(invalidPaths as Array<String?>)

        updateData()
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unsubscribe(this)
    }

    /**
     * Handles three request codes: REQUEST_IMAGE_GET from the gallery picker, RQ_MEDIA_LOCATION
     * from the missing-location dialog, and RQ_TIME_SPACE_EDIT from the time-and-place editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_IMAGE_GET && resultCode == RESULT_OK && data != null) {
            data.data?.let { uri ->
                GlobalScope.launch {
                    val metadata = UriMetadataExtractor().getMetadata(requireContext(), uri)
                    // Only the last path segment of the display name is kept, and an empty name,
                    // "." or ".." ends the handler silently, so getOutputFile always receives a
                    // plain file name.
                    val displayName = metadata.displayName?.let { File(it).name }
                    if (displayName == null || displayName.isEmpty() || displayName == "." || displayName == "..") {
                        return@launch
                    }
                    val inputStream = try {
                        requireContext().contentResolver.openInputStream(uri)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        GlobalScope.launch(Dispatchers.Main) {
                            Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
                        }
                        return@launch
                    }

                    // getOutputFile picks a name that does not collide with an existing file in
                    // the Weathershot folder.
                    val outFile = getOutputFile(displayName)

                    IOTools.copy(inputStream, FileOutputStream(outFile))
                    try {
                        // Overwrites the EXIF date with requestDate, because insert takes the
                        // record's day from the EXIF date. If the write fails, the error is only
                        // printed and insert falls back to the current time.
                        ExifTool(outFile.path).edit()
                                .setDateTime(requestDate)
                                .apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // latLng holds latitude at index 0 and longitude at index 1; "mock" is only
                    // the provider string of this Location.
                    val location = metadata.latLng?.let { Location("mock").apply {
                        latitude = it[0]
                        longitude = it[1]
                    } }
                    // Without source coordinates, the missing-location dialog gets metadata
                    // re-read from the copied file. The copy stays on disk until the dialog's
                    // answer arrives under RQ_MEDIA_LOCATION.
                    if (location == null) {
                        val newUri = Uri.fromFile(outFile)
                        val newMetadata = UriMetadataExtractor().getMetadata(requireContext(), newUri)
                        showLocationMissingDialog(newUri, newMetadata)
                    } else {
                        insert(outFile.canonicalPath, metadata.latLng)
                        // Broadcasts a media scan and returns the copy's file Uri, which becomes
                        // the editor's image source.
                        val newEditorUri = mediaScannerScanFile(outFile.path)

                        EventBus.getDefault().post(UpdatePictureDetailsRepositoryEvent())
                        val intent = requireActivity().intent
                        // Clears older image source extras first, so the editor reads only the new
                        // image_uri.
                        removeImageSourceExtras(intent)
                        intent.putExtra(resources.getString(R.string.image_uri), newEditorUri)
                        session.setDateFromUser(requestDate)
                        session.setLocationFromUser(location.latitude, location.longitude)
                        // When requestDate is null the image is still saved, but no past-weather
                        // request is made and the editor is not opened.
                        requestDate?.let {
                            NetworkRequestHelper.requestPastWeather(requireActivity(), LatLng(location.latitude, location.longitude), it)
                            intent.putExtra(getString(R.string.image_copied_from_gallery), true)

                            proceedToEditorWithDelay()
                            // start editor
                        }
                    }
                }
            }
        } else if (requestCode == RQ_MEDIA_LOCATION && resultCode == RESULT_OK && data != null) { // result of the missing location dialog
            // Both values come from the dialog's result intent; imageUri is the file Uri of the
            // copy, so its path is the copy's location on disk.
            val metadata = data.getParcelableExtra<UriMetadataExtractor.Metadata>("metadata")
            val imageUri = data.getParcelableExtra<Uri>("imageUri")

            val intent = requireActivity().intent
            val key = getString(R.string.image_uri)
            // resultId picks the branch. Manual input stores the Uri in the activity intent, where
            // the RQ_TIME_SPACE_EDIT branch reads it back. Current location uses the device's last
            // known position. Any other id, including the default 0, counts as a cancel.
            when (data.getIntExtra("resultId", 0)) {
                R.id.input_manually -> {
                    intent.putExtra(key, imageUri)
                    showTimeSpaceEditDialog(requestDate, metadata)
                }
                R.id.input_current_location -> {
                    requestDate?.let {
                        session.setDateFromUser(it)
                        // With no last known location, the picture is saved without coordinates
                        // and no weather is requested.
                        val location = myLocationManager.lastKnowLocation?.let { doubleArrayOf(it.latitude, it.longitude) }
                        if (location != null) {
                            // Past weather is requested only when the network manager reports it
                            // is available; the picture is saved either way.
                            val canRequestForWeather = (requireContext().applicationContext as MyNetworkManagerProvider).myNetworkManager.available
                            if (canRequestForWeather) {
                                dataViewModel.requestForPastWeather("past", location[0], location[1], it)
                            }
                            insert(imageUri.path!!, location)
                        } else {
                            insert(imageUri.path!!)
                        }

                        removeImageSourceExtras(intent)
                        intent.putExtra(key, mediaScannerScanFile(imageUri.path!!))
                        intent.putExtra(getString(R.string.image_copied_from_gallery), true)

                        EventBus.getDefault().post(UpdatePictureDetailsRepositoryEvent())
                        proceedToEditorWithDelay()
                    }
                }
                else -> {
                    intent.removeExtra(getString(R.string.image_copied_from_gallery))
                    removeImageSourceExtras(intent)
                    File(imageUri.path!!).delete()
                }
            }
        } else if (requestCode == RQ_TIME_SPACE_EDIT) { // result of the time and place editor
            // The image Uri was put into the activity intent by the manual-input branch before
            // this editor opened.
            val intent = requireActivity().intent
            val key = getString(R.string.image_uri)
            val imageUri = intent.getParcelableExtra<Uri>(key)
            if (resultCode == RESULT_OK && data != null) {
                // The editor's timestamp replaces requestDate as the session date; weather is
                // requested only when coordinates came back.
                val metadata: UriMetadataExtractor.Metadata = data.getParcelableExtra("metadata")
                val date = Date(metadata.timestamp)
                session.setDateFromUser(date)
                metadata.latLng?.let {
                    session.setLocationFromUser(it[0], it[1])
                    dataViewModel.requestForPastWeather("past", it[0], it[1], date)
                }
                // Stores the chosen date and place in the activity's UserData, creating one if
                // absent; a missing selectedDate is stored as 0.
                if (data.hasExtra("selectedLocation")) {
                    val userData = requireActivity().intent.getSerializableExtra("user_data") as UserData?
                            ?: UserData()
                    userData.date = data.getLongExtra("selectedDate", 0).toLong()
                    userData.place = data.getStringExtra("selectedLocation")
                    requireActivity().intent.putExtra("user_data", userData)
                }
                insert(imageUri.path!!, metadata.latLng)

                removeImageSourceExtras(intent)
                intent.putExtra(key, mediaScannerScanFile(imageUri.path!!))
                intent.putExtra(getString(R.string.image_copied_from_gallery), true)

                EventBus.getDefault().post(UpdatePictureDetailsRepositoryEvent())
                proceedToEditorWithDelay()
            } else {
                intent.removeExtra(getString(R.string.image_copied_from_gallery))
                removeImageSourceExtras(intent)
                File(imageUri.path!!).delete()
            }
        }
    }

    /**
     * Clearing requestDate here means a later grant does not open the picker for a stale day.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            REQUEST_STORAGE_PERMISSION -> {
                requestDate = null
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            REQUEST_STORAGE_PERMISSION -> {
                // A grant resumes the pick for the day remembered before the permission request.
                requestDate?.let {
                    selectImage(it)
                }
            }
        }
    }

    /**
     * Sends a media scanner broadcast for the file and returns its file Uri, whether or not the
     * scan happens.
     */
    internal fun mediaScannerScanFile(path: String): Uri {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.fromFile(File(path))
        intent.data = uri
        requireContext().sendBroadcast(intent)
        return uri
    }

    /**
     * Measures the image and reads its EXIF date. A result of -1 from getDateTime means the date
     * is missing, and the current time is used instead. Because the picker path writes requestDate
     * into EXIF first, the record is normally filed under the tapped day.
     */
    internal fun insert(filePath: String, latLng: DoubleArray? = null) {
        val (width, height) = AndroidCompat.measureImage(filePath)
        var timestamp = -1L

        val imageInfo = RealmPictureDetails().apply {
            path = filePath
            this.width = width
            this.height = height
            // With no latLng, latitude and longitude keep the RealmPictureDetails defaults.
            latLng?.let {
                latitude = it[0]
                longitude = it[1]
            }
            val exifTool = ExifTool(filePath)

            timestamp = exifTool.getDateTime()
            if (timestamp == -1L) {
                val calendar = Calendar.getInstance()
                timestamp = calendar.timeInMillis
            }

            this.timestamp = timestamp
        }

        Log.d("ImageInfo", imageInfo.toImageInfo().toString())
        repository.save(imageInfo)
    }

    /**
     * Appends _1, _2 and so on before the extension until the name is free. For example, if
     * beach.jpg exists the result is beach_1.jpg, then beach_2.jpg. A name without a dot, such as
     * scan, becomes scan_1, and archive.tar.gz becomes archive.tar_1.gz.
     */
    internal fun getOutputFile(name: String): File {
        val weathershotDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val dir = File(weathershotDir, "Weathershot")
        val baseName = File(name).name
        val extension = if (baseName.contains('.')) ".${baseName.substringAfterLast('.')}" else ""
        var file = File(dir, baseName)
        var index = 1
        while (file.exists()) {
            file = File(dir, "${baseName.substringBeforeLast('.')}_$index$extension")
            index++
        }
        return file
    }

    /**
     * Chooses the dialog by the last three characters of the path. For example, clip.mp4 opens
     * VideoInfoDialog, while anything else, including gif files, opens ImageInfoDialog.
     */
    override fun onItemClick(path: String) {
        if(File(path).exists()) {

            val fileType = path.substring(path.length - 3)
            when (fileType) {
                "mp4", "mkv", "avi" -> VideoInfoDialog.newInstance(0, path).show(requireFragmentManager(), VideoInfoDialog::class.java.name)
                else -> ImageInfoDialog.newInstance(0, path).show(requireFragmentManager(), ImageInfoDialog::class.java.name)
            }
            analyticsCenter.getAnalytics("firebase")?.logEvent("ws_journal_photo_item_click",null)

        }else{
            Toast.makeText(requireContext(), "file doesn't exist", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * EventBus delivers this event on the thread that posted it, which here can be a background
     * coroutine, so the reload and the scroll to the newest entries are moved to Main.
     */
    @Subscribe
    fun onEvent(event: UpdatePictureDetailsRepositoryEvent) {
        GlobalScope.launch(Dispatchers.Main) {
            updateData()
            requireView().findViewById<RecyclerView>(R.id.calendar_recycler).scrollToPosition(0)
        }
    }

    private fun updateData() {
        val items = prepareData()

        adapter.updateItems(items)
    }


    /**
     * The span is measured from the first record returned by getAllPicturesInfo and is at least 30
     * days. For example, a first record 10 days old gives period 30 and days 0..31, which is 32
     * cells. One 100 days old gives days 0..101.
     */
    private fun prepareData(): List<Item> {
        val allImages = repository.getAllPicturesInfo()
        val todayDate = Date()
        val items = if (!allImages.isEmpty()) {
            val first = allImages.first()
            val firstDate = Date(first.timestamp)
            val rangeInDays = todayDate.time - firstDate.time
            val period = Math.max(TimeUnit.DAYS.convert(rangeInDays, TimeUnit.MILLISECONDS).toInt(), 30)
            // every day from today back past the oldest picture, at least 30 days
            val periodListDates = (0..period + 1).map { DateUtils.addDays(todayDate, -it) }

            // The key month + 12 * year rises by one per calendar month, including across a year
            // change, so reverse ordering puts the newest month first. Days inside each month are
            // then sorted newest first.
            periodListDates.groupBy { it.getSupportMonth() + 12 * it.getSupportYear() }
                    .toSortedMap(Collections.reverseOrder())
                    .onEach { (_, value) ->
                        (value as MutableList<Date>).sortByDescending { it }
                    }
                    .flatMap { entry ->
                        entry.value
                                .mapTo(mutableListOf<Item>()) {
                                    // Each day shows the last record found for that day. itemType
                                    // is 2 for gif, 3 for mp4, mkv or avi, and 0 otherwise. Days
                                    // without a record stay as a SimpleItem holding only its date.
                                    val pictureDetails = repository.findAllByDay(it).lastOrNull()
                                    val simpleItem = SimpleItem(it)
                                    pictureDetails?.let { details ->
                                        simpleItem.width = details.width
                                        simpleItem.height = details.height
                                        simpleItem.path = details.path
                                        simpleItem.itemType = when (details.path.substring(details.path.length - 3)) {
                                            "gif" -> 2
                                            "mp4", "mkv", "avi" -> 3
                                            else -> 0
                                        }
                                    } ?: Unit

                                    simpleItem
                                }
                                .apply {
                                    // Each month group gets a MonthItem header, dated by its
                                    // newest day, placed before that day.
                                    add(0, MonthItem(this[0].date))
                                }
                    }.toMutableList()
        } else {
            mutableListOf<Item>()
        }
        // A TodayItem is added only when no picture falls on today. FirstScanItem is prepended
        // after that, so while the flag is set it sits above everything.
        val hasToday = allImages.any { DateUtils.isSameDay(Date(it.timestamp), todayDate) }
        if (!hasToday) {
            appendTodayItem(items)
        }
        val showFirstPopup = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("journal_popup_first_launch",true)
        if(showFirstPopup){
            items.add(0, FirstScanItem(Date()))
        }

        return items
    }

    /**
     * When items exist, index 0 is the newest month's header. If that header is the current month,
     * the TodayItem goes right below it; otherwise a new header and the TodayItem are put on top.
     */
    private fun appendTodayItem(items: MutableList<Item>) {
        val todayItem = TodayItem(today())

        val todayMonth = items.find { it is MonthItem } as MonthItem?
        if (todayMonth != null) {
            if (isSameMonth(todayMonth.date, todayItem.date)) {
                items.add(1, todayItem)
            } else {
                items.add(0, MonthItem(todayItem.date))
                items.add(1, todayItem)
            }
        } else {
            items.add(0, MonthItem(todayItem.date))
            items.add(1, todayItem)
        }
    }

    /**
     * The date is stored before the permission check so onPermissionsGranted can retry the pick.
     * If no app can handle ACTION_PICK, nothing happens.
     */
    private fun selectImage(date: Date) {
        requestDate = date
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val pickPhoto = Intent(Intent.ACTION_PICK)
            pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (pickPhoto.resolveActivity(requireContext().packageManager) != null) {
                startActivityForResult(pickPhoto, REQUEST_IMAGE_GET)
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_ask_again), REQUEST_STORAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Removes all four image source keys, so the editor cannot load an older source together with
     * the new one.
     */
    internal fun removeImageSourceExtras(intent: Intent) {
        intent.removeExtra(getString(R.string.image_path))
        intent.removeExtra(getString(R.string.image_uri))
        intent.removeExtra(getString(R.string.image_bytes))
        intent.removeExtra(getString(R.string.cropped_bitmap_byte_array))
    }

    /**
     * Setting the target fragment routes the dialog's result to onActivityResult under
     * RQ_MEDIA_LOCATION.
     */
    internal fun showLocationMissingDialog(imageUri: Uri, metadata: UriMetadataExtractor.Metadata) {
        NoMediaLocationDialogFragment.newInstance(imageUri, metadata).also {
            it.setTargetFragment(this@JournalFragment, RQ_MEDIA_LOCATION)
            it.show(requireFragmentManager(), NoMediaLocationDialogFragment::class.java.name)
        }
    }

    /**
     * With no requested day, the editor starts at the picture's own metadata timestamp; its result
     * returns under RQ_TIME_SPACE_EDIT.
     */
    private fun showTimeSpaceEditDialog(initialDate: Date? = null, metadata: UriMetadataExtractor.Metadata) {
        val date = initialDate ?: Date(metadata.timestamp)
        TimeSpaceEditDialogFragment.newInstance(date, metadata = metadata).apply {
            setTargetFragment(this@JournalFragment, RQ_TIME_SPACE_EDIT)
            show(this@JournalFragment.requireFragmentManager(), TimeSpaceEditDialogFragment::class.java.name)
        }
    }

    /**
     * Waits 500 ms off the main thread, then on Main selects page 0. It flushes pending fragment
     * transactions and either reloads a visible editor panel or navigates to the editor.
     */
    internal fun proceedToEditorWithDelay() {
        GlobalScope.launch {
            delay(500)
            GlobalScope.launch(Dispatchers.Main) {
                EventBus.getDefault().post(SelectPageRequestEvent(0))
                requireFragmentManager().let { fragmentManager ->
                    val middlePanelFragment = fragmentManager.findFragmentByTag(EditorMiddlePanelFragment::class.java.name)
                            as EditorMiddlePanelFragment?
                    if (middlePanelFragment != null && middlePanelFragment.isVisible) {
                        fragmentManager.executePendingTransactions()
                        middlePanelFragment.reloadContent()
                    } else {
                        fragmentManager.executePendingTransactions()
                        navigation.navigateToEditor()
                    }
                }
            }
        }
    }

    /**
     * Local midnight of today, so the TodayItem's date compares by calendar day.
     */
    private fun today(): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * The era is compared as well as the year and month, so equal year numbers in different eras
     * do not match.
     */
    private fun isSameMonth(date1: Date, date2: Date): Boolean {
        val cal1 = Calendar.getInstance().apply { time = date1 }
        val cal2 = Calendar.getInstance().apply { time = date2 }
        return cal1[Calendar.ERA] == cal2[Calendar.ERA]
                && cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
                && cal1[Calendar.MONTH] == cal2[Calendar.MONTH]
    }

    /**
     * The request codes only need to differ from each other so that onActivityResult can tell the
     * result sources apart.
     */
    companion object {
        const val REQUEST_IMAGE_GET = 1
        const val REQUEST_STORAGE_PERMISSION = 2
        const val RQ_MEDIA_LOCATION = 321
        const val RQ_TIME_SPACE_EDIT = 123

        fun newInstance() = JournalFragment()
    }
}
