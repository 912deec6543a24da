/*
 * Sizes a FrameLayout to an aspect ratio. XML attributes set the ratio, the inverse flag, the side
 * mode and the width and height factors. On each onMeasure pass, the shared Measurement helper is
 * asked for a size, which is passed to FrameLayout as EXACTLY specs. Measurement reads these
 * properties back through the AspectRatioLayout interface, so the constructors bind it before any
 * measure. animateTo returns an unstarted animator that changes the ratio on every frame.
 */
package mobi.cylerix.commonandroid.widget.newaspectratio

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import mobi.cylerix.commonandroid.R

class AspectRatioFrameLayout : FrameLayout, AspectRatioLayout {

	/**
	 * 0 means no ratio. onCreate replaces it only when the attribute is present, using the value
	 * from parseDimensionRatio.
	 */
	override var dimensionRatioValue: Float = 0f
	override var dimensionRatioInverse: Boolean = false
	override var dimensionRatioSide: AspectRatioLayout.DimensionRatioSide = AspectRatioLayout.DimensionRatioSide.AUTO

	/**
	 * The factors scale the size after the ratio is applied, so a widthFactor of 0.5 halves the
	 * measured width.
	 */
	override var widthFactor: Float = 1f
	override var heightFactor: Float = 1f


	private val measurement = Measurement()


	constructor(context: Context) : super(context) {
		onCreate(context, null, 0, 0)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		onCreate(context, attrs, 0, 0)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		onCreate(context, attrs, defStyleAttr, 0)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
			super(context, attrs, defStyleAttr, defStyleRes) {

		onCreate(context, attrs, defStyleAttr, defStyleRes)
	}


	/**
	 * Each constructor calls this, so attributes are read the same way whichever inflation path is
	 * used.
	 */
	protected fun onCreate(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
		val ta: TypedArray = context.obtainStyledAttributes(attrs,
			R.styleable.AspectRatioLayout2, defStyleAttr, defStyleRes
		)

		if (ta.hasValue(R.styleable.AspectRatioLayout2_AspectRatioLayout_dimension_ratio)) {
			dimensionRatioValue = parseDimensionRatio(
				ta.getString(R.styleable.AspectRatioLayout2_AspectRatioLayout_dimension_ratio) ?: ""
			)
		}

		dimensionRatioInverse = ta.getBoolean(R.styleable.AspectRatioLayout2_AspectRatioLayout_dimension_ratio_inverse, false)
		// The integer attribute indexes the declaration order of DimensionRatioSide, so the
		// default 0 picks its first constant.
		dimensionRatioSide = AspectRatioLayout.DimensionRatioSide.values()[
				ta.getInt(R.styleable.AspectRatioLayout2_AspectRatioLayout_dimension_ratio_side, 0)
		]

		widthFactor = ta.getFloat(R.styleable.AspectRatioLayout2_AspectRatioLayout_width_factor, 1f)
		heightFactor = ta.getFloat(R.styleable.AspectRatioLayout2_AspectRatioLayout_height_factor, 1f)


		ta.recycle()


		// Must run before the first onMeasure, because Measurement's host is lateinit.
		measurement.init(this)
	}

	// Accepts "nominator:denominator" or a single number; anything unparsable or not positive gives 0
	private fun parseDimensionRatio(ratioStr: String): Float {
		var ratio = 0f

		if (ratioStr.isNotEmpty()) {
			val st = ratioStr.length
			val colonIndex = ratioStr.indexOf(':')

			// The colon form applies only when the colon is not the last character. "16:9" gives
			// about 1.78, while "16:" falls to the single-number branch, fails to parse and gives
			// 0.
			if (colonIndex >= 0 && colonIndex < st - 1) {
				val nominatorStr = ratioStr.substring(0, colonIndex)
				val denominatorStr = ratioStr.substring(colonIndex + 1)
				if (nominatorStr.isNotEmpty() && denominatorStr.isNotEmpty()) {
					try {
						val nominator = nominatorStr.toFloat()
						val denominator = denominatorStr.toFloat()

						ratio = nominator / denominator
					} catch (nfe: NumberFormatException) {
						// an unparsable ratio leaves the value unset
					}
				}
			} else {
				val rStr = ratioStr.substring(0)
				if (rStr.isNotEmpty()) {
					try {
						ratio = rStr.toFloat()
					} catch (nfe: NumberFormatException) {
						// an unparsable ratio leaves the value unset
					}
				}
			}
		}

		// Negative and NaN results collapse to 0, as for "-4:3" or "0:0".
		val result = if (ratio > 0) ratio else 0f

		return result
	}


	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

		val mRatio = measurement.getMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
		// EXACTLY specs make FrameLayout take this size and measure its children within it, not
		// within the parent's original specs.
		super.onMeasure(
			MeasureSpec.makeMeasureSpec(mRatio[0], MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(mRatio[1], MeasureSpec.EXACTLY)
		)
	}


	/**
	 * The caller must start the animator. It moves the ratio from its current value to
	 * dimensionRatio and re-measures on every frame.
	 */
	fun animateTo(dimensionRatio: Float) : Animator {

		val animator = ValueAnimator.ofFloat(dimensionRatioValue, dimensionRatio)
		animator.addUpdateListener { animation ->
			dimensionRatioValue = animation.animatedValue as Float
			requestLayout()
		}

		return animator
	}


	interface ReferenceMeasure {
		fun dimension(): IntArray// @Px {widthWithParentPadding, heightWithParentPadding}
	}

	inner class ViewReferenceMeasure(
			private val view: View
	) : ReferenceMeasure {

		override fun dimension(): IntArray {
			// The view must be attached to a parent that is a View. The size reported is the
			// parent's last measured size.
			val parent = view.parent as View
			return intArrayOf(parent.measuredWidth, parent.measuredHeight)
		}
	}

	inner class MeasureSpecReferenceMeasure(
			private val measureSpec: IntArray
	) : ReferenceMeasure {

		/**
		 * Only the size part of each spec is used and its mode is ignored. measureSpec must hold
		 * the width spec then the height spec.
		 */
		override fun dimension(): IntArray {
			return intArrayOf(
				MeasureSpec.getSize(measureSpec[0]),
				MeasureSpec.getSize(measureSpec[1])
			)
		}
	}

}
