/*
 * Inflates the camera page's layout and, once the activity exists, asks Navigation to put the
 * camera panels into its containers. That happens only on a first creation. After a configuration
 * change or a restore, the fragment manager brings the panels back itself, so navigating again
 * would stack a second set.
 */
package mobi.cylerix.photoweather.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.navigation.Navigation

/**
 * The camera page: holds the top, middle and bottom panel containers (and the sticker template
 * container) that Navigation fills, and starts on the camera panels.
 */
class LeftContentFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_left_content, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both checks must pass: a saved state, or a fragment already in the middle container,
        // means the panels are already there.
        if (savedInstanceState == null && requireFragmentManager().findFragmentById(R.id.middle_container) == null) {
            Navigation(this).navigateToCamera()
        }
    }

    companion object {
        fun newInstance(): LeftContentFragment {
            return LeftContentFragment()
        }
    }
}
