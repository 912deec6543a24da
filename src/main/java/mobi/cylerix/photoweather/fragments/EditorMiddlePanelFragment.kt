/*
 * Holds the editor's state and answers the editor tools. The picture is loaded from the activity's
 * intent as an unfiltered bitmap, which is kept so that filters and crops always start from
 * unfiltered pixels; in video mode the share manager shows the video instead. Tools open through
 * Navigation with the current values, and their results arrive as EventBus events, received only
 * between onStart and onStop. Stickers are kept in a list and as views in a layer in the same
 * order. Sharing renders the content with the overlay and sticker views on top, records the saved
 * picture in the journal and reports progress through a dialog.
 */
package mobi.cylerix.photoweather.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.app.JsonLayoutInflater
import com.examples.imageloaderlibrary.process.BitmapTransformation
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import mobi.cylerix.commonandroid.tools.ExifTool
import mobi.cylerix.commonandroid.util.AndroidCompat
import mobi.cylerix.commonjava.math.Vector3
import mobi.cylerix.commonjava.util.AndroidUtil
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.data.ShapeViewSchemaFactory
import mobi.cylerix.photoweather.data.repository.OverBitmapToShareProviderImpl
import mobi.cylerix.photoweather.data.repository.UnderBitmapToShareProviderImpl
import mobi.cylerix.photoweather.events.UpdatePictureDetailsRepositoryEvent
import mobi.cylerix.photoweather.fragments.aspect_ratio_selector.AspectRatioSelectorFragment
import mobi.cylerix.photoweather.fragments.background_selector.BackgroundSelectorFragment
import mobi.cylerix.photoweather.fragments.color_selector.ColorSelectorFragment
import mobi.cylerix.photoweather.fragments.filter_selector.FilterSelectorFragment
import mobi.cylerix.photoweather.fragments.stickers.StickerTopPanelFragment
import mobi.cylerix.photoweather.fragments.stickers.model.Sticker
import mobi.cylerix.photoweather.fragments.stickers.page.StickerPageFragment
import mobi.cylerix.photoweather.fragments.stickers.providers.TextProvider
import mobi.cylerix.photoweather.helpers.IntentHelper
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.presentation.ui.adapters.ToolsAdapter
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback
import mobi.cylerix.photoweather.presentation.ui.dialogs.ProgressDialogFragment
import mobi.cylerix.photoweather.presentation.ui.dialogs.texteditor.TextEditorDialogFragment
import mobi.cylerix.photoweather.presentation.ui.listeners.AsyncTaskListener
import mobi.cylerix.photoweather.storage.ToolsAdapterData
import mobi.cylerix.photoweather.tools.color.ColorableTool
import mobi.cylerix.photoweather.tools.share.ShareManager
import mobi.cylerix.photoweather.util.EventBusUtils
import mobi.cylerix.photoweather.util.SharingFiles
import mobi.cylerix.photoweather.viewpager.AspectRatio
import mobi.cylerix.photoweather.viewpager.OverlayPager
import mobi.cylerix.photowheater.data.imageinfo.impl.PictureDetailsRepository
import mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails
import mobi.cylerix.photowheater.data.imageinfo.impl.Tag
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The editor: the picture (or video) under the overlay pager and the stickers. It applies what the
 * tools choose (aspect ratio, background, colour, opacity, filter, perspective, crop, text),
 * adds stickers, and shares the result through the share manager.
 */
class EditorMiddlePanelFragment : Fragment(), EditorBottomPanelShareFragment.Callback,
    ProgressDialogFragment.Callback, DialogFragmentCallback, AsyncTaskListener, ShareManager.OnShareFileCreatedListener {

    private lateinit var overlayPager: OverlayPager
    private lateinit var shareManager: ShareManager
    private lateinit var content: FrameLayout
    private lateinit var picture: ImageView
    private lateinit var stickersLayer: FrameLayout
    /**
     * Loaded from the overlay view that the colour tool was last opened on; colorableRoot records
     * that view so that it is loaded only once.
     */
    private val colorableTool = ColorableTool()
    private var colorableRoot: View? = null

    /**
     * The unfiltered picture; null in video mode or when loading failed.
     */
    private var originalBitmap: Bitmap? = null
    /**
     * These values can be read from outside but are set only here, from tool events; tools are
     * opened with the current value.
     */
    var aspectRatio = AspectRatioSelectorFragment.ASPECT_RATIOS[0]
        private set
    var background: ShapeView.Schema = ShapeViewSchemaFactory.create("default")
        private set
    var filterIndex = 0
        private set
    var rotation = Vector3()
        private set
    val stickers = ArrayList<Sticker>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_editor__middle_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        content = view.findViewById(R.id.editor_content)
        picture = view.findViewById(R.id.picture)
        stickersLayer = view.findViewById(R.id.stickers_layer)
        // fitContent sets new layout params only when the size changes, so the layout it triggers
        // does not repeat forever.
        content.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> fitContent() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        overlayPager = OverlayPager(this, requireView().findViewById<ViewPager>(R.id.overlay_pager))
        // The share manager is built before reloadContent, because loadPicture uses it in video
        // mode and a lateinit property would throw if it were still unset.
        shareManager = ShareManager(requireActivity(), this).apply {
            setAsyncTaskListener(this@EditorMiddlePanelFragment)
            setUnderBitmapToShareProvider(UnderBitmapToShareProviderImpl(requireActivity()))
            setOverBitmapToShareProvider(OverBitmapToShareProviderImpl())
        }
        reloadContent()
    }

    override fun onStart() {
        super.onStart()
        // Tool events reach the fragment only while it is started; events posted while it is
        // stopped are not delivered here.
        EventBusUtils.subscribe(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unsubscribe(this)
    }

    /**
     * Shows the picture or video the activity's intent names, under the selected overlay.
     */
    fun reloadContent() {
        loadPicture()
        overlayPager.show(aspectRatio = aspectRatio.dimensionRatio)
    }

    fun onImageUriSelected(uri: String) {
        val intent = requireActivity().intent
        // The editor leaves video mode, and the path and crop extras are removed so that the new
        // URI is the picture source.
        IntentHelper.setEditorMode(requireActivity(), false)
        intent.removeExtra(getString(R.string.image_path))
        intent.removeExtra(getString(R.string.cropped_bitmap_byte_array))
        intent.putExtra(getString(R.string.image_uri), Uri.parse(uri))
        loadPicture()
    }

    fun onOverlaySelected(collectionId: String, overlayId: String) {
        overlayPager.show(collectionId, aspectRatio.dimensionRatio, overlayId)
    }

    private fun loadPicture() {
        val activity = requireActivity()
        // In video mode the bitmap is cleared and the share manager receives the recorded path and
        // places the video view under the stickers layer.
        if (IntentHelper.isEditorVideoMode(activity)) {
            originalBitmap = null
            picture.setImageDrawable(null)
            shareManager.setVideoPathIn(activity.intent.getStringExtra(getString(R.string.last_record_path)))
            shareManager.initVideoView(requireView().findViewById(R.id.video_container), stickersLayer)
            return
        }
        originalBitmap = try {
            // Square bounds as large as the longer screen side, with at least 512; a 1080x2340
            // screen asks for 2340x2340.
            val size = maxOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels, 512)
            UnderBitmapToShareProviderImpl(activity).getBitmap(size, size)
        } catch (e: IOException) {
            null
        } catch (e: RuntimeException) {
            null
        }
        showPicture()
    }

    private fun showPicture() {
        val bitmap = originalBitmap
        // Filter index 0 shows the original bitmap itself; other indexes filter a copy, so
        // originalBitmap stays unfiltered.
        picture.setImageBitmap(if (bitmap == null || filterIndex == 0) bitmap else filter(bitmap))
    }

    private fun filter(bitmap: Bitmap): Bitmap {
        val filters = (requireContext().applicationContext as WeatherShotApplication).photoFilterRepository.photoFilterList
        // A mutable ARGB_8888 copy, so the transformation never changes the original.
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        return (filters[filterIndex] as BitmapTransformation).transform(copy)
    }

    /**
     * Sizes the picture area to the aspect ratio, as large as the panel allows.
     */
    private fun fitContent() {
        val parent = content.parent as View
        // Runs only after the parent has a size; before its first layout, both sides are zero.
        if (parent.width == 0 || parent.height == 0) return
        val ratio = aspectRatio.dimensionRatioValue
        var width = parent.width
        // The ratio is width divided by height. Example: parent 1080x1500 at ratio 0.5625 gives
        // height 1920, which is too tall, so height becomes 1500 and width becomes (1500 x 0.5625)
        // 843.
        var height = (width / ratio).toInt()
        if (height > parent.height) {
            height = parent.height
            width = (height * ratio).toInt()
        }
        val params = content.layoutParams
        // Writing the params only when they differ avoids a new layout pass on every layout
        // change.
        if (params.width != width || params.height != height) {
            params.width = width
            params.height = height
            content.layoutParams = params
        }
    }

    // region tools

    @Subscribe
    fun onEvent(event: EditorBottomPanelShareFragment.OnClickSkinCatalog) {
        Navigation(this).navigateToOverlayCatalog(overlayPager.skinSetId)
    }

    @Subscribe
    fun onEvent(event: ToolsAdapter.OnToolClickEvent) {
        val navigation = Navigation(this)
        when (event.tool.id) {
            ToolsAdapterData.CROP -> navigation.navigateToCrop()
            ToolsAdapterData.TRANSFORM -> navigation.navigateToTransformationEditionMode()
            ToolsAdapterData.ASPECT_RATIO -> navigation.navigateToAspectRatioSelector(aspectRatio)
            ToolsAdapterData.BACKGROUND -> navigation.navigateToBackgroundSelector(background)
            ToolsAdapterData.COLOR -> {
                // Loads the colour tool only when the overlay in view is not the one already
                // loaded, so its initial colours are captured once for each overlay view.
                overlayPager.currentView?.takeIf { it !== colorableRoot }?.let { colorableTool.load(it); colorableRoot = it }
                navigation.navigateToColorSelector()
            }
            // The opacity tool starts from the pager's alpha, which OnOpacityChangedEvent sets.
            ToolsAdapterData.OPACITY -> navigation.navigateToOpacitySelector(overlayPager.pager.alpha)
            ToolsAdapterData.FILTER -> navigation.navigateToFilterSelector(filterIndex)
            ToolsAdapterData.PERSPECTIVE -> navigation.navigateToRotationTransformer(rotation)
            ToolsAdapterData.TEXT -> {
                // An overlay without any TextView opens no text editor.
                val textView = firstTextView(overlayPager.currentView) ?: return
                navigation.showTextEditorDialog(Bundle().apply {
                    putString(TextEditorDialogFragment.KEY_TEXT, textView.text.toString())
                    // The view id is sent with the text so that onDialogResult can find the same
                    // TextView again.
                    putInt(TextEditorDialogFragment.KEY_VIEW_ID, textView.id)
                })
            }
            ToolsAdapterData.STICKERS -> navigation.navigateToStickers()
        }
    }

    @Subscribe
    fun onEvent(event: AspectRatioSelectorFragment.OnAspectRatioSelectedEvent) {
        aspectRatio = event.aspectRatio
        // The layout request and the direct fitContent call resize the content to the new ratio;
        // the overlays are then shown again at that ratio, and the share manager is told.
        content.requestLayout()
        fitContent()
        overlayPager.show(aspectRatio = aspectRatio.dimensionRatio)
        shareManager.onRatioChange()
    }

    @Subscribe
    fun onEvent(event: BackgroundSelectorFragment.OnBackgroundSelectedEvent) {
        background = event.schema
        // The schema is stored even when the overlay in view has no background view, so the
        // background tool reopens with it.
        overlayPager.currentView?.findViewById<ShapeView>(R.id.background)?.apply {
            schema = event.schema
            update()
        }
    }

    @Subscribe
    fun onEvent(event: ColorSelectorFragment.OnColorSelectedEvent) {
        val view = overlayPager.currentView ?: return
        // Int.MIN_VALUE is the request to restore the overlay's initial colours, not a colour.
        if (event.color == Int.MIN_VALUE) {
            colorableTool.restoreInitialValues(view)
        } else {
            // The previous colour is kept in lastColor before the new one is applied.
            colorableTool.lastColor = colorableTool.color
            colorableTool.color(event.color, view)
        }
    }

    @Subscribe
    fun onEvent(event: OpacityFragment.OnOpacityChangedEvent) {
        overlayPager.pager.alpha = event.alpha
    }

    @Subscribe
    fun onEvent(event: FilterSelectorFragment.OnFilterSelectedEvent) {
        filterIndex = event.index
        showPicture()
    }

    @Subscribe
    fun onEvent(event: PerspectiveFragment.OnRotationChangedEvent) {
        // Kept so that the perspective tool reopens with these angles; x, y and z map to the
        // pager's rotationX, rotationY and its plain rotation.
        rotation = event.rotation
        overlayPager.pager.rotationX = rotation.x
        overlayPager.pager.rotationY = rotation.y
        overlayPager.pager.rotation = rotation.z
    }

    /**
     * Apply keeps the part of the picture shown in the picture area as the picture to share.
     */
    @Subscribe
    fun onEvent(event: EditorBottomPanelCropFragment.OnClickApplyButtonEvent) {
        // Nothing is cropped before the picture view has been laid out or while it has no image.
        if (picture.width == 0 || picture.height == 0 || picture.drawable == null) return
        val cropped = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        // When a filter is in use, the unfiltered original is drawn so that the crop stores
        // unfiltered pixels; loadPicture applies the filter again because filterIndex is
        // unchanged.
        if (filterIndex != 0) picture.setImageBitmap(originalBitmap)
        picture.draw(Canvas(cropped))
        // Lossless PNG; the quality argument of 100 does not apply to PNG.
        val bytes = ByteArrayOutputStream().also { cropped.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The crop is stored in the intent and the picture is reloaded; camera and gallery picks
        // remove this extra again.
        requireActivity().intent.putExtra(getString(R.string.cropped_bitmap_byte_array), bytes)
        loadPicture()
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Only a confirmed result of the text editor request with data changes the overlay.
        if (requestCode != EditorBottomPanelShareFragment.RC_TEXT_EDITOR || resultCode != DialogFragmentCallback.RESULT_OK || data == null) return
        val view = overlayPager.currentView ?: return
        view.findViewById<TextView>(data.getInt(TextEditorDialogFragment.KEY_VIEW_ID))?.text =
            data.getString(TextEditorDialogFragment.KEY_TEXT)
    }

    /**
     * Depth-first: the view itself if it is a TextView, else its children in order; null for null
     * or any other view.
     */
    private fun firstTextView(view: View?): TextView? = when (view) {
        is TextView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstTextView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    // endregion

    // region stickers

    @Subscribe
    fun onEvent(event: StickerPageFragment.OnItemClickEvent) {
        // The sticker copies the attributes of the clicked item; the list and the layer gain
        // entries in the same order.
        val sticker = Sticker().apply { attributes.putAll(event.attributes) }
        stickers.add(sticker)
        stickersLayer.addView(createStickerView(sticker), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    @Subscribe
    fun onEvent(event: StickerTopPanelFragment.OnMenuItemClickEvent) {
        when (event.id) {
            R.id.hide_show -> stickersLayer.visibility =
                if (stickersLayer.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            // Delete removes the newest sticker, the last list entry together with the layer's
            // last child, and does nothing when the list is empty.
            R.id.delete -> if (stickers.isNotEmpty()) {
                stickers.removeAt(stickers.size - 1)
                stickersLayer.removeViewAt(stickersLayer.childCount - 1)
            }
        }
    }

    private fun createStickerView(sticker: Sticker): View {
        val attributes = sticker.attributes
        // The provider receives the current places, or an empty list when there are none yet.
        val textProvider = TextProvider(requireActivity()).apply { setPlaces(getDataViewModel().getPlaces().value ?: emptyList()) }
        // An image path from srcProvider takes precedence over the plain src attribute; with
        // neither, the sticker is a text view.
        val src = attributes["srcProvider"]?.let { textProvider.getText(it, attributes) } ?: attributes["src"]
        if (src != null) {
            val image = ImageView(requireContext())
            try {
                requireContext().assets.open(src).use { image.setImageBitmap(BitmapFactory.decodeStream(it)) }
            } catch (e: IOException) {
                // An asset that cannot be opened shows a generic icon instead.
                image.setImageResource(R.drawable.ic_tag_faces_black_24dp)
            }
            return image
        }
        val textView = TextView(requireContext()).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f) }
        // Only attributes prefixed with android: are applied, through the JSON layout parser's
        // TextView parser; other keys are read below.
        JsonLayoutInflater().findParserByType("TextView")
            ?.apply(attributes.filterKeys { it.startsWith("android:") }.toList(), textView)
        // When the attributes gave no text, the text attribute is used, else the text from
        // textProvider.
        if (textView.text.isNullOrBlank()) {
            textView.text = attributes["text"]
                ?: textProvider.getText(attributes["textProvider"], attributes)
        }
        return textView
    }

    // endregion

    // region share

    override fun onFloatingActionMenuItemClick(buttonId: Int) {
        val overlay = overlayPager.currentView
        (shareManager).setOverBitmapToShareProvider(OverBitmapToShareProviderImpl(*listOfNotNull(overlay, stickersLayer).toTypedArray()))
        shareManager.setShareDescription(shareDescription())
        if (IntentHelper.isEditorVideoMode(requireActivity())) {
            // Button 0 shares the plain file; any other id shares a GIF.
            if (buttonId == 0) shareManager.shareVideo(content) else shareManager.shareVideoGIF(content)
        } else {
            if (buttonId == 0) shareManager.shareImage(content, filterIndex) else shareManager.shareImageGIF(content, filterIndex)
        }
    }

    /**
     * The picture (0) and its GIF (1) go into the journal and open the chooser here; ShareManager
     * opens it for the video and its GIF.
     */
    override fun onShareFileCreated(typeStatus: Int, outputPath: String): Boolean {
        if (typeStatus > 1) return false
        // The details are saved before the chooser opens, so the journal holds the picture even if
        // sharing is cancelled.
        saveDetails(outputPath)
        SharingFiles.share(this, "image/*", outputPath, shareDescription(), AndroidUtil.normalizeId(R.id.rc_share))
        return true
    }

    /** The hashtags that the settings ask for: the app's name and the user's own. */
    private fun shareDescription(): String {
        val settings = (requireContext().applicationContext as WeatherShotApplication).settings
        // Each hashtag is added only when its setting is on, and the user's own text only when it
        // is not blank; with both on and own text "#sunset" the result is "#<app name> #sunset",
        // and with neither it is the empty string.
        return listOfNotNull(("#" + getString(R.string.app_name)).takeIf { settings.isAddApplicationNameHashtag },
            settings.ownHashtagText.takeIf { settings.isAddOwnHashtag && it.isNotBlank() }).joinToString(" ")
    }

    /**
     * The saved picture's details for the journal: its size, the date and place written in it,
     * its hashtags as tags, and the original picture and overlay that Edit opens again.
     */
    private fun saveDetails(path: String) {
        val intent = requireActivity().intent
        val exif = ExifTool(path)
        // The width and height are read from the saved file, not from the views.
        val (width, height) = AndroidCompat.measureImage(path)
        PictureDetailsRepository().save(RealmPictureDetails().also { details ->
            details.path = path
            details.width = width
            details.height = height
            // -1 means the file has no EXIF date, and the current time is used instead.
            details.timestamp = exif.getDateTime().takeIf { it != -1L } ?: System.currentTimeMillis()
            // Index 0 is the latitude and index 1 the longitude; without coordinates both stay
            // unset.
            exif.getLatLng()?.let {
                details.latitude = it[0]
                details.longitude = it[1]
            }
            // The picked URI is preferred; otherwise a file URI is built from the stored path, and
            // with neither the value is null.
            details.originalImageUri = (intent.getParcelableExtra<Uri>(getString(R.string.image_uri))
                ?: intent.getStringExtra(getString(R.string.image_path))?.let { Uri.fromFile(File(it)) })?.toString()
            details.collectionId = overlayPager.skinSetId
            // The overlay id is read from the adapter item at the pager's current page.
            details.overlayId = overlayPager.adapter.getData(overlayPager.pager.currentItem).getSkinId()
            // Each #word becomes a tag; \w stops at spaces and hyphens, so "#my_day #sun-set"
            // gives "my_day" and "sun".
            Regex("#(\\w+)").findAll(shareDescription()).forEach { details.tags.add(Tag(it.groupValues[1])) }
        })
        // Tells the subscribers of the details repository that a new entry was saved.
        EventBus.getDefault().post(UpdatePictureDetailsRepositoryEvent())
    }

    override fun handleOnCancelEvent() {
        shareManager.stopMergeVideoAndView()
    }

    private var progressDialog: ProgressDialogFragment? = null

    override fun onPreExecute(data: MutableMap<String, Any>?) {
        val fm = requireFragmentManager()
        // Showing a dialog after the state is saved would throw, so no dialog is shown;
        // progressDialog stays null, and dismissProgress then does nothing.
        if (fm.isStateSaved) return
        progressDialog = ProgressDialogFragment().also {
            it.show(fm, ProgressDialogFragment::class.java.name)
            it.setTitle(data?.get("title") as String?)
        }
    }

    override fun onProgress(data: MutableMap<String, Any>?) {}

    override fun onError(data: MutableMap<String, Any>?) {
        dismissProgress()
        android.widget.Toast.makeText(requireContext(), data?.get("message") as String? ?: "", android.widget.Toast.LENGTH_LONG).show()
    }

    override fun onPostExecute(data: MutableMap<String, Any>?) {
        dismissProgress()
    }

    private fun dismissProgress() {
        // Dismissing with state loss allowed works even when the task finishes after the state was
        // saved.
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    // endregion

    companion object {
        fun newInstance(): Fragment = EditorMiddlePanelFragment()
    }
}
