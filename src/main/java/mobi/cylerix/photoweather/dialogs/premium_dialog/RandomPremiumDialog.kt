/*
 * Shows a premium upsell dialog whose artwork and text come from one variant picked at random from
 * a JSON asset list. onCreate parses the list and picks the variant, onViewCreated fills the
 * inflated layout from it, and onActivityCreated wires the two buttons. Every later step reads the
 * chosen variant from data, so onCreate must run first. Starting the trial hands off to the host
 * activity's billing flow and logs two analytics events, one of them naming the variant.
 */
package mobi.cylerix.photoweather.dialogs.premium_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.example.app.processors.StringAttributeProcessor

import java.io.InputStreamReader
import java.util.Random

import mobi.cylerix.commonjava.graphics.Color
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.dialogs.premium_dialog.data.Variant
import mobi.cylerix.photoweather.presentation.ui.dialogs.AbstractDialogFragment
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback

class RandomPremiumDialog : AbstractDialogFragment() {

    companion object {
        /**
         * Only the request code goes into the arguments, so the variant is not saved and is picked
         * again each time the fragment is created.
         */
        fun newInstance(requestCode: Int): RandomPremiumDialog {
            val args = Bundle()
            args.putInt("request_code", requestCode)

            val fragment = RandomPremiumDialog()
            fragment.setArguments(args)
            return fragment
        }
    }

    private val random: Random = Random()
    lateinit var data: Variant

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)

        val gson = GsonBuilder().create()
        // The TypeToken keeps the array element type, so Gson builds Variant objects from the
        // top-level JSON array.
        val type = object : TypeToken<Array<Variant>>() {}.type
        val variants: Array<Variant> = gson
            .fromJson(JsonReader(InputStreamReader(requireContext().assets.open("dialog_premium/variants.json"))), type)
        // nextInt(size) gives an index from 0 to size-1, for example 0, 1 or 2 for three variants,
        // and an empty array makes nextInt throw IllegalArgumentException.
        data = variants[random.nextInt(variants.size)]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_premium_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData(data)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onActivityCreated runs after onViewCreated, so view is already set, and the host
        // activity must implement BillingProvider or the cast throws.
        view!!.findViewById<Button>(R.id.start_free_trial_button).setOnClickListener {
            (activity as BillingProvider).launchBillingFlow()
            logEventInitiatePurchaseFlow()
            logEventRandomPremiumDialogInitiatePurchaseFlow()
            dismiss()
        }

        // Only this button sets a result code before dismissing, while the trial button dismisses
        // without one.
        view!!.findViewById<Button>(R.id.learn_more_button).setOnClickListener {
            setResultCode(DialogFragmentCallback.RESULT_OK)
            dismiss()
        }

    }

    private fun loadData(data: Variant) {
        Glide
            .with(requireContext())
            .load("file:///android_asset/${data.background}")
            .into(view!!.findViewById<View>(R.id.header_background) as ImageView)

        // The foreground image is optional, and with a null src nothing is loaded into header_src.
        data.src?.let {
            Glide
                .with(requireContext())
                .load("file:///android_asset/${it}")
                .into(view!!.findViewById<View>(R.id.header_src) as ImageView)
        }

        object : StringAttributeProcessor<TextView>() {
            override fun handleValue(value: String, view: TextView) {
                view.text = value
            }
        }.process(
            data.title,
            view!!.findViewById<AppCompatTextView>(R.id.title)
        )
        view!!.findViewById<AppCompatTextView>(R.id.title).setTextColor(
            Color.parseColorOrDefault(data.titleTextColor, android.graphics.Color.BLACK)
        )

        object : StringAttributeProcessor<TextView>() {
            override fun handleValue(value: String, view: TextView) {
                view.text = value
            }
        }.process(
            data.message,
            view!!.findViewById<AppCompatTextView>(R.id.message)
        )
    }

    private fun logEventInitiatePurchaseFlow() {
        // The application context must implement AnalyticsCenterProvider, and if no "firebase"
        // analytics is returned, the ?. call skips the event.
        val analyticsCenter = (context?.applicationContext as AnalyticsCenterProvider).getAnalyticsCenter()

        val data = Bundle()
        data.putString("from", "random_premium_dialog")
        analyticsCenter.getAnalytics("firebase")?.logEvent("initiate_purchase_flow", data)
    }

    private fun logEventRandomPremiumDialogInitiatePurchaseFlow() {
        val analyticsCenter = (context?.applicationContext as AnalyticsCenterProvider).getAnalyticsCenter()

        val data = Bundle()
        // this.data refers to the chosen variant, because the local Bundle named data hides the
        // property.
        data.putString("variant", this.data.name)
        analyticsCenter.getAnalytics("firebase")?.logEvent("rpd_initiate_purchase_flow", data)
    }
}
