/*
 * Dialog fragment that shows one announcement, with its image, title and message, taken from a
 * Serializable Data in its arguments. Build it through newInstance, because onActivityCreated
 * reads and casts the "data" argument. The host activity must implement BillingProvider, and the
 * application context must implement AnalyticsCenterProvider. Each button first dismisses the
 * dialog, then either starts the billing flow or opens the post details and logs an event. On
 * dismissal, the four pending "next*" preferences are removed when the stored key equals this
 * dialog's postKey.
 */
package mobi.cylerix.photoweather.features.whatsnewdialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide

import java.io.Serializable

import kotlinx.android.synthetic.main.dialog_whats_new.view.*

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.helpers.PrivateSettings
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.presentation.ui.dialogs.AbstractDialogFragment

class WhatsNewDialog : AbstractDialogFragment() {

    /**
     * Serializable so it can travel in the arguments Bundle and be restored when the fragment is
     * recreated.
     */
    data class Data(
            val postKey: String,
            val imageUrl: String,
            val title: String,
            val message: String
    ) : Serializable

    /**
     * Assigned in onActivityCreated from the arguments; onDismiss later compares against its
     * postKey.
     */
    lateinit var data: Data

    private lateinit var billingProvider: BillingProvider
    private lateinit var navigation: Navigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_whats_new, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException if the hosting activity does not implement BillingProvider.
        billingProvider = requireActivity() as BillingProvider
        navigation = Navigation(this)
        // The cast fails if the arguments lack "data"; newInstance always supplies it.
        data = arguments?.getSerializable("data") as Data

        Glide.with(requireContext())
                .load(data.imageUrl)
                .into(requireView().image_view)

        requireView().title.text = data.title
        requireView().message.text = data.message

        requireView().premium_button.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                billingProvider.launchBillingFlow()
            }
        })

        requireView().read_more_button.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                navigation.showWhatsNewPostDetails(data.postKey)

                val analyticsCenter = getAnalyticsCenter()
                // The event is logged only when the center returns an analytics instance for the
                // "firebase" key.
                val analytics = analyticsCenter.getAnalytics("firebase")
                analytics?.logEvent("enter_whats_new", null)
            }
        })
    }

    private fun getAnalyticsCenter(): AnalyticsCenter {
        val activity = requireContext()
        val applicationContext = activity.applicationContext
        val analyticsProvider = applicationContext as AnalyticsCenterProvider
        return analyticsProvider.analyticsCenter
    }

    override fun onDismiss(dialog: DialogInterface) {
        // With no attached context the preference cleanup is skipped, but the dialog still
        // dismisses.
        context?.let {
            val settings = PrivateSettings()
            val nextPostKey = settings.getPreferences(it).getString("nextPostKey", null)
            // The entries are cleared only on an exact key match: for example, a stored "a"
            // against a postKey of "b" leaves all four untouched, as does a missing key.
            if (nextPostKey != null && nextPostKey == data.postKey) {
                val editor = settings.getPreferences(it).edit().apply {
                    remove("nextPostKey")
                    remove("nextImageUrl")
                    remove("nextTitle")
                    remove("nextMessage")
                }
                editor.apply()
            }
        }
        super.onDismiss(dialog)
    }

    companion object {

        fun newInstance(requestCode: Int, data: Data): WhatsNewDialog {
            val dialog = WhatsNewDialog()
            val args = Bundle()
            args.putInt("request_code", requestCode)
            args.putSerializable("data", data)
            dialog.arguments = args
            return dialog
        }
    }
}
