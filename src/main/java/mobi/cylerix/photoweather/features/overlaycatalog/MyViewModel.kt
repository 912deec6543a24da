/*
 * Holds the overlay catalog's UI settings as LiveData. Spacing, corner radius and favorite
 * checkbox visibility each take the next value from a fixed sequence on every call. The current
 * collection id is stored in the default shared preferences and restored from them.
 */
package mobi.cylerix.photoweather.features.overlaycatalog

import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager

import mobi.cylerix.commonjava.collect.Iterators

class MyViewModel : ViewModel() {
    val currentCollectionId = MutableLiveData<String>()
    val dynamicColor = MutableLiveData<Boolean>()
    val itemSpacing = MutableLiveData<Int>()
    val spacings: Iterator<Int> = Iterators.cycle(1, 2, 4)
    val visibilityModes: Iterator<Int> = Iterators.cycle(
        View.VISIBLE,
        View.INVISIBLE
    )
    val favoriteCheckBoxVisibility = MutableLiveData<Int>()

    /**
     * Each call takes the next value from spacings. setValue must run on the main thread.
     */
    fun nextPadding() {
        itemSpacing.setValue(spacings.next())
    }
    fun nextVisibility() {
        favoriteCheckBoxVisibility.setValue(visibilityModes.next())
    }

    val itemCornersArray: Iterator<Int> = Iterators.cycle(0, 2, 4, 8)
    val itemCornerRadius = MutableLiveData<Int>()
    fun nextCornersRadius() {
        itemCornerRadius.setValue(itemCornersArray.next())
    }

    /**
     * apply writes the preference asynchronously, while the LiveData updates at once.
     * restoreCurrentCollectionId reads the same key.
     */
    fun setCurrentCollectionId(context: Context, collectionId: String) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("overlay_catalog_current_item_id", collectionId)
            .apply()
        currentCollectionId.value = collectionId
    }

    fun restoreCurrentCollectionId(context: Context, default: String) {
        // Falls back to default when no id has been saved yet.
        currentCollectionId.value = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("overlay_catalog_current_item_id", default)
    }
}
