/*
 * Shows a premium offer dialog for one skin set. newInstance puts the set id into the fragment
 * arguments. onCreate reads that id and takes the repository from the application context.
 * onViewCreated looks the set up and fills the title and message, and onActivityCreated wires the
 * two buttons. The trial button starts billing through the hosting activity, logs an analytics
 * event and closes; the learn-more button passes RESULT_OK to setResultCode, then closes. A
 * missing id or an unknown set throws NoSuchElementException.
 */
package mobi.cylerix.photoweather.dialogs.skin_catalog_premium_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import java.util.NoSuchElementException

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.overlays.OverlayProvider
import mobi.cylerix.photoweather.overlays.repository.SkinsSetsRepository
import mobi.cylerix.photoweather.presentation.ui.dialogs.AbstractDialogFragment
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback

import org.apache.commons.lang3.text.WordUtils

class SkinSetPremiumDialog : AbstractDialogFragment() {

    companion object {

        /**
         * Both values go into the arguments Bundle so the framework can restore them when it
         * re-creates the fragment; onCreate reads skin_set_id back from the same key.
         */
        fun newInstance(requestCode: Int, skinSetId: String): SkinSetPremiumDialog {
            val args = Bundle()
            args.putInt("request_code", requestCode)
            args.putString("skin_set_id", skinSetId)
            return SkinSetPremiumDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Stays empty until onCreate copies the argument in, and onViewCreated depends on that order.
     */
    var skinSetId = ""

    lateinit var skinsSetsRepository: SkinsSetsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        // Throws at once when the dialog was built without newInstance or without an id.
        skinSetId = arguments?.getString("skin_set_id") ?: throw NoSuchElementException()
        // The application class must implement OverlayProvider, otherwise this cast throws
        // ClassCastException.
        val overlayProvider = requireContext().applicationContext as OverlayProvider
        skinsSetsRepository = overlayProvider.skinsSetsRepository
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.skin_set_dialog_premium, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An id that is not in the repository throws, with the id as the message.
        val overlaySet = skinsSetsRepository.find(skinSetId)
            ?: throw NoSuchElementException(skinSetId)
        requireView().findViewById<AppCompatTextView>(R.id.title).apply {
            text = getString(R.string.enjoy_unlimited_access)
        }
        // capitalize uppercases the first letter of each whitespace-separated word and leaves the
        // other letters as they are, so "winter frost" becomes "Winter Frost".
        val overlaySetName = WordUtils.capitalize(overlaySet.displayName)
        requireView().findViewById<AppCompatTextView>(R.id.message).apply {
            // The string resource works as a format pattern that receives the capitalized set
            // name.
            text = String.format(
                getString(R.string.skin_set_premium_dialog_message),
                overlaySetName
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listeners are attached after onViewCreated, so requireView() returns the inflated
        // layout. The hosting activity must implement BillingProvider or a click throws
        // ClassCastException.
        requireView().findViewById<Button>(R.id.start_free_trial_button)
            .setOnClickListener {
                (activity as BillingProvider).launchBillingFlow()
                logEventInitiatePurchaseFlow()
                dismiss()
            }
        requireView().findViewById<Button>(R.id.learn_more_button)
            .setOnClickListener {
                // This is the only button that sets a result code before dismissing.
                setResultCode(DialogFragmentCallback.RESULT_OK)
                dismiss()
            }
    }

    private fun logEventInitiatePurchaseFlow() {
        val analyticsCenterProvider =
            context?.applicationContext as AnalyticsCenterProvider
        val params = Bundle().apply {
            this.putString("from", "skin_catalog_premium_dialog")
        }
        // Looks up the analytics registered under "firebase"; if that lookup yields null, the ?.
        // call skips the event.
        analyticsCenterProvider.analyticsCenter.getAnalytics("firebase")
            ?.logEvent("initiate_purchase_flow", params)
    }
}
