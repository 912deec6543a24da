/*
 * Shows one slider for the x rotation and one for the y rotation, both starting from the rotation
 * passed to newInstance. The fragment keeps its own Vector3, and each slider writes its axis into
 * it through a setter lambda. It then posts a copy of the whole vector, so a subscriber always
 * gets both tilts together with the untouched z.
 */
package mobi.cylerix.photoweather.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import mobi.cylerix.commonjava.math.Vector3
import mobi.cylerix.photoweather.R
import org.greenrobot.eventbus.EventBus

/**
 * Sliders tilting the overlay about its x and y axes (-45..45 degrees); each change is posted as
 * [OnRotationChangedEvent] with the rotation (x, y, z degrees).
 */
class PerspectiveFragment : Fragment() {

    class OnRotationChangedEvent(val rotation: Vector3)

    private lateinit var rotation: Vector3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_perspective, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val last = requireArguments().getSerializable(KEY_LAST_ROTATION) as Vector3
        // Copying the fields keeps slider edits off the Vector3 held in the arguments.
        rotation = Vector3().apply { x = last.x; y = last.y; z = last.z }
        bind(view.findViewById(R.id.seek_bar), view.findViewById(R.id.text_view), rotation.x) { rotation.x = it }
        bind(view.findViewById(R.id.seek_bar_y), view.findViewById(R.id.text_view_y), rotation.y) { rotation.y = it }
    }

    private fun bind(seekBar: SeekBar, label: TextView, value: Float, set: (Float) -> Unit) {
        seekBar.max = 2 * MAX_DEGREES
        // Degrees map to progress by an offset of 45, so 10° becomes 55 and -45° becomes 0.
        // Fractions are truncated, so 12.7° shows as 12°. The progress is set before the listener,
        // so no event is posted at setup.
        seekBar.progress = value.toInt() + MAX_DEGREES
        label.text = "${value.toInt()}\u00B0"
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 20 gives -25°.
                val degrees = progress - MAX_DEGREES
                label.text = "$degrees\u00B0"
                set(degrees.toFloat())
                // A fresh vector for each event keeps earlier events from changing when the slider
                // moves again.
                EventBus.getDefault().post(OnRotationChangedEvent(Vector3().apply { x = rotation.x; y = rotation.y; z = rotation.z }))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    companion object {
        private const val KEY_LAST_ROTATION = "last_rotation"
        private const val MAX_DEGREES = 45

        fun newInstance(lastRotation: Vector3): Fragment = PerspectiveFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_LAST_ROTATION, lastRotation) }
        }
    }
}
