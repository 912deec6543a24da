/*
 * Shows the sticker bottom panel, whose add button opens the sticker catalog through Navigation,
 * and makes Back pop the fragment manager's back stack. On attach it registers its tag with the
 * back-stack pressed manager under the key "popBackStack". Once the activity is created, it binds
 * a listener to that same key and wires the button. Registration runs in onAttach, before the
 * listener exists, so the key strings in both places must stay in step.
 */
package mobi.cylerix.photoweather.fragments.stickers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.example.backstackpressedmanager.api.AbstractFragment
import com.example.backstackpressedmanager.api.OnBackPressedListener
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.navigation.Navigation

class StickerBottomPanelFragment : AbstractFragment() {

    companion object {
        fun newInstance() = StickerBottomPanelFragment()
    }

    private lateinit var navigation: Navigation

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val backStackPressedManager = getBackStackPressedManager()
        // tag!! throws if the fragment was added without a tag, so callers must always supply one.
        backStackPressedManager.addToBackStack(-1, tag!!, "popBackStack")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_c, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Returning true reports Back as handled after popping this fragment's transaction.
        putRunnable("popBackStack", object : OnBackPressedListener {
            override fun onBackPressed(): Boolean {
                requireFragmentManager().popBackStack()
                return true
            }
        })

        // Navigation is built here rather than in onAttach, so the click listener below never sees
        // it uninitialized.
        navigation = Navigation(this)

        val addButton: AppCompatImageView = requireView().findViewById(R.id.add_button)

        addButton.setOnClickListener {
            navigation.navigateToStickerCatalog()
        }
    }
}
