/*
 * Inflates the camera page's toolbar menu and handles its items. Both actions look up the camera
 * panel by its class-name tag: switching camera is forwarded to it, and the catalog opens at the
 * panel's overlay set.
 */
package mobi.cylerix.photoweather.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.navigation.Navigation

/**
 * The camera page's toolbar: switch between the back and front camera, open the overlay catalog.
 */
class CameraTopPanelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_camera__top_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu_camera_top_panel)
        toolbar.setOnMenuItemClickListener { item ->
            val middle = requireFragmentManager().findFragmentByTag(CameraMiddlePanelFragment::class.java.name) as? CameraMiddlePanelFragment
            when (item.itemId) {
                R.id.action_switch_camera -> middle?.switchCamera()
                // Without the camera panel the catalog opens at the "recommended" set.
                R.id.skins_button -> Navigation(this).navigateToOverlayCatalog(middle?.skinSetId ?: "recommended")
                else -> return@setOnMenuItemClickListener false
            }
            // True marks the item as handled; unknown items return false above so the toolbar can
            // process them further.
            true
        }
    }

    companion object {
        fun newInstance(): Fragment = CameraTopPanelFragment()
    }
}
