/*
 * Inflates the editor's toolbar menu: two items pick an image or a video through the system
 * content picker, and two open the tools and the stickers. A pick result rewrites the activity's
 * intent extras and editor mode, posts the matching event on the default EventBus, and then makes
 * the editor panel, found by its class-name tag, reload its content. Cancelled picks and results
 * without a URI change nothing.
 */
package mobi.cylerix.photoweather.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.example.backstackpressedmanager.api.AbstractFragment
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.helpers.IntentHelper
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.util.UriMetadataExtractor
import org.greenrobot.eventbus.EventBus

/**
 * The editor's toolbar: pick another picture or video from the device's gallery, open the tools
 * or the stickers. A picked picture or video replaces the one in the editor, and the editor mode
 * it sets is announced with [OnPickImageFromAndroidGalleryEvent] or
 * [OnPickVideoFromAndroidGalleryEvent].
 */
class EditorTopPanelToolbarFragment : AbstractFragment() {

    class OnPickImageFromAndroidGalleryEvent

    class OnPickVideoFromAndroidGalleryEvent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_editor__top_panel_toolbar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu_editor_top_panel)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_pick_image -> pick("image/*", RC_PICK_IMAGE)
                R.id.action_pick_video -> pick("video/*", RC_PICK_VIDEO)
                R.id.tools_button -> Navigation(this).navigateToTools()
                R.id.action_stickers -> Navigation(this).navigateToStickers()
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
    }

    private fun pick(type: String, requestCode: Int) {
        // GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a stream.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, or a result with no URI, leaves the editor as it is.
        if (resultCode != Activity.RESULT_OK || uri == null) return
        val activity = requireActivity()
        when (requestCode) {
            RC_PICK_IMAGE -> {
                // The path and crop extras are removed so that the picked URI is the only picture
                // source, as in the other places that change the picture.
                IntentHelper.setEditorMode(activity, false)
                activity.intent.removeExtra(getString(R.string.image_path))
                activity.intent.removeExtra(getString(R.string.cropped_bitmap_byte_array))
                activity.intent.putExtra(getString(R.string.image_uri), uri)
                EventBus.getDefault().post(OnPickImageFromAndroidGalleryEvent())
            }
            RC_PICK_VIDEO -> {
                // A video without a file path ends the handling before the mode, the intent or the
                // editor change.
                val path = UriMetadataExtractor().getMetadata(activity, uri).path ?: return
                IntentHelper.setEditorMode(activity, true)
                activity.intent.putExtra(getString(R.string.last_record_path), path)
                EventBus.getDefault().post(OnPickVideoFromAndroidGalleryEvent())
            }
            else -> return
        }
        (requireFragmentManager().findFragmentByTag(EditorMiddlePanelFragment::class.java.name) as? EditorMiddlePanelFragment)
            ?.reloadContent()
    }

    companion object {
        private const val RC_PICK_IMAGE = 11
        private const val RC_PICK_VIDEO = 12

        fun newInstance() = EditorTopPanelToolbarFragment()
    }
}
