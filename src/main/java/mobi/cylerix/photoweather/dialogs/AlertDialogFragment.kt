package mobi.cylerix.photoweather.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import mobi.cylerix.photoweather.presentation.ui.dialogs.AbstractDialogFragment
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback

class AlertDialogFragment : AbstractDialogFragment() {

    /**
     * Title and message are kept only in these fields, not in the arguments, so set them before
     * the dialog is built.
     */
    var _title: CharSequence = ""
    var _message: CharSequence = ""

    //region LIFECYCLE

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(_title)
            setMessage(_message)
            setPositiveButton(android.R.string.ok) { _, _ ->
                resultCode = DialogFragmentCallback.RESULT_OK
                // On OK the result data is the arguments bundle, which carries the request code
                // from newInstance.
                setData(arguments!!)
                dismiss()
            }
        }.create()
    }

    //endregion

    fun setTitle(text: CharSequence) {
        _title = text
    }

    fun setMessage(text: CharSequence) {
        _message = text
    }

    companion object {

        fun newInstance(
            requestCode: Int
        ): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    // Read back through the result data when OK is pressed.
                    putInt("request_code", requestCode)
                }
            }
        }
    }
}
