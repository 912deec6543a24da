/*
 * Shows a tabbed pager of overlay skin sets and keeps a bottom snack button fragment present only
 * while the current set is locked for the user. onActivityCreated wires everything once the
 * activity exists: repositories from the application, entries from the catalog, the pager adapter,
 * tabs, toolbar and a page listener. Page changes and the view model's current collection id drive
 * each other, and the pager is moved only when the position differs. Inventory events, received
 * only between onStart and onStop, re-run the same access check for the visible page through
 * updateUI.
 */
package mobi.cylerix.photoweather.features.overlaycatalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import java.util.NoSuchElementException

import kotlinx.android.synthetic.main.fragment_overlay_catalog.*

import mobi.cylerix.commonjava.collect.ObservableList
import mobi.cylerix.commonjava.extensions.indexOfFirstOrDefault
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.events.InventoryUpdatedEvent
import mobi.cylerix.photoweather.features.snackbutton.SnackButtonFragment
import mobi.cylerix.photoweather.fragments.skincatalog.a.SkinSetEntry
import mobi.cylerix.photoweather.overlays.OverlayProvider
import mobi.cylerix.photoweather.overlays.repository.SkinCatalogRepository
import mobi.cylerix.photoweather.overlays.repository.SkinsSetsRepository
import mobi.cylerix.photoweather.util.EventBusUtils

import org.greenrobot.eventbus.Subscribe

class OverlayCatalogFragment : Fragment() {
    /**
     * Catalog entries in pager order, so pager position N is elementData[N]. Each skinSetId must
     * exist in skinsSetsRepository or page handling throws.
     */
    private lateinit var elementData: ObservableList<SkinSetEntry>
    lateinit var adapter: Adapter
    private lateinit var billingProvider: BillingProvider
    /**
     * Subscription flag last seen by onEvent. It starts false, so a first event while subscribed
     * triggers updateUI.
     */
    private var lastSubscriptionStatus = false
    lateinit var skinsCatalogRepository: SkinCatalogRepository
    /**
     * Shared at activity scope and read by OverlayCatalogMenuListener, so it is only usable after
     * onActivityCreated has run.
     */
    lateinit var myViewModel:MyViewModel
    lateinit var skinsSetsRepository: SkinsSetsRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_overlay_catalog,
            container, false
        )
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        myViewModel = ViewModelProviders.of(requireActivity()).get(MyViewModel::class.java)


        // The host activity must implement BillingProvider and the application must implement
        // OverlayProvider, or these casts throw ClassCastException.
        billingProvider = requireActivity() as BillingProvider


        skinsSetsRepository = (requireContext().applicationContext as OverlayProvider).skinsSetsRepository
        skinsCatalogRepository = (requireContext().applicationContext as OverlayProvider).skinCatalogRepository


        // Built once from the billing state at this moment. Nothing in this fragment rebuilds the
        // list when inventory changes later.
        elementData = skinsCatalogRepository.getElementData(
            billingProvider.isSubscriber,
            billingProvider.purchasedItemList
        )

        adapter = Adapter(requireContext(),childFragmentManager, elementData)
        view_pager.adapter = adapter


        tab_layout.setupWithViewPager(view_pager)

       val drawable = ContextCompat.getDrawable(requireContext(),R.drawable.ic_arrow_back_black_24dp)
        if (drawable != null) {
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
            toolbar.navigationIcon = drawable

        }


        view_pager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Access is granted when the set is not premium, the user subscribes, or its sku is
            // among the purchased items. The snack button is removed only if present and added
            // only if absent, so repeated selections never stack fragments.
            override fun onPageSelected(position: Int) {
                println("OverlayCatalogFragment.onPageSelected: position=$position")
                val fragmentManager =  childFragmentManager
                val snackButton = fragmentManager.findFragmentById(R.id.snack_button_container)
                // A skinSetId missing from the sets repository is treated as a broken catalog and
                // throws NoSuchElementException.
                val skinSet = skinsSetsRepository.find(
                    elementData[position].skinSetId
                ) ?: throw NoSuchElementException(elementData[position].skinSetId)


                val hasAccess =  (!skinSet.premium ||
                        billingProvider.isSubscriber ||
                        billingProvider.purchasedItemList.contains(skinSet.sku))
                if (hasAccess) {
                    if (snackButton!=null) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.setCustomAnimations(
                            R.anim.bottom_enter_bounce_1000,
                            R.anim.bottom_exit__300
                        )
                        transaction.remove(snackButton)
                        transaction.commit()
                    }
                }else{
                    if (snackButton==null) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.setCustomAnimations(
                            R.anim.bottom_enter_bounce_1000,
                            R.anim.bottom_exit__300
                        )
                        transaction.replace(
                            R.id.snack_button_container,
                            SnackButtonFragment.newInstance(),
                            SnackButtonFragment::class.java.name
                        )
                        transaction.commit()
                    }
                }



                // If this updates currentCollectionId, the observer below maps it to the position
                // already shown and does not move the pager, so no select/observe loop forms.
                myViewModel.setCurrentCollectionId(requireContext(), elementData[position].skinSetId)
            }

        })


        toolbar.setNavigationOnClickListener { requireFragmentManager().popBackStack() }



        // An id passed through newInstance(collectionId) is applied first. On a fresh start
        // restoreCurrentCollectionId is then called with "recommended", and nothing is called for
        // a saved state.
        arguments?.getString(KEY_COLLECTION_ID)?.let {
            myViewModel.setCurrentCollectionId(requireContext(), it)
        }

        if (savedInstanceState ==null) {
            myViewModel.restoreCurrentCollectionId(requireContext(), "recommended")
        }



        // Maps the id to a page. For example, entries [x, recommended, y] and id z give
        // defaultPosition 1 and newPosition 1, and if recommended is also missing, page 0 is used.
        // Because the page listener was registered above, setCurrentItem also runs onPageSelected
        // for the new page.
        myViewModel.currentCollectionId.observe(this, Observer {
            val defaultPosition = elementData.indexOfFirstOrDefault(
                default = 0,
                extractor = { element -> element.skinSetId },
                value = "recommended"
            )

            val newPosition = elementData.indexOfFirstOrDefault(
                default = defaultPosition,
                extractor = { element -> element.skinSetId },
                value = it
            )


            if (view_pager.currentItem != newPosition) {
                view_pager.setCurrentItem(newPosition)
            }
        })
    }


    override fun onStart() {
        super.onStart()

        // Subscribing only while started means onEvent never touches views after onStop.
        EventBusUtils.subscribe(this)
    }
    override fun onStop() {
        super.onStop()

        EventBusUtils.unsubscribe(this)
    }


    /**
     * Acts only when the subscription status changes, and any other inventory event leaves the UI
     * as it is.
     */
    @Subscribe
    fun onEvent(event: InventoryUpdatedEvent) {
        val purchased = billingProvider.isSubscriber
        if (purchased != lastSubscriptionStatus) {
            lastSubscriptionStatus = purchased
            updateUI()
        }
    }

    /**
     * Repeats onPageSelected's access check for the page currently shown, so the snack button
     * matches billing state after it changes.
     */
    private fun updateUI() {
        val skinSet = skinsSetsRepository.find(
            elementData[view_pager.currentItem].skinSetId
        ) ?: throw NoSuchElementException(elementData[view_pager.currentItem].skinSetId)


        val hasAccess =  (!skinSet.premium ||
                billingProvider.isSubscriber ||
                billingProvider.purchasedItemList.contains(skinSet.sku))


        val fragmentManager =  childFragmentManager

        val fragment = fragmentManager.findFragmentById(R.id.snack_button_container)
        if (hasAccess) {
            if (fragment != null) {

                val transaction = childFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.bottom_enter_bounce_1000,
                    R.anim.bottom_exit__300
                )
                transaction.remove(fragment)
                transaction.commit()
            }
        } else {
            if (fragment == null) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.bottom_enter_bounce_1000,
                    R.anim.bottom_exit__300
                )
                transaction.replace(
                    R.id.snack_button_container,
                    SnackButtonFragment.newInstance(),
                    SnackButtonFragment::class.java.name
                )
                transaction.commit()
            }
        }
    }



    companion object {
        private const val KEY_COLLECTION_ID = "collection_id"
        /**
         * Without arguments the page comes from the view model's id, then from recommended, then
         * from page 0.
         */
        fun newInstance(): OverlayCatalogFragment{
            return OverlayCatalogFragment()
        }

        /**
         * The id is stored under KEY_COLLECTION_ID and read in onActivityCreated before the view
         * model's restore call.
         */
        fun newInstance(collectionId:String): OverlayCatalogFragment{
            return OverlayCatalogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_COLLECTION_ID, collectionId)
                }
            }
        }
    }
}
