/*
 * Handles toolbar menu clicks for SocialFragment. The import action runs the fragment's directory
 * import in a coroutine and then posts UpdatePictureDetailsRepositoryEvent on the default
 * EventBus.
 */
package mobi.cylerix.photoweather.features.social

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.events.UpdatePictureDetailsRepositoryEvent
import org.greenrobot.eventbus.EventBus

class ToolbarMenuItemListener(private val fragment: SocialFragment) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_import -> {
                // No dispatcher is given, so this runs on Dispatchers.Default in GlobalScope,
                // outside the fragment's lifecycle. The event is posted only after
                // importWeathershotDirectory returns.
                GlobalScope.launch {
                    fragment.importWeathershotDirectory()
                    EventBus.getDefault().post(UpdatePictureDetailsRepositoryEvent())
                }
                // True is returned at once, before the import finishes.
                true
            }
            else -> false
        }
    }
}
