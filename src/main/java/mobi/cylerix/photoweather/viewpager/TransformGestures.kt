/*
 * Sums up each touch event as the count, centroid, span and angle of at most two fingers. On a
 * move with an unchanged finger count, it applies the change since the previous summary: added to
 * translation and rotation, multiplied into scale. last is the only state, and up or cancel clears
 * it.
 */
package mobi.cylerix.photoweather.viewpager

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Moves, rotates and scales a view with one or two fingers as far as a [Config] bundle allows: a
 * gesture runs when its detector is enabled, on the axes that its keys enable.
 */
class TransformGestures(private val config: Bundle) {

    /**
     * With one finger dx and dy are 0, so span and angle are both 0.
     */
    private class Fingers(val count: Int, val x: Float, val y: Float, val span: Float, val angle: Float)

    private var last: Fingers? = null

    fun onTouch(view: View, event: MotionEvent): Boolean {
        val lifted = when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                last = null
                return true
            }
            // During pointer-up the lifting finger is still counted, so its index is left out.
            MotionEvent.ACTION_POINTER_UP -> event.actionIndex
            else -> -1
        }
        val pointers = (0 until event.pointerCount).filter { it != lifted }.take(2)
        val dx = event.getX(pointers.last()) - event.getX(pointers.first())
        val dy = event.getY(pointers.last()) - event.getY(pointers.first())
        val fingers = Fingers(pointers.size, pointers.map { event.getX(it) }.average().toFloat(),
            pointers.map { event.getY(it) }.average().toFloat(), hypot(dx, dy), Math.toDegrees(atan2(dy, dx).toDouble()).toFloat())
        val before = last
        // A finger that comes or goes starts the gesture again from where the fingers are.
        if (event.actionMasked == MotionEvent.ACTION_MOVE && before != null && before.count == fingers.count) {
            if (config.getBoolean("move_gesture_detector_enabled")) {
                if (config.getBoolean("move_x_enabled")) view.translationX += fingers.x - before.x
                if (config.getBoolean("move_y_enabled")) view.translationY += fingers.y - before.y
            }
            if (fingers.count == 2 && config.getBoolean("rotate_gesture_detector_enabled") && config.getBoolean("rotate_z_enabled")) {
                // Wraps the change into [-180, 180): going from 170° to -170° gives ((-340 + 540)
                // % 360) - 180 = 20, not -340.
                view.rotation += ((fingers.angle - before.angle + 540) % 360) - 180
            }
            // Fingers moving from 100 px to 150 px apart scale the view by 1.5; a previous span of
            // 0 is skipped so there is no division by zero.
            if (fingers.count == 2 && before.span > 0 && config.getBoolean("scale_gesture_detector_enabled")) {
                if (config.getBoolean("scale_x_enabled")) view.scaleX *= fingers.span / before.span
                if (config.getBoolean("scale_Y_enabled")) view.scaleY *= fingers.span / before.span
            }
        }
        // Saved after every event, so the next move compares against it.
        last = fingers
        return true
    }
}
