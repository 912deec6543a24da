/*
 * Hosts the toolbar for transformation editing. Its menu is inflated once the activity exists. The
 * done item pops this fragment off the back stack, and every other item is reported as not
 * handled.
 */
package mobi.cylerix.photoweather.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.backstackpressedmanager.api.AbstractFragment

import kotlinx.android.synthetic.main.fragment_transformation_edition_mode_toolbar.*

import mobi.cylerix.photoweather.R

class TransformationEditionModeToolbar : AbstractFragment() {
    companion object {
        fun newInstance(): TransformationEditionModeToolbar {
            return TransformationEditionModeToolbar()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_transformation_edition_mode_toolbar, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        toolbar.inflateMenu(R.menu.menu_transformation_edition_mode_toolbar)
        // Returning true marks done as consumed. Returning false lets any other item fall through
        // to default menu handling.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.done_button -> {
                    // The pop is queued rather than run at once, so the fragment is removed after
                    // this click returns.
                    requireFragmentManager().popBackStack()
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }
    }
}
