/*
 * Asks the user how to go on when a picked image or video has no location data, and returns the
 * choice to the target fragment. Each newInstance factory stores a message resource, the metadata
 * and either an image Uri or a video path in the arguments; onCreate reads them back.
 * onCreateDialog then builds a non-cancelable alert whose radio group starts on manual input. Both
 * buttons share one listener that dismisses, pops the back stack and calls the target's
 * onActivityResult. Only OK sends an Intent with the checked radio id, the metadata and the media
 * reference that was given.
 */
package mobi.cylerix.photoweather.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import mobi.cylerix.commonjava.exceptions.MissingArgumentException
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback
import mobi.cylerix.photoweather.util.UriMetadataExtractor

/**
 * Dialog that is shown in case the picked image or video has no location data.
 * The user picks how to continue from a radio group.
 */
class NoMediaLocationDialogFragment : DialogFragment() {

    companion object {

        /**
         * These keys are used both for the arguments and for the extras of the result Intent.
         */
        const val MESSAGE_ID = "dialogMessageId"
        const val METADATA = "metadata"
        const val RESULT_ID = "resultId"
        const val IMAGE_URI = "imageUri"
        const val VIDEO_PATH = "videoPath"

        fun newInstance(imageUri: Uri, metadata: UriMetadataExtractor.Metadata): NoMediaLocationDialogFragment {
            val args = Bundle().apply {
                putInt(MESSAGE_ID, R.string.no_location_data_in_image)
                putParcelable(METADATA, metadata)
                putParcelable(IMAGE_URI, imageUri)
            }
            return NoMediaLocationDialogFragment().apply {
                arguments = args
            }
        }

        fun newInstance(videoPath: String, metadata: UriMetadataExtractor.Metadata): NoMediaLocationDialogFragment {
            val args = Bundle().apply {
                putInt(MESSAGE_ID, R.string.no_location_data_in_video)
                putParcelable(METADATA, metadata)
                putString(VIDEO_PATH, videoPath)
            }
            return NoMediaLocationDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Stays 0 only if the arguments lack MESSAGE_ID; both factories always set it.
     */
    private var messageId: Int = 0
    private lateinit var metadata: UriMetadataExtractor.Metadata

    private var imageUri: Uri? = null
    private var videoPath: String? = null

    //region LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageId = requireArguments().getInt(MESSAGE_ID)
        // Metadata is required. Without it, creation fails here instead of later in the click
        // listener.
        metadata = requireArguments().getParcelable(METADATA) ?: throw MissingArgumentException()
        // Exactly one of imageUri and videoPath is non-null, depending on which factory built the
        // fragment.
        imageUri = requireArguments().getParcelable(IMAGE_URI)
        videoPath = requireArguments().getString(VIDEO_PATH)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = AlertDialog.Builder(requireContext())
                .setTitle(android.R.string.dialog_alert_title)
                .setIcon(android.R.drawable.ic_dialog_alert)
        // The fragment view does not exist yet while the dialog is being created
        val content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_missing_location_data, view?.findViewById<ConstraintLayout>(R.id.content), false)
        content.findViewById<TextView>(R.id.text_message)?.setText(messageId)
        val radioGroup = content.findViewById<RadioGroup>(R.id.radio_group)
        // The preset choice means OK always reports a real button id rather than -1, RadioGroup's
        // value for no selection.
        radioGroup.check(R.id.input_manually)
        alertDialog.setView(content)
        alertDialog.setCancelable(false)
        // DialogFragment applies its own cancelable flag to the dialog, so this line, not the
        // builder call, is what blocks back-press and outside taps.
        isCancelable = false

        val onClickListener = DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            requireFragmentManager().popBackStackImmediate()
            // With no target fragment, the choice is dropped after the dialog closes.
            targetFragment?.onActivityResult(
                targetRequestCode,
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    DialogFragmentCallback.RESULT_OK
                } else {
                    DialogFragmentCallback.RESULT_CANCEL
                },
                (if (which == DialogInterface.BUTTON_POSITIVE) Intent() else null)?.apply {
                    putExtra(RESULT_ID, radioGroup.checkedRadioButtonId)
                    putExtra(METADATA, metadata)
                    imageUri?.let { putExtra(IMAGE_URI, it) }
                    videoPath?.let { putExtra(VIDEO_PATH, it) }
                }
            )
        }

        // Both buttons share the listener; the which argument is the only thing that tells OK from
        // Cancel.
        alertDialog.setPositiveButton(android.R.string.ok, onClickListener)
        alertDialog.setNegativeButton(android.R.string.cancel, onClickListener)
        return alertDialog.create()
    }

    //endregion
}
