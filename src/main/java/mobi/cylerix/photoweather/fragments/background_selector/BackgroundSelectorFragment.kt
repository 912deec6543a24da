/*
 * Lists one option per name from ShapeViewSchemaFactory, each with its schema built once up front
 * and reused when tapped. The previous background, passed as a Serializable schema, marks the
 * option whose gradient colours match. A tap moves the mark to that option and posts its name and
 * schema.
 */
package mobi.cylerix.photoweather.fragments.background_selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.data.ShapeViewSchemaFactory
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView
import org.greenrobot.eventbus.EventBus

/**
 * The overlay backgrounds by name; the chosen one's schema is posted as
 * [OnBackgroundSelectedEvent].
 */
class BackgroundSelectorFragment : Fragment() {

    class OnBackgroundSelectedEvent(val name: String, val schema: ShapeView.Schema)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_selector_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Read as nullable, so a missing argument just leaves every option unmarked.
         */
        val last = requireArguments().getSerializable(KEY_LAST) as ShapeView.Schema?
        val options = view.findViewById<LinearLayout>(R.id.options)
        for (name in ShapeViewSchemaFactory.names) {
            val schema = ShapeViewSchemaFactory.create(name)
            val option = layoutInflater.inflate(R.layout.item_selector_option, options, false) as TextView
            option.text = name
            // contentEquals compares the colour arrays element by element, not by reference. Other
            // schema fields are ignored, and names whose schemas share the same colours would all
            // be marked.
            option.isSelected = last != null && last.gradientColors.contentEquals(schema.gradientColors)
            option.setOnClickListener {
                for (i in 0 until options.childCount) {
                    // Exactly one child keeps the mark after a tap.
                    options.getChildAt(i).isSelected = options.getChildAt(i) === option
                }
                EventBus.getDefault().post(OnBackgroundSelectedEvent(name, schema))
            }
            options.addView(option)
        }
    }

    companion object {
        private const val KEY_LAST = "last_background"

        fun newInstance(lastBackground: ShapeView.Schema): Fragment = BackgroundSelectorFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_LAST, lastBackground) }
        }
    }
}
