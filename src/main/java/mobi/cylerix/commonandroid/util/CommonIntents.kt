/*
 * Launches common system screens from a given Context and builds an image-picker Intent. The
 * instance methods start an activity only when one resolves for the intent, and otherwise do
 * nothing. The companion method only builds the Intent and leaves launching to the caller.
 */
package mobi.cylerix.commonandroid.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings

class CommonIntents(private val context: Context) {

    fun openWebPage(url: String) {
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // resolveActivity is null when no installed app handles the URL, so the call is skipped
        // silently.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Открыть окно настроек местоположения
     */
    fun openLocationSourceSettings() {
        val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Some devices may offer no location settings screen, in which case nothing happens.
        if (callGPSSettingIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(callGPSSettingIntent)
        }
    }

    companion object {

        /**
         * Выбрать изображение
         */
        fun openImageDocument(): Intent {
            // The caller must launch this intent for a result to receive the chosen document's
            // Uri.
            val contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT, contentUri)
            intent.type = "image/*"
            return intent
        }
    }
}
