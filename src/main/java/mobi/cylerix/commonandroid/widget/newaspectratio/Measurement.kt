/*
 * Turns measure specs into a pixel size that keeps the host's ratio. The side mode chooses which
 * available dimension is kept and derives the other, then the factors scale the result. The host
 * is read on every call, so property changes take effect at the next measure.
 */
package mobi.cylerix.commonandroid.widget.newaspectratio

import android.view.View
import kotlin.math.max
import kotlin.math.min

class Measurement {

	lateinit var host: AspectRatioLayout


	fun init(host: AspectRatioLayout) {
		this.host = host
	}

	fun getMeasuredDimension(widthMeasureSpec: Int, heightMeasureSpec: Int) : IntArray {
		var width = View.MeasureSpec.getSize(widthMeasureSpec)
		var height = View.MeasureSpec.getSize(heightMeasureSpec)



		// The ratio is width over height, or its reciprocal when inverse is set. With ratio 2 and
		// specs of 400x300, AUTO gives 400x200.
		when(host.dimensionRatioSide) {
			AspectRatioLayout.DimensionRatioSide.AUTO -> {

				val heightCandidate = (width / getDimensionRatioValueWhenInverse(host.dimensionRatioInverse)).toInt()

				// too tall for the available height, so fit to the height instead
				if (heightCandidate > height) {
					// With ratio 2 and 400x100, the candidate height of 200 exceeds 100, so the
					// size becomes 200x100.
					val widthCandidate = (height * getDimensionRatioValueWhenInverse(host.dimensionRatioInverse)).toInt()

					width = widthCandidate
				}
				else {
					height = heightCandidate
				}
			}
			AspectRatioLayout.DimensionRatioSide.LONGER -> {

				// With ratio 2 and 400x300, the longer side 400 gives 800x200.
				val bigBorder = max(width, height).toFloat()

				width = (bigBorder * getDimensionRatioValueWhenInverse(host.dimensionRatioInverse)).toInt()
				height = (bigBorder / getDimensionRatioValueWhenInverse(host.dimensionRatioInverse)).toInt()
			}
			AspectRatioLayout.DimensionRatioSide.SHORTER -> {

				val smallBorder = min(width, height).toFloat()

				width = (smallBorder * getDimensionRatioValueWhenInverse(host.dimensionRatioInverse)).toInt()
				height = (smallBorder / getDimensionRatioValueWhenInverse(host.dimensionRatioInverse)).toInt()
			}
			AspectRatioLayout.DimensionRatioSide.WIDTH -> {
				height = (width / getDimensionRatioValueWhenInverse(host.dimensionRatioInverse)).toInt()
			}
			AspectRatioLayout.DimensionRatioSide.HEIGHT -> {
				width = (height * getDimensionRatioValueWhenInverse(host.dimensionRatioInverse)).toInt()
			}
		}


		return intArrayOf(
			(width * host.widthFactor).toInt(),
			(height * host.heightFactor).toInt()
		)
	}

	private fun getDimensionRatioValueWhenInverse(inverse: Boolean) : Float
		= if (inverse == false) host.dimensionRatioValue else 1/host.dimensionRatioValue
}
