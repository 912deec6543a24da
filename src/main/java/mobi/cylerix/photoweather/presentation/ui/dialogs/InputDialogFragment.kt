/*
 * A dialog that asks the user for one line of text. The caller sets the title and the starting
 * text with setTitle and setMessage before the dialog is shown, and onActivityCreated copies them
 * into the views. After the fragment is recreated, the values kept in the saved bundle are used in
 * their place. The positive button stores the id and the entered text as the result and sets the
 * code to RESULT_OK. Both buttons dismiss the dialog, and the negative button leaves the result
 * untouched.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import mobi.cylerix.photoweather.R

class InputDialogFragment : AbstractDialogFragment() {

    /**
     * Copied from the arguments in onCreate and sent back unchanged in the result bundle. It stays
     * 0 when the dialog has no arguments.
     */
    private var _id: Int = 0
    /**
     * mTitle and mMessage are not saved themselves. After recreation, the text comes from the
     * saved BUNDLE_TITLE and BUNDLE_MESSAGE entries.
     */
    private var mTitle: CharSequence? = null
    private var mMessage: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null)
            _id = arguments!!.getInt(KEY_ID, 0)
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog__input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.positive_button).setOnClickListener(positiveButtonClickListener)
        view.findViewById<View>(R.id.negative_button).setOnClickListener(negativeButtonClickListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // This saves what the views show right now, so text the user typed survives a
        // configuration change.
        val title = requireView().findViewById<TextView>(R.id.title)
        outState.putString(BUNDLE_TITLE, title.text.toString())

        val editText = requireView().findViewById<EditText>(R.id.edit_text)
        outState.putString(BUNDLE_MESSAGE, editText.text.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A saved value wins over the one given through the setters. Each lookup checks for null,
        // so a layout without that view is skipped.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_TITLE)) {
            val title = savedInstanceState.getString(BUNDLE_TITLE)
            if (requireView().findViewById<TextView?>(R.id.title) != null) {
                requireView().findViewById<TextView>(R.id.title).text = title
            }
        } else if (requireView().findViewById<TextView?>(R.id.title) != null) {
            requireView().findViewById<TextView>(R.id.title).text = mTitle
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_MESSAGE)) {
            val message = savedInstanceState.getString(BUNDLE_MESSAGE)
            if (requireView().findViewById<EditText?>(R.id.edit_text) != null) {
                requireView().findViewById<EditText>(R.id.edit_text).setText(message)
            }
        } else if (requireView().findViewById<EditText?>(R.id.edit_text) != null) {
            requireView().findViewById<EditText>(R.id.edit_text).setText(mMessage)
        }
    }

    fun setTitle(title: String) {
        this.mTitle = title
    }

    fun setMessage(message: CharSequence) {
        this.mMessage = message
    }

    private val positiveButtonClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val editText = requireView().findViewById<EditText>(R.id.edit_text)
            // If the edit text is missing, the dialog closes without setting a result code or
            // data.
            if (editText != null) {
                resultCode = DialogFragmentCallback.RESULT_OK
                val bundle = Bundle()
                // Setting the id lets the receiver tell apart several input dialogs that share one
                // request code.
                bundle.putInt(KEY_ID, _id)
                bundle.putString(KEY_TEXT,
                        requireView().findViewById<EditText>(R.id.edit_text)
                                .text
                                .toString())
                data = bundle
            }
            dismiss()
        }
    }

    private val negativeButtonClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            dismiss()
        }
    }

    companion object {

        private val KEY_ID = "id"

        private const val BUNDLE_TITLE = "title"

        private const val BUNDLE_MESSAGE = "message"

        const val KEY_TEXT = "text"

        /**
         * If the caller gives no id, it defaults to -1. onCreate then copies that value into _id,
         * which is different from the 0 used when there are no arguments at all.
         */
        fun newInstance(requestCode: Int, id: Int = -1): InputDialogFragment {
            val dialogFragment = InputDialogFragment()
            val bundle = Bundle()
            bundle.putInt("request_code", requestCode)
            bundle.putInt(KEY_ID, id)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
