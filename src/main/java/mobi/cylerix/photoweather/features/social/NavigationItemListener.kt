/*
 * Handles taps on the social screen's navigation drawer menu for SocialFragment. Most items that
 * leave the screen do not act at once: they build an intent or link, wrap it in a drawer listener
 * object, store that in the fragment's postCloseDrawerListener, register it on the fragment's
 * drawer layout and then close the drawers. The like item opens a page directly without closing
 * the drawer. Sign-in either starts the auth flow or asks the signed-in user to confirm logging
 * out.
 */
package mobi.cylerix.photoweather.features.social

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.appinvite.AppInviteInvitation
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import mobi.cylerix.commonandroid.util.CommonIntents
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.billing.AppsStore
import mobi.cylerix.photoweather.config.MyBuildConfig
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsActivity

/**
 * Items that close the drawer look up R.id.drawer_layout through fragment.view!!, so they throw if
 * the fragment has no view at that moment.
 */
class NavigationItemListener(internal val fragment: SocialFragment) : NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // There is no else branch, so an unknown item id does nothing and still returns true
        // below.
        when (item.itemId) {
            R.id.app_invite -> {
                val title = fragment.getString(R.string.invitation_title)
                val intent = AppInviteInvitation.IntentBuilder(title)
                        .setMessage(fragment.getString(R.string.invitation_message))
                        .build()
                // The listener is stored and registered before closeDrawers is called, so it is
                // already attached when the drawer starts closing.
                fragment.postCloseDrawerListener = InviteDrawerListener(this, intent)
                fragment.postCloseDrawerListener?.let {
                    fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(it)
                }
                fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            }
            R.id.developer_page -> {
                // The branches cover both AppsStore values, so the link always matches the store
                // set in MyBuildConfig.APPS_STORE.
                val link = when (MyBuildConfig.APPS_STORE) {
                    AppsStore.PLAY_STORE -> "https://play.google.com/store/apps/dev?id=0000000000000000000"
                    AppsStore.AMAZON_APPS_STORE -> "amzn://apps/android?p=${fragment.requireContext().packageName}&showAll=1"
                }
                fragment.postCloseDrawerListener = StoreDrawerListener(this, link)
                fragment.postCloseDrawerListener?.let {
                    fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(it)
                }
                fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            }
            R.id.like_it -> {
                val commonIntents = CommonIntents(fragment.requireContext())
                // Uses the app URI when the package checked by isPackageExisted is installed, and
                // falls back to the web URL otherwise.
                if (fragment.isPackageExisted(fragment.requireContext(), "com.facebook.katana")) {
                    commonIntents.openWebPage("fb://page/000000000000000")
                } else {
                    commonIntents.openWebPage("https://www.facebook.com/examplepage/")
                }
            }
            R.id.news -> {
                // News and feedback build no intent here; their listeners receive only this
                // handler.
                fragment.postCloseDrawerListener = NewsDrawerListener(this)
                fragment.postCloseDrawerListener?.let {
                    fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(it)
                }
                fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            }
            R.id.rate_the_app -> {
                val link = when (MyBuildConfig.APPS_STORE) {
                    AppsStore.PLAY_STORE -> "market://details?id=" + fragment.requireContext().packageName
                    AppsStore.AMAZON_APPS_STORE -> "amzn://apps/android?p=" + fragment.requireContext().packageName
                }
                fragment.postCloseDrawerListener = RateDrawerListener(this, link)
                fragment.postCloseDrawerListener?.let {
                    fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(it)
                }
                fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            }
            R.id.send_feedback -> {
                fragment.postCloseDrawerListener = FeedbackDrawerListener(this)
                fragment.postCloseDrawerListener?.let {
                    fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(it)
                }
                fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            }
            R.id.settings -> {
                // Explicit intent for SettingsActivity; it is handed to the listener rather than
                // started here.
                val intent = Intent(fragment.requireContext(), SettingsActivity::class.java)
                fragment.postCloseDrawerListener = SettingsDrawerListener(this, intent)
                fragment.postCloseDrawerListener?.let {
                    fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(it)
                }
                fragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            }
            R.id.sign_in -> {
                val currentUser = FirebaseAuth.getInstance().currentUser
                // Signed out: start sign-in with Google as the only provider. The result returns
                // to the fragment with request code RC_SIGN_IN.
                if (currentUser == null) {
                    val providers = arrayListOf<AuthUI.IdpConfig>(
                            AuthUI.IdpConfig.GoogleBuilder().build())
                    fragment.startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder()
                            .setAvailableProviders(providers)
                            .setIsSmartLockEnabled(true)
                            .build(), SocialFragment.RC_SIGN_IN)
                } else {
                    // Already signed in: a confirmation dialog is shown, and only the positive
                    // button runs LogOutClickListener.
                    AlertDialog.Builder(fragment.requireContext(), R.style.Light_Dialog)
                            .setTitle(fragment.getString(R.string.log_out_dialog_title))
                            .setMessage(fragment.getString(R.string.log_out_dialog_message))
                            .setPositiveButton(R.string.log_out, LogOutClickListener(this))
                            .setNegativeButton(android.R.string.cancel, CancelClickListener)
                            .create()
                            .show()
                }
            }
        }
        // Returning true marks the selection as handled for every id, including ones not matched
        // above.
        return true
    }
}
