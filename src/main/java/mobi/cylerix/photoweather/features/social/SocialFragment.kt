/*
 * Builds the social page once the activity exists. Toolbar clicks go to ToolbarMenuItemListener or
 * out on EventBus, NavigationItemListener drives the drawer, and a one-page pager holds a
 * JournalFragment. Drawer menu actions wait in postCloseDrawerListener and are cleared by a
 * permanent listener after each close. While started, the fragment takes EventBus events that lock
 * or unlock the drawer or import the app's media folders into the journal. It also keeps the
 * drawer's sign-in item titled after the current Firebase user.
 */
package mobi.cylerix.photoweather.features.social

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.events.LockDrawerEvent
import mobi.cylerix.photoweather.events.OnDrawerCloseEvent
import mobi.cylerix.photoweather.events.OnDrawerOpenEvent
import mobi.cylerix.photoweather.events.RequestImportImagesFromWSFolder
import mobi.cylerix.photoweather.events.SocialOnNavigationClickEvent
import mobi.cylerix.photoweather.events.UnlockDrawerEvent
import mobi.cylerix.photoweather.events.UpdatePictureDetailsRepositoryEvent
import mobi.cylerix.photoweather.features.social.journal.JournalFragment
import mobi.cylerix.photoweather.model.WSFiles

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The social page: a toolbar (back to the camera, import of the app's folder), tabs over the
 * journal, and the drawer menu at the end edge.
 */
class SocialFragment : Fragment() {

    /**
     * Set by a drawer menu item; it runs its action once the drawer has closed and is then
     * removed.
     */
    var postCloseDrawerListener: DrawerLayout.DrawerListener? = null

    /**
     * Set in onActivityCreated, which runs before onStart registers for events, so the subscribers
     * below can use it.
     */
    private lateinit var drawerLayout: DrawerLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_social, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view already exists here because onCreateView has run.
        val view = requireView()

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            inflateMenu(R.menu.menu_social_toolbar)
            setOnMenuItemClickListener(ToolbarMenuItemListener(this@SocialFragment))
            // The back arrow is not handled here; whatever subscribes to
            // SocialOnNavigationClickEvent decides what it does.
            setNavigationOnClickListener { EventBus.getDefault().post(SocialOnNavigationClickEvent()) }
        }

        view.findViewById<NavigationView>(R.id.navigation_view).setNavigationItemSelectedListener(NavigationItemListener(this))

        drawerLayout = view.findViewById(R.id.drawer_layout)
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                EventBus.getDefault().post(OnDrawerOpenEvent())
            }

            override fun onDrawerClosed(drawerView: View) {
                // Removing the deferred listener after the close makes its action run only once;
                // the next menu choice sets a new one.
                postCloseDrawerListener?.let { drawerLayout.removeDrawerListener(it) }
                postCloseDrawerListener = null
                EventBus.getDefault().post(OnDrawerCloseEvent())
            }
        })

        val viewPager = view.findViewById<ViewPager>(R.id.social_view_pager)
        // The journal goes into this fragment's own manager, beside the panels: the dialogs it
        // shows and the editor it opens are looked up there.
        viewPager.adapter = PagesAdapter(requireFragmentManager())
        view.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // Refreshing on every start picks up sign-in changes made while the fragment was stopped.
        updateSignInItem()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code refreshes the title, a cancelled sign-in included, since the title is
        // read from the current user either way.
        if (requestCode == RC_SIGN_IN) {
            updateSignInItem()
        }
    }

    @Subscribe
    fun onEvent(event: LockDrawerEvent) {
        // Locking closed also closes an open drawer and stops it from being opened by swipe.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    @Subscribe
    fun onEvent(event: UnlockDrawerEvent) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    @Subscribe
    fun onEvent(event: RequestImportImagesFromWSFolder) {
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default. The refresh event is
        // posted only after the import returns, so subscribers see the new entries.
        GlobalScope.launch {
            importWeathershotDirectory()
            EventBus.getDefault().post(UpdatePictureDetailsRepositoryEvent())
        }
    }

    fun isPackageExisted(context: Context, pkg: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            context.packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Adds the pictures in Pictures/Weathershot and the videos in Movies/Weathershot that the
     * journal does not know yet.
     */
    fun importWeathershotDirectory() {
        // The journal is looked up in the same manager the pager adapter uses; if there is none,
        // nothing is imported.
        val journal = requireFragmentManager().fragments.filterIsInstance<JournalFragment>().firstOrNull() ?: return
        // The set of known paths makes the import idempotent: a second run over the same folders
        // inserts nothing.
        val known = journal.repository.getAllPicturesInfo().map { it.path }.toSet()
        // listFiles returns null for a missing folder, which counts as empty. Extensions are
        // compared lower-cased, so IMG_1.JPG passes as jpg, and subfolders are skipped.
        listOf(Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES)
                .flatMap { File(Environment.getExternalStoragePublicDirectory(it), WSFiles.WS_FOLDER).listFiles()?.toList() ?: emptyList() }
                .filter { it.isFile && it.extension.toLowerCase() in MEDIA_EXTENSIONS && it.absolutePath !in known }
                .forEach { journal.insert(it.absolutePath) }
    }

    internal fun updateSignInItem() {
        val item = requireView().findViewById<NavigationView>(R.id.navigation_view).menu.findItem(R.id.sign_in)
        // Shows the log-out title while a Firebase user is signed in and the sign-in title
        // otherwise.
        item.setTitle(if (FirebaseAuth.getInstance().currentUser == null) R.string.sign_in else R.string.log_out)
    }

    /**
     * Only the visible page is resumed. The class is inner so that getPageTitle can read this
     * fragment's strings.
     */
    private inner class PagesAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * FragmentPagerAdapter calls getItem only when the manager holds no fragment for the page,
         * so an existing journal is not replaced.
         */
        override fun getItem(position: Int): Fragment = JournalFragment.newInstance()

        override fun getCount() = 1

        override fun getPageTitle(position: Int): CharSequence = getString(R.string.journal)
    }

    companion object {
        const val RC_SIGN_IN = 1547

        /** The pictures, GIFs and videos that the journal and its details dialogs show. */
        private val MEDIA_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "mp4", "mkv", "avi")

        fun newInstance(): SocialFragment {
            return SocialFragment()
        }
    }
}
