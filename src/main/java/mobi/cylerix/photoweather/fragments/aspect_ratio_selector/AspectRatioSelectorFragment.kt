/*
 * Builds one option per entry of ASPECT_RATIOS in a LinearLayout, in list order, and marks the one
 * passed to newInstance. A tap marks only the tapped option and posts its AspectRatio. The mark is
 * reset across all children on each tap, so the views themselves carry the visible choice.
 */
package mobi.cylerix.photoweather.fragments.aspect_ratio_selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.viewpager.AspectRatio
import org.greenrobot.eventbus.EventBus

/**
 * The picture's aspect ratios (width:height); the chosen one is posted as
 * [OnAspectRatioSelectedEvent] and marked.
 */
class AspectRatioSelectorFragment : Fragment() {

    class OnAspectRatioSelectedEvent(val aspectRatio: AspectRatio)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_selector_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * The argument must be present: the cast fails if the fragment was not made through
         * newInstance.
         */
        var selected = requireArguments().getSerializable(KEY_SELECTED) as AspectRatio
        val options = view.findViewById<LinearLayout>(R.id.options)
        for (ratio in ASPECT_RATIOS) {
            val option = inflater(options).apply {
                text = ratio.dimensionRatio
                // Equality with the passed ratio decides the first mark; if nothing matches, no
                // option starts marked.
                isSelected = ratio == selected
                setOnClickListener {
                    selected = ratio
                    for (i in 0 until options.childCount) {
                        // Here this is the option TextView from apply, so exactly one child ends
                        // up selected.
                        options.getChildAt(i).isSelected = options.getChildAt(i) === this
                    }
                    EventBus.getDefault().post(OnAspectRatioSelectedEvent(ratio))
                }
            }
            options.addView(option)
        }
    }

    /**
     * The parent only supplies layout params; the view is not attached here, because onViewCreated
     * adds it.
     */
    private fun inflater(parent: ViewGroup) =
        layoutInflater.inflate(R.layout.item_selector_option, parent, false) as TextView

    companion object {
        private const val KEY_SELECTED = "selected"

        /**
         * The ratio value is width divided by height.
         */
        val ASPECT_RATIOS = listOf(
            AspectRatio("1:1", 1f),
            AspectRatio("4:5", 4f / 5f),
            AspectRatio("3:4", 3f / 4f),
            AspectRatio("9:16", 9f / 16f),
            AspectRatio("16:9", 16f / 9f)
        )

        fun newInstance(selected: AspectRatio): Fragment = AspectRatioSelectorFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_SELECTED, selected) }
        }
    }
}
