/*
 * Groups stateless helpers for screen units, image dimensions and install state. dpToPx converts
 * density-independent pixels with the context's display metrics. measureImage reads only the image
 * bounds and, for .jpg files, the EXIF orientation, so the returned size matches the upright
 * image. The two install checks read the package's first-install and last-update times from
 * PackageManager. isInstallFromUpdate also compares those times against a value the caller keeps
 * in the default SharedPreferences.
 */
package mobi.cylerix.commonandroid.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.util.TypedValue
import androidx.preference.PreferenceManager
import java.io.FileInputStream

/**
 * Checks for compatibility between versions of Android.
 */
object AndroidCompat {

    /**
     * The result is dp times the display density; for example, 16 dp at density 2.0 gives 32.0 px.
     */
    fun dpToPx(context: Context, dp: Int): Float {
        val r = context.resources
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics)
    }

    fun dpToPx(context: Context, dp: Float): Float {
        val r = context.resources
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics)
    }

    /**
     * Получить размер изображения
     * @return ширина + высота
     */
    fun measureImage(path: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        // Only the header is decoded: no bitmap is allocated, but outWidth and outHeight are
        // filled.
        options.inJustDecodeBounds = true
        FileInputStream(path).use { imageInStream ->
            BitmapFactory.decodeStream(imageInStream, null, options)

            if (imageInStream.markSupported()) {
                imageInStream.reset()
            }
        }

        // Takes the text after the last dot. A path with no dot gives lastIndexOf -1, so the whole
        // path is used.
        val extension = path.substring(path.lastIndexOf(".") + 1)
        var orientation = ExifInterface.ORIENTATION_NORMAL
        // The match is case-sensitive and accepts only "jpg". Every other extension keeps
        // ORIENTATION_NORMAL and the stored width/height order.
        if (extension == "jpg") {
            val exifInterface = ExifInterface(path)
            orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            )
        }

        val imageSize: Pair<Int, Int>

        // Quarter-turn orientations (90, 270, transpose, transverse) swap the sides: a stored
        // 4000x3000 image tagged ROTATE_90 returns (3000, 4000). Flips, 180, normal and unknown
        // values keep the stored order.
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {
                imageSize = Pair(options.outWidth, options.outHeight)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                imageSize = Pair(options.outHeight, options.outWidth)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                imageSize = Pair(options.outWidth, options.outHeight)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                imageSize = Pair(options.outHeight, options.outWidth)
            }

            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                imageSize = Pair(options.outWidth, options.outHeight)
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                imageSize = Pair(options.outWidth, options.outHeight)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                imageSize = Pair(options.outHeight, options.outWidth)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                imageSize = Pair(options.outHeight, options.outWidth)
            }
            else -> imageSize = Pair(options.outWidth, options.outHeight)
        }

        return imageSize
    }

    /**
     * Проверка "приложение установлено впервые".
     * В данной реализации происходит сравнение времени первой установки и времени установки обновления.
     * @return true, если первая установка приложения.
     */
    fun isFirstInstall(context: Context): Boolean {
        var firstInstall = true
        try {
            // Equal times mean the package has not been updated since it was installed.
            if (context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                    != context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime) {
                // app is not first install
                firstInstall = false
            }
        } catch (ne: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the method still returns true.
            ne.printStackTrace()
        }
        return firstInstall
    }

    /**
     * Проверка, что приложение установлено из обновления
     * В данной реализации происходит сравнение времени первой установки и времени установки обновления.
     * @param savedUpdateTimePrefsKey ключ сохраненного времени последнего обновления
     * @return true, если установка обновления
     */
    fun isInstallFromUpdate(context: Context, savedUpdateTimePrefsKey: String): Boolean {
        var isInstallFromUpdate = false
        try {
            val firstInstallTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            val lastUpdateTime = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime

            // Gives -1 when the key was never saved, so any update counts as new.
            val savedUpdateTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(savedUpdateTimePrefsKey, -1)
            // This method does not write the preference. It keeps returning true until the caller
            // stores lastUpdateTime under savedUpdateTimePrefsKey.
            if (firstInstallTime != lastUpdateTime && lastUpdateTime != savedUpdateTime) {
                // app was updated since the saved update time
                isInstallFromUpdate = true
            }


        } catch (ne: PackageManager.NameNotFoundException) {
            ne.printStackTrace()
        }
        return isInstallFromUpdate
    }
}
