/*
 * Shows the sticker toolbar and relays three of its menu actions to other components over the
 * default EventBus. The menu is inflated once the view exists. Clicks on hide_show, done_button or
 * delete are posted as an OnMenuItemClickEvent carrying the item id. Any other item is left
 * unhandled.
 */
package mobi.cylerix.photoweather.fragments.stickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.example.backstackpressedmanager.api.AbstractFragment
import mobi.cylerix.photoweather.R
import org.greenrobot.eventbus.EventBus

class StickerTopPanelFragment : AbstractFragment() {

    companion object {
        fun newInstance() = StickerTopPanelFragment()
    }

    /**
     * Carries the clicked menu item id, so subscribers switch on the same R.id values used below.
     */
    data class OnMenuItemClickEvent(
        val id: Int
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sticker_toolbar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu_sticker_normal_state_toolbar)

        toolbar.setOnMenuItemClickListener { item ->
            when(item.itemId) {
                R.id.hide_show, R.id.done_button, R.id.delete -> {
                    EventBus.getDefault().post(OnMenuItemClickEvent(item.itemId))
                    return@setOnMenuItemClickListener true
                }
            }
            // False lets other menu items fall through to the toolbar's default handling.
            return@setOnMenuItemClickListener false
        }
    }
}
