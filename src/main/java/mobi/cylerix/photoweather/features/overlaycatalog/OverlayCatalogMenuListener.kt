/*
 * Handles the catalog toolbar's menu by forwarding each recognised item to the fragment's view
 * model. It returns true to consume the click and false for any other id.
 */
package mobi.cylerix.photoweather.features.overlaycatalog

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import mobi.cylerix.photoweather.R

internal class OverlayCatalogMenuListener(private val fragment: OverlayCatalogFragment) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.change_corners_radius ->{
                fragment.myViewModel.nextCornersRadius()
                true
            }

            R.id.star_visibility -> {
                fragment.myViewModel.nextVisibility()
                true
            }

            R.id.dynamic_color -> {
                // Flips the checkable item itself and mirrors the new checked state into
                // dynamicColor, so the menu and view model stay in step.
                item.isChecked = !item.isChecked
                fragment.myViewModel.dynamicColor.value = item.isChecked
                true
            }

            R.id.change_spacing -> {
                fragment.myViewModel.nextPadding()
                true
            }

            else ->{
                false
            }
        }
    }
}
