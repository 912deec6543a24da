/*
 * Hosts the settings screen. onCreate takes the network and location managers from the application
 * context and ties them to this activity's lifecycle. It then sets the toolbar as the action bar,
 * with an up arrow, and puts a SettingsFragment in the content container under the tag
 * "settings_fragment". onBackPressed and onDialogResult both look the fragment up by that tag, so
 * the tag must stay the same in all three places. Leaving the screen sets RESULT_OK only when the
 * fragment reports a change, and hashtag text picked in a dialog is passed on to the fragment.
 */
package mobi.cylerix.photoweather.presentation.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import mobi.cylerix.commonandroid.manager.MyLocationManager
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.commonandroid.manager.MyNetworkManager
import mobi.cylerix.commonandroid.manager.MyNetworkManagerProvider
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.billing.playstore.BillingActivity
import mobi.cylerix.photoweather.presentation.ui.dialogs.DialogFragmentCallback

class SettingsActivity : BillingActivity(), DialogFragmentCallback {

    private lateinit var myNetworkManager: MyNetworkManager

    lateinit var myLocationManager: MyLocationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__settings)

        // Both casts need the application class to implement the provider interfaces; if it does
        // not, onCreate throws ClassCastException.
        myNetworkManager = (applicationContext as MyNetworkManagerProvider).myNetworkManager
        myLocationManager = (applicationContext as MyLocationManagerProvider).myLocationManager

        // Registered as lifecycle observers, the managers receive this activity's start, stop and
        // destroy events without further calls from here.
        lifecycle.addObserver(myNetworkManager)
        lifecycle.addObserver(myLocationManager)

        // Set a Toolbar to replace the ActionBar.
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))

        // Display home as up enabled.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val f = SettingsFragment()
        // replace swaps out whatever is in the container, so a fragment restored after recreation
        // is replaced by this new instance.
        supportFragmentManager.beginTransaction().replace(mobi.cylerix.keys.R.id.content, f, "settings_fragment").commit()
    }

    override fun onBackPressed() {
        // The nullable cast yields null when no fragment has the tag, and then back falls straight
        // through to the default handling.
        val f = supportFragmentManager.findFragmentByTag("settings_fragment") as SettingsFragment?
        if (f != null) {
            if (f.hasChangeOccured()) {
                // Without a change the result stays at the platform default, RESULT_CANCELED, so
                // the caller can skip reapplying settings.
                setResult(Activity.RESULT_OK)

                AlertDialog.Builder(this).apply {
                    setTitle(R.string.please_wait)
                    setMessage(R.string.settings_applying_changes)
                    show()
                }
            }
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                android.R.id.home -> {
                    // Routing the toolbar up arrow through onBackPressed applies the same change
                    // check and result code as the hardware back key.
                    onBackPressed()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        when (requestCode) {
            // Only a confirmed result that carries a bundle is handled; a missing "text" entry is
            // passed on as an empty string.
            R.id.rc_own_hashtag_text_picker -> if (resultCode == DialogFragmentCallback.RESULT_OK && data != null) {
                val f = supportFragmentManager.findFragmentByTag("settings_fragment") as SettingsFragment?
                if (f != null) {
                    val newText = data.getString("text")
                    f.onOwnHashtagTextChanged(newText ?: "")
                }
            }
        }
    }
}
