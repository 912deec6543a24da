/*
 * newInstance nests the caller's bundle under a private key, beside the request code that the base
 * class reads. onCreateDialog unpacks that bundle and shows its text. On OK it copies the whole
 * bundle and replaces only KEY_TEXT, so KEY_VIEW_ID and any other keys come back unchanged.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs.texteditor

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.presentation.ui.dialogs.AbstractDialogFragment
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback

/**
 * Edits an overlay text. The data bundle carries [KEY_TEXT] (the text to edit) and [KEY_VIEW_ID]
 * (the view it belongs to); OK returns both, with the edited text, as the dialog's result.
 */
class TextEditorDialogFragment : AbstractDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing nested bundle becomes an empty one, so the field starts empty.
        val input = requireArguments().getBundle(KEY_DATA) ?: Bundle()
        // The dialog view has no parent yet, so it is inflated without a root.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog__input, null, false)
        val editText = view.findViewById<EditText>(R.id.edit_text)
        editText.setText(input.getString(KEY_TEXT))
        view.findViewById<android.view.View>(R.id.positive_button).setOnClickListener {
            // The result must be set before dismiss, because onDismiss in the base class reads it.
            resultCode = DialogFragmentCallback.RESULT_OK
            data = Bundle(input).apply { putString(KEY_TEXT, editText.text.toString()) }
            dismiss()
        }
        // Sets no result, so the base reports the cancel code and no data.
        view.findViewById<android.view.View>(R.id.negative_button).setOnClickListener { dismiss() }
        // The buttons are part of the custom layout, so the builder adds none.
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        const val KEY_TEXT = "text"
        const val KEY_VIEW_ID = "view_id"
        private const val KEY_DATA = "data"

        fun newInstance(requestCode: Int, data: Bundle): DialogFragment = TextEditorDialogFragment().apply {
            arguments = Bundle().apply {
                // This key must match the one AbstractDialogFragment reads.
                putInt("request_code", requestCode)
                putBundle(KEY_DATA, data)
            }
        }
    }
}
