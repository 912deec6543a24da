/*
 * Holds the selected pager position as observable state, starting at 0, which onPageSelected
 * updates and observers read through currentItem.
 */
package mobi.cylerix.photoweather.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainFragmentViewModel : ViewModel() {

    private val _currentItem = MutableLiveData(0)
    val currentItem: LiveData<Int>
        get() = _currentItem

    fun onPageSelected(position: Int) {
        _currentItem.value = position
    }

}
