/*
 * Paints a black full-screen dim under the tap-target prompt's rectangle background, fading the
 * dim together with the prompt.
 */
package mobi.cylerix.photoweather.util

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground

/**
 * The prompt's own background drawn over a full-screen dim.
 */
class DimmedPromptBackground : RectanglePromptBackground() {
    private val dimBounds = Rect()
    private val dimPaint = Paint().apply { color = Color.BLACK }

    override fun prepare(options: PromptOptions<*>, clipToBounds: Boolean, clipBounds: Rect) {
        super.prepare(options, clipToBounds, clipBounds)
        val metrics = Resources.getSystem().displayMetrics
        // Uses the system display metrics, not clipBounds, so the dim spans the whole screen.
        dimBounds.set(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    override fun update(options: PromptOptions<*>, revealModifier: Float, alphaModifier: Float) {
        super.update(options, revealModifier, alphaModifier)
        // At alphaModifier 1 the dim has alpha 200 of 255; at 0.5 it has 100.
        dimPaint.alpha = (200 * alphaModifier).toInt()
    }

    override fun draw(canvas: Canvas) {
        // Drawn first so the prompt lands on top of the dim.
        canvas.drawRect(dimBounds, dimPaint)
        super.draw(canvas)
    }
}
