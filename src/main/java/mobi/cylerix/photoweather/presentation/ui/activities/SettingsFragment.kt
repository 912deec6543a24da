/*
 * Builds the preference screen from an XML resource and keeps a Settings object for the
 * own-hashtag entry, whose summary mirrors the stored text. A shared-preferences listener, live
 * only between onResume and onPause, sets a flag on a change to any key. The flag is never cleared
 * and is not saved with state.
 */
package mobi.cylerix.photoweather.presentation.ui.activities

import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.data.repository.Settings
import mobi.cylerix.photoweather.presentation.ui.dialogs.InputDialogFragment

/**
 * The settings screen over SettingsImpl's keys. It remembers whether anything changed, so the
 * activity can report it when it closes.
 */
class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var settings: Settings
    private var changed = false

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.newer_settings, rootKey)
        settings = SettingsImpl(requireContext())

        // The click opens an input dialog in the hosting fragment manager under its request code,
        // and returning true marks the click handled.
        findPreference<Preference>(OWN_HASHTAG_TEXT_KEY)?.apply {
            summary = settings.ownHashtagText
            setOnPreferenceClickListener {
                InputDialogFragment.newInstance(R.id.rc_own_hashtag_text_picker).show(requireFragmentManager(), InputDialogFragment::class.java.name)
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        changed = true
    }

    fun hasChangeOccured(): Boolean = changed

    /**
     * Writes the text through Settings and refreshes the summary right away, since the summary is
     * otherwise set only once when the screen is built.
     */
    fun onOwnHashtagTextChanged(text: String) {
        settings.ownHashtagText = text
        findPreference<Preference>(OWN_HASHTAG_TEXT_KEY)?.summary = text
    }

    companion object {
        private const val OWN_HASHTAG_TEXT_KEY = "key_add_own_hashtag_text_picker"
    }
}
