/*
 * Shows a 0..100 slider with a percent label for the overlay's opacity, starting from the alpha
 * passed to newInstance. The label and the event follow every progress change, whether it comes
 * from touch or from code. Subscribers receive the alpha already scaled back to 0..1.
 */
package mobi.cylerix.photoweather.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import mobi.cylerix.photoweather.R
import org.greenrobot.eventbus.EventBus

/**
 * A slider for the overlay's opacity (0..100 %); each change is posted as [OnOpacityChangedEvent]
 * with the alpha (0..1).
 */
class OpacityFragment : Fragment() {

    class OnOpacityChangedEvent(val alpha: Float)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_selector_seek, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView = view.findViewById<TextView>(R.id.text_view)
        val seekBar = view.findViewById<SeekBar>(R.id.seek_bar)
        seekBar.max = 100
        /**
         * Scales the stored alpha to a percentage and truncates it, so 0.756 becomes 75. The
         * progress is set before the listener is attached, so opening the panel posts no event.
         */
        seekBar.progress = (requireArguments().getFloat(KEY_LAST_ALPHA) * 100).toInt()
        textView.text = "${seekBar.progress} %"
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                textView.text = "$progress %"
                // Progress 40 posts alpha 0.4.
                EventBus.getDefault().post(OnOpacityChangedEvent(progress / 100f))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    companion object {
        private const val KEY_LAST_ALPHA = "last_alpha"

        fun newInstance(lastAlpha: Float): Fragment = OpacityFragment().apply {
            arguments = Bundle().apply { putFloat(KEY_LAST_ALPHA, lastAlpha) }
        }
    }
}
