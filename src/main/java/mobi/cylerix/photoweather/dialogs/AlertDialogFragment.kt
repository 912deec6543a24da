/*
 * Shows a simple OK dialog whose title and message live on the fragment and survive recreation
 * through the saved state. Pressing OK sets an OK result code, passes the arguments bundle as
 * result data and dismisses. newInstance is what puts the request code into that bundle, so the OK
 * handler depends on the fragment being created through it.
 */
package mobi.cylerix.photoweather.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import mobi.cylerix.photoweather.presentation.ui.dialogs.AbstractDialogFragment
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback

class AlertDialogFragment : AbstractDialogFragment() {

    /**
     * Title and message are kept in these fields and the saved instance state, not in the
     * arguments, so set them before the dialog is first built.
     */
    var _title: CharSequence = ""
    var _message: CharSequence = ""

    //region LIFECYCLE

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // After recreation, the saved values replace the field defaults; the current fields act
        // only as fallbacks for missing keys.
        savedInstanceState?.let {
            _title = it.getCharSequence(KEY_TITLE, _title)
            _message = it.getCharSequence(KEY_MESSAGE, _message)
        }
        return AlertDialog.Builder(requireContext()).apply {
            // Inside apply these calls resolve to the builder's setTitle and setMessage, not to
            // this fragment's setters.
            setTitle(_title)
            setMessage(_message)
            setPositiveButton(android.R.string.ok) { _, _ ->
                resultCode = DialogFragmentCallback.RESULT_OK
                // The !! throws if the fragment was built without newInstance, because then there
                // are no arguments.
                setData(arguments!!)
                dismiss()
            }
        }.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(KEY_TITLE, _title)
        outState.putCharSequence(KEY_MESSAGE, _message)
    }

    //endregion

    fun setTitle(text: CharSequence) {
        _title = text
    }

    fun setMessage(text: CharSequence) {
        _message = text
    }

    companion object {

        private const val KEY_TITLE = "alert_title"
        private const val KEY_MESSAGE = "alert_message"

        fun newInstance(
            requestCode: Int
        ): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    // The OK handler hands this whole bundle back through setData.
                    putInt("request_code", requestCode)
                }
            }
        }
    }
}
