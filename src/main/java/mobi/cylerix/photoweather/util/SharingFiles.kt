/*
 * Sends a media file with accompanying text through the system share chooser, starting from a
 * Context, a Fragment or an Activity. Each overload turns the file path into a content URI through
 * FileProvider under one fixed authority. It adds a read-grant flag when that URI exists, and
 * attaches the URI and the text as extras of an ACTION_SEND intent. The Context overload starts
 * the chooser without waiting for a result, while the Fragment and Activity overloads start it
 * under the caller's requestCode.
 */
package mobi.cylerix.photoweather.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

object SharingFiles {
    /**
     * mediaType becomes the intent's MIME type, for example image/jpeg. If the path can't be
     * mapped to a content URI, the chooser still opens, with a null EXTRA_STREAM and only the
     * text.
     */
    fun share(context: Context, mediaType:String, mediaPath:String, text:String) {
        Intent(Intent.ACTION_SEND).apply {
            type = mediaType

            val file = File(mediaPath)

            val uri =
                try {
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // paths configured for this provider authority; that case is turned into a
                    // null URI here instead of propagating.
                    FileProvider.getUriForFile(
                        context,
                        "air.byss.mobi.instaweatherpro.provider",
                        file)
                }catch (e: IllegalArgumentException) {
                    // The selected file can't be shared.
                    Log.e("File Selector",
                        "The selected file can't be shared: " + file.path)
                    null
                }

            if (uri != null) {
                // Grant temporary read permission to the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)

            // No result is awaited from this start; the chooser simply opens over the given
            // context.
            context.startActivity(
                Intent.createChooser(this, "Share to"))
        }
    }

    /**
     * text may be null here, in which case EXTRA_TEXT is put as null.
     */
    fun share(fragment: Fragment, mediaType:String, mediaPath:String, text:String?, requestCode: Int) {
        Intent(Intent.ACTION_SEND).apply {
            type = mediaType

            val file = File(mediaPath)
            // requireContext throws IllegalStateException if the fragment is not attached, so this
            // overload must be called while it is.
            val context = fragment.requireContext()

            val uri =
                try {
                    FileProvider.getUriForFile(
                        context,
                        "air.byss.mobi.instaweatherpro.provider",
                        file)
                }catch (e: IllegalArgumentException) {
                    // The selected file can't be shared.
                    Log.e("File Selector",
                        "The selected file can't be shared: " + file.path)
                    null
                }

            if (uri != null) {
                // Grant temporary read permission to the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)

            // The outcome is delivered to this fragment's onActivityResult under requestCode.
            fragment.startActivityForResult(
                Intent.createChooser(this, "Share to"), requestCode)
        }
    }

    /**
     * Unlike the other two overloads, the extras are set and the chooser is started only when a
     * content URI was obtained; otherwise the error is logged and nothing opens.
     */
    fun share(activity: Activity, mediaType:String, mediaPath:String, text:String, requestCode: Int) {
        Intent(Intent.ACTION_SEND).apply {
            type = mediaType

            val file = File(mediaPath)

            val uri =
                try {
                    FileProvider.getUriForFile(
                        activity,
                        "air.byss.mobi.instaweatherpro.provider",
                        file)
                }catch (e: IllegalArgumentException) {
                    // The selected file can't be shared.
                    Log.e("File Selector",
                        "The selected file can't be shared: " + file.path)
                    null
                }

            if (uri != null) {
                // Grant temporary read permission to the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, text)

                activity.startActivityForResult(
                    Intent.createChooser(this, "Share to"), requestCode
                )
            }
        }
    }
}
