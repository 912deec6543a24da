/*
 * Fills a row with one swatch per entry of COLORS and posts the tapped colour. Unlike the other
 * selectors, it takes no arguments and keeps no mark of the current choice. The marker entry shows
 * a text label instead of a swatch.
 */
package mobi.cylerix.photoweather.fragments.color_selector

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mobi.cylerix.photoweather.R
import org.greenrobot.eventbus.EventBus

/**
 * A palette for tinting the overlay; the chosen colour is posted as [OnColorSelectedEvent], and
 * the first entry ([Int.MIN_VALUE]) gives the overlay its own colours back.
 */
class ColorSelectorFragment : Fragment() {

    class OnColorSelectedEvent(val color: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_selector_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val options = view.findViewById<LinearLayout>(R.id.options)
        for (color in COLORS) {
            val option = layoutInflater.inflate(R.layout.item_selector_option, options, false) as TextView
            // The marker entry gets a label instead of a background, so it is never painted as a
            // colour.
            if (color == Int.MIN_VALUE) {
                option.setText(R.string.color_original)
            } else {
                option.setBackgroundColor(color)
            }
            // The marker is posted unchanged, so subscribers must compare against Int.MIN_VALUE
            // before using the value as a colour.
            option.setOnClickListener { EventBus.getDefault().post(OnColorSelectedEvent(color)) }
            options.addView(option)
        }
    }

    companion object {
        /**
         * List order is the on-screen order, with the marker first.
         */
        val COLORS = listOf(
            Int.MIN_VALUE, Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800.toInt(), Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA
        )

        fun newInstance(): Fragment = ColorSelectorFragment()
    }
}
