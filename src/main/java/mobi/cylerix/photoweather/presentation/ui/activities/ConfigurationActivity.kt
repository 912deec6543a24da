/*
 * Tracks one flag across the activity's life: it is set on a restored create or on any state save,
 * and it is never cleared.
 */
package mobi.cylerix.photoweather.presentation.ui.activities

import android.os.Bundle

import com.example.backstackpressedmanager.api.AbstractActivity

/**
 * Remembers whether this activity's state was saved (or it was recreated from a saved state), so
 * fragments that add content do not add a second copy after a configuration change.
 */
abstract class ConfigurationActivity : AbstractActivity() {

    private var saveInstanceStateCalled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so fragments restored during that call can already read it.
        saveInstanceStateCalled = savedInstanceState != null
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveInstanceStateCalled = true
        super.onSaveInstanceState(outState)
    }

    fun wasSaveInstanceStateCalled(): Boolean = saveInstanceStateCalled
}
