/*
 * A callback that dialog fragments use to hand back a request code, a result code and an optional
 * data bundle.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs

import android.os.Bundle

interface DialogFragmentCallback {

    fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?)

    companion object {
        // The two codes have the same values as Activity.RESULT_OK (-1) and
        // Activity.RESULT_CANCELED (0).
        val RESULT_OK = -1
        val RESULT_CANCEL = 0
    }
}
