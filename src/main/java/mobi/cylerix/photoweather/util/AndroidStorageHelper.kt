/*
 * Lists external images from the media store as Files built from their path column, newest taken
 * first.
 */
package mobi.cylerix.photoweather.util

import android.content.ContentResolver
import android.provider.MediaStore
import java.io.File

class AndroidStorageHelper {
    /**
     * The device's pictures in the media store, newest first.
     */
    fun findAllImages(contentResolver: ContentResolver): List<File> {
        val images = ArrayList<File>()
        // With no cursor the result is empty; use closes the cursor after the loop.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA),
            null, null,
            MediaStore.Images.Media.DATE_TAKEN + " DESC"
        )?.use { cursor ->
            val column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                // Rows with a null path are skipped.
                cursor.getString(column)?.let { images.add(File(it)) }
            }
        }
        return images
    }
}
