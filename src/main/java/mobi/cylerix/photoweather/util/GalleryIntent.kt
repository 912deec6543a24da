/*
 * Builds a GET_CONTENT intent for openable images or videos and starts it from the given fragment.
 */
package mobi.cylerix.photoweather.util

import android.content.Intent
import androidx.fragment.app.Fragment

object GalleryIntent {
    /**
     * Opens the system picker for one picture or video; the result comes back to the fragment with
     * request code 0.
     */
    fun openGalleryForPickImageOrVideo(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // The type matches anything; EXTRA_MIME_TYPES narrows the picker to images and videos.
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
        fragment.startActivityForResult(intent, 0)
    }
}
