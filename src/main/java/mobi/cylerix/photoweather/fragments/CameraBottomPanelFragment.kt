/*
 * Inflates the camera page's bottom bar and connects its two buttons. The shutter finds the camera
 * panel in the same fragment manager by its class-name tag and asks it to take a picture; the
 * gallery button opens the quick gallery.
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
 * The camera page's controls: the shutter, and the quick gallery for importing a picture.
 */
class CameraBottomPanelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_camera__bottom_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The camera panel must have been added under its class name as tag; if it is not found,
        // or has another type, the safe cast yields null and the click does nothing.
        view.findViewById<View>(R.id.shutter_button).setOnClickListener {
            (requireFragmentManager().findFragmentByTag(CameraMiddlePanelFragment::class.java.name) as? CameraMiddlePanelFragment)
                ?.takePicture()
        }
        view.findViewById<View>(R.id.gallery_button).setOnClickListener {
            Navigation(this).navigateToQuickGallery()
        }
    }

    companion object {
        fun newInstance(): Fragment = CameraBottomPanelFragment()
    }
}
