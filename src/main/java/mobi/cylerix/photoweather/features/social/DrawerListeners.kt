/*
 * Holds the actions behind the social drawer's menu and its dialog buttons. Each drawer listener
 * keeps the NavigationItemListener and reaches the fragment through it only when the drawer
 * closes, so the action uses the fragment as it is at that moment. The two click listeners handle
 * dialog buttons.
 */
package mobi.cylerix.photoweather.features.social

import android.content.DialogInterface
import android.content.Intent
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

import com.apptentive.android.sdk.Apptentive
import com.firebase.ui.auth.AuthUI

import mobi.cylerix.commonandroid.util.CommonIntents
import mobi.cylerix.photoweather.navigation.Navigation

/*
 * The drawer's deferred actions: each runs once the drawer has closed (SocialFragment then drops it).
 */

class InviteDrawerListener(private val listener: NavigationItemListener, private val intent: Intent) : DrawerLayout.SimpleDrawerListener() {
    /**
     * The caller builds the intent; this only starts it from the fragment once the drawer is shut.
     */
    override fun onDrawerClosed(drawerView: View) {
        listener.fragment.startActivity(intent)
    }
}

/**
 * Behaves exactly like RateDrawerListener; the two differ only in the link each is given.
 */
class StoreDrawerListener(private val listener: NavigationItemListener, private val link: String) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerClosed(drawerView: View) {
        CommonIntents(listener.fragment.requireContext()).openWebPage(link)
    }
}

class NewsDrawerListener(private val listener: NavigationItemListener) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerClosed(drawerView: View) {
        Navigation(listener.fragment).showWhatsNew()
    }
}

class RateDrawerListener(private val listener: NavigationItemListener, private val link: String) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerClosed(drawerView: View) {
        CommonIntents(listener.fragment.requireContext()).openWebPage(link)
    }
}

class FeedbackDrawerListener(private val listener: NavigationItemListener) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerClosed(drawerView: View) {
        Apptentive.showMessageCenter(listener.fragment.requireContext())
    }
}

class SettingsDrawerListener(private val listener: NavigationItemListener, private val intent: Intent) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerClosed(drawerView: View) {
        listener.fragment.startActivity(intent)
    }
}

class LogOutClickListener(private val listener: NavigationItemListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val fragment = listener.fragment
        // Sign-out completes asynchronously. The isAdded check stops updateSignInItem, which needs
        // the fragment's view, from running after the fragment has left its activity.
        AuthUI.getInstance().signOut(fragment.requireContext()).addOnCompleteListener {
            if (fragment.isAdded) {
                fragment.updateSignInItem()
            }
        }
    }
}

/**
 * A stateless object, so one instance serves every dialog.
 */
object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
