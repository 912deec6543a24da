/*
 * Builds one option per filter in the application's photo filter list and marks the index passed
 * to newInstance. Options are known only by position: the label is the index itself, and a tap
 * moves the mark and posts that index. Subscribers must read the index against the same list.
 */
package mobi.cylerix.photoweather.fragments.filter_selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import org.greenrobot.eventbus.EventBus

/**
 * The photo filters by their place in the filter list (0 is no filter); the chosen index is
 * posted as [OnFilterSelectedEvent].
 */
class FilterSelectorFragment : Fragment() {

    class OnFilterSelectedEvent(val index: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_selector_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val last = requireArguments().getInt(KEY_LAST)
        /**
         * The application context must be WeatherShotApplication, and the list's size alone sets
         * how many options appear.
         */
        val filters = (requireContext().applicationContext as WeatherShotApplication).photoFilterRepository.photoFilterList
        val options = view.findViewById<LinearLayout>(R.id.options)
        for (index in filters.indices) {
            val option = layoutInflater.inflate(R.layout.item_selector_option, options, false) as TextView
            // Index 2 is labelled "2", while index 0 takes the no-filter string.
            option.text = if (index == 0) getString(R.string.filter_none) else index.toString()
            // An index outside the list marks no option.
            option.isSelected = index == last
            option.setOnClickListener {
                for (i in 0 until options.childCount) {
                    // Leaves exactly the tapped option marked.
                    options.getChildAt(i).isSelected = options.getChildAt(i) === option
                }
                EventBus.getDefault().post(OnFilterSelectedEvent(index))
            }
            options.addView(option)
        }
    }

    companion object {
        private const val KEY_LAST = "last_selected_filter"

        fun newInstance(lastSelectedFilter: Int): Fragment = FilterSelectorFragment().apply {
            arguments = Bundle().apply { putInt(KEY_LAST, lastSelectedFilter) }
        }
    }
}
