/*
 * Hosts a two-page horizontal pager: page 0 is `Left`, which fills `content_frame` with
 * `LeftContentFragment`, and page 1 is `Right`, which fills `right_container` with
 * `SocialFragment`. The start page comes from remote config, or from settings when that value is
 * empty. Every page change reaches three places: the view model, the dragger visibility and an
 * `OnPageChangeEvent` on the EventBus. Events received while the fragment is started come back in
 * through `selectPage` or the dragger visibility. The two dragger views pass their touches to the
 * pager, and only the dragger facing the other page is shown.
 */
package mobi.cylerix.photoweather.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders

import com.facebook.FacebookSdk

import kotlinx.android.synthetic.main.fragment_main.*

import mobi.cylerix.commonandroid.manager.MyLocationManager
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.commonandroid.manager.MyNetworkManager
import mobi.cylerix.commonandroid.manager.MyNetworkManagerProvider
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.config.RemoteConfigProvider
import mobi.cylerix.photoweather.data.repository.Settings
import mobi.cylerix.photoweather.events.OnDrawerCloseEvent
import mobi.cylerix.photoweather.events.OnDrawerOpenEvent
import mobi.cylerix.photoweather.events.OnPageChangeEvent
import mobi.cylerix.photoweather.events.SelectPageRequestEvent
import mobi.cylerix.photoweather.events.SocialOnNavigationClickEvent
import mobi.cylerix.photoweather.features.social.SocialFragment
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.presentation.ui.activities.ConfigurationActivity
import mobi.cylerix.photoweather.viewmodels.MainFragmentViewModel
import mobi.cylerix.photoweather.viewpager.api.OnPageChangeListenerAdapter
import mobi.cylerix.photoweather.widget.CustomViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainFragment : Fragment() {
    /**
     * Scoped to the host activity through `ViewModelProviders.of(requireActivity())`, so other
     * fragments of that activity get the same instance.
     */
    private lateinit var viewModel: MainFragmentViewModel
    private lateinit var settings: Settings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(MainFragmentViewModel::class.java)
        settings = (requireContext().applicationContext as WeatherShotApplication).settings
        // The pages are created in the same fragment manager that holds this fragment, not in a
        // child manager.
        main_view_pager.adapter = SideAdapter(requireFragmentManager())
        main_view_pager.addOnPageChangeListener(object : OnPageChangeListenerAdapter() {
            override fun onPageSelected(position: Int) {
                viewModel.onPageSelected(position)

                internalOnPageSelected(position)
                EventBus.getDefault().post(OnPageChangeEvent(position))
            }
        })

        // Remote config picks the start page; an empty value falls back to the user's setting
        val launchCamera = (requireContext().applicationContext as RemoteConfigProvider).remoteConfig.getString("launch_app_screen").let {
            // Example: with "" and `launchAppOnGallery()` true, `launchCamera` is false and page 1
            // opens. "camera" opens page 0, and any other non-empty value opens page 1.
            if (it.isEmpty()) {
                !settings.launchAppOnGallery()
            } else {
                it == "camera"
            }
        }
        selectPage(if (launchCamera) 0 else 1)

        // Always returns true, so the dragger consumes every touch. Forwarding is skipped once the
        // activity is gone or destroyed, and an `IllegalArgumentException` from the pager is
        // printed and swallowed.
        left_dragger.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val activity = this@MainFragment.activity

                if (activity != null && !activity.isDestroyed) {
                    try {
                        main_view_pager.onDraggerTouchEvent(event)
                    } catch (e: java.lang.IllegalArgumentException) {
                        e.printStackTrace()
                    }

                }

                return true
            }

        })
        // Same handling as the left dragger; both feed the same pager method.
        right_dragger.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val activity = this@MainFragment.activity

                if (activity != null && !activity.isDestroyed) {
                    try {
                        main_view_pager.onDraggerTouchEvent(event)
                    } catch (e: java.lang.IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }

                return true
            }

        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the current page index under the key "page".
        outState.putInt("page", main_view_pager.currentItem)
    }

    override fun onStart() {
        super.onStart()
        // Subscribers are registered only between `onStart` and `onStop`, so events posted while
        // the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: OnDrawerOpenEvent) {
        // An open drawer hides both draggers whatever page is shown.
        left_dragger.visibility = View.GONE
        right_dragger.visibility = View.GONE
    }

    @Subscribe
    fun onEvent(event: OnDrawerCloseEvent) {
        // Restores the dragger visibility that matches the page currently shown.
        internalOnPageSelected(main_view_pager.currentItem)
    }

    @Subscribe
    fun onEvent(event: SocialOnNavigationClickEvent) {
        // Pops the back stack up to and including the entry named "editor", then scrolls to page
        // 0.
        requireFragmentManager().popBackStack("editor", FragmentManager.POP_BACK_STACK_INCLUSIVE)

        selectPage(0, true)
    }

    @Subscribe
    fun onEvent(event: SelectPageRequestEvent) {
        // The event's position is passed through unchecked; `internalOnPageSelected` ignores
        // anything but 0 or 1.
        selectPage(event.position, true)
    }

    private fun selectPage(position: Int, smoothScroll: Boolean = false) {
        main_view_pager.setCurrentItem(position, smoothScroll)

        main_view_pager.setCurrentItem(position)
        // Called directly because the pager does not report a selection when the requested item is
        // already current, e.g. page 0 at startup, which would otherwise leave the draggers unset.
        internalOnPageSelected(position)
    }

    private fun internalOnPageSelected(position: Int) {
        // Positions other than 0 and 1 leave the draggers as they are.
        when (position) {
            0 -> onLeftPageSelected()

            1 -> onRightPageSelected()
        }
    }

    /**
     * On page 0 only the right dragger is shown; `onRightPageSelected` mirrors this.
     */
    private fun onLeftPageSelected() {
        left_dragger.visibility = View.GONE
        right_dragger.visibility = View.VISIBLE
    }

    private fun onRightPageSelected() {
        left_dragger.visibility = View.VISIBLE
        right_dragger.visibility = View.GONE
    }

    /**
     * With `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT`, only the visible page reaches RESUMED and the
     * other stays STARTED. `getItem` throws for any position outside 0..1, matching `getCount` of
     * 2.
     */
    class SideAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> Left.newInstance()

                1 -> Right.newInstance()

                else -> throw IllegalArgumentException()
            }
        }

        override fun getCount() = 2
    }

    /**
     * Its managers and analytics come from the application context returned by
     * `FacebookSdk.getApplicationContext()`, cast to provider interfaces. A cast fails with
     * `ClassCastException` if that context does not implement them.
     */
    class Left : Fragment() {
        private lateinit var navigation: Navigation
        lateinit var analyticsCenter: AnalyticsCenter
        lateinit var billingProvider: BillingProvider
        lateinit var myLocationManager: MyLocationManager
        lateinit var myNetworkManager: MyNetworkManager

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_left, container, false)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            // The host activity must implement `BillingProvider`, or this cast throws.
            billingProvider = requireActivity() as BillingProvider

            myNetworkManager = (FacebookSdk.getApplicationContext() as MyNetworkManagerProvider).myNetworkManager

            myLocationManager = (FacebookSdk.getApplicationContext() as MyLocationManagerProvider).myLocationManager

            analyticsCenter = (FacebookSdk.getApplicationContext() as AnalyticsCenterProvider).analyticsCenter

            navigation = Navigation(this)

            // True only when the host is a `ConfigurationActivity` that reports its instance state
            // was saved; any other host gives false.
            val wasRestored = if (requireActivity() is ConfigurationActivity) (requireActivity() as ConfigurationActivity).wasSaveInstanceStateCalled() else false
            val fragmentManager = requireFragmentManager()


            // The content fragment is added only when the frame is empty and state has not been
            // saved. This avoids stacking a second copy after recreation and avoids committing
            // after `onSaveInstanceState`, which makes `commit` throw `IllegalStateException`. The
            // fragment is tagged with its class name.
            if (fragmentManager.findFragmentById(R.id.content_frame) == null && !wasRestored) {
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.content_frame, LeftContentFragment.newInstance(), LeftContentFragment::class.java.name)
                transaction.commit()
            }
        }

        companion object {
            fun newInstance(): Left {
                return Left()
            }
        }
    }

    /**
     * Follows the same pattern as `Left`, placing `SocialFragment` in `right_container` under the
     * same empty-container and not-saved checks.
     */
    class Right : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_right, container, false)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            val wasRestored = if (requireActivity() is ConfigurationActivity) (requireActivity() as ConfigurationActivity).wasSaveInstanceStateCalled() else false
            val fragmentManager = requireFragmentManager()

            if (fragmentManager.findFragmentById(R.id.right_container) == null && !wasRestored) {
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.right_container, SocialFragment.newInstance(), SocialFragment::class.java.name)
                transaction.commit()
            }
        }

        companion object {
            fun newInstance(): Right {
                return Right()
            }
        }
    }

    /**
     * Takes no arguments, so a new instance carries no arguments bundle.
     */
    companion object {
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }
}
