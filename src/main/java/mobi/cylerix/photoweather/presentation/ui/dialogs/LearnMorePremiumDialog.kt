/*
 * A full-screen, dark-themed dialog that promotes the premium subscription. The hosting activity
 * must implement BillingProvider. It decides whether the view shows a thank-you note or a visible
 * free-trial button, and it is asked for product data. EventBus events are received only between
 * onStart and onStop. A product-details event fills in the trial length and the price, and an
 * inventory event checks subscriber status again. The trial button starts the billing flow and
 * logs an analytics event.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.events.InventoryUpdatedEvent
import mobi.cylerix.photoweather.events.ProductDetailsFetchedEvent
import mobi.cylerix.photoweather.util.EventBusUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.Period

class LearnMorePremiumDialog :
    FullScreenDialogFragment() {

    private lateinit var billingProvider: BillingProvider

    private lateinit var toolbar: Toolbar
    private lateinit var startFreeTrialButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast throws if the activity does not implement BillingProvider, so this dialog may
        // only be shown from such an activity.
        billingProvider = activity as BillingProvider
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        // The animation is set before the dialog is returned, so it already applies the first time
        // the dialog appears.
        window.attributes.windowAnimations = R.style.FullScreenDialogAnimation
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.learn_more_premium, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById<Toolbar>(air.byss.mobi.instaweatherpro.R.id.toolbar).also {
            it.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dismiss()
                }
            })
        }
        startFreeTrialButton = view.findViewById(air.byss.mobi.instaweatherpro.R.id.start_free_trial_button)

        // refreshUI calls requireView, so it can only run from this point onward, once
        // onCreateView has returned a view.
        refreshUI()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onActivityCreated runs after onViewCreated, so this lookup finds the same inflated
        // button.
        requireView().findViewById<Button>(R.id.start_free_trial_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                billingProvider.launchBillingFlow()
                logEventInitiatePurchaseFlow()
            }
        })

        // This call asks for product data, while the ProductDetailsFetchedEvent handler below is
        // what fills in the title and the price text.
        billingProvider.fetchProductData()
    }

    override fun onStart() {
        super.onStart()
        // Because registration lasts only from onStart to onStop, events posted while the dialog
        // is stopped are not received.
        EventBusUtils.subscribe(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unsubscribe(this)
    }

    @Subscribe
    fun onEvent(event: InventoryUpdatedEvent) {
        // Checks the subscription state again, so a finished purchase hides the trial button.
        refreshUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(productDetailsFetchedEvent: ProductDetailsFetchedEvent) {
        val productDetailsList = productDetailsFetchedEvent.productDetailsList

        // The event can arrive after the view has been destroyed, so the view is checked first. An
        // empty list leaves the layout text as it is, and only the first product is used.
        if (view != null && !productDetailsList.isEmpty()) {
            val productDetails = productDetailsList[0]
            // The period is an ISO-8601 string that Joda parses. For example, "P1W" becomes 7 days
            // and "P3D" becomes 3. toStandardDays cannot convert months or years, so the period
            // has to be given in weeks or days.
            val freeTrialPeriodDays =
                Period.parse(productDetails.getFreeTrialPeriod("P7D")).toStandardDays().days
            requireView().findViewById<AppCompatTextView>(R.id.title).text =
                    String.format(getString(R.string.learn_more_period_text), freeTrialPeriodDays)

            // The formatted price from the product details is put as it is into the
            // learn_more_price_info format string.
            val priceInfoText = String.format(getString(R.string.learn_more_price_info), productDetails.price)
            requireView().findViewById<TextView>(R.id.price_info).text = priceInfoText
        }
    }

    private fun refreshUI() {
        if (billingProvider.isSubscriber) {
            requireView().findViewById<TextView>(R.id.price_info).setText(R.string.learn_more_thanks_for_purchase)
            requireView().findViewById<Button>(R.id.start_free_trial_button).visibility = View.GONE
        } else {
            // A non-subscriber triggers another product-data request each time the UI is
            // refreshed, including on every inventory update.
            billingProvider.fetchProductData()
            requireView().findViewById<Button>(R.id.start_free_trial_button).visibility = View.VISIBLE
        }
    }

    private fun logEventInitiatePurchaseFlow() {
        // The application context must implement AnalyticsCenterProvider. If
        // getAnalytics("firebase") returns null, the ?. call skips logging without an error.
        val analyticsCenterProvider = context?.applicationContext as AnalyticsCenterProvider
        val params = Bundle()
        params.putString("from", "learn_more_premium_dialog")
        analyticsCenterProvider.analyticsCenter
            .getAnalytics("firebase")
            ?.logEvent("initiate_purchase_flow", params)
    }

    /**
     * A fixed false value makes FullScreenDialogFragment pick the dark full-screen theme.
     */
    override val isLightTheme: Boolean get() = false

    companion object {

        /**
         * Only the request code goes into the arguments, because this dialog reads no other
         * argument.
         */
        fun newInstance(requestCode: Int): LearnMorePremiumDialog {
            val dialogFragment = LearnMorePremiumDialog()
            val bundle = Bundle()
            bundle.putInt("request_code", requestCode)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
