/*
 * update rebuilds the paint and runs on every size change, so the gradient always spans the
 * current height. setSchema only stores the schema, so a caller changing it after layout must call
 * update. One colour gives a flat fill; two or more give a gradient clamped at both ends.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.advanced;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.io.Serializable;

/**
 * A view that paints its whole area with the vertical gradient of its schema (top to bottom), or
 * nothing without one. A colour filter tints it.
 */
public class ShapeView extends View {

	/**
	 * gradientPositions may be null to space the colours evenly; otherwise it needs one entry per
	 * colour, in the range 0 to 1.
	 */
	public static class Schema implements Serializable {
		public int[] gradientColors;
		public float[] gradientPositions;

		public Schema() {
		}
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Schema schema;
	private ColorFilter colorFilter;

	public ShapeView(Context context) {
		super(context);
	}

	public ShapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Schema getSchema() {
		return schema;
	}

	public void setSchema(Schema schema) {
		this.schema = schema;
	}

	public ColorFilter getColorFilter() {
		return colorFilter;
	}

	public void setColorFilter(ColorFilter colorFilter) {
		this.colorFilter = colorFilter;
		// The filter sits on the paint itself, so it survives update, which only resets the shader
		// and colour.
		paint.setColorFilter(colorFilter);
		invalidate();
	}

	/**
	 * Rebuilds the paint from the schema and redraws.
	 */
	public void update() {
		// Clearing the shader first stops an earlier gradient from covering a later single-colour
		// schema.
		paint.setShader(null);
		if (schema != null && schema.gradientColors != null && schema.gradientColors.length > 0) {
			if (schema.gradientColors.length == 1) {
				paint.setColor(schema.gradientColors[0]);
			} else {
				// Before layout the height is 0; the minimum of 1 keeps the gradient line from
				// having zero length. With a height of 200 and two colours, the first colour sits
				// at y 0 and the second at y 200.
				paint.setShader(new LinearGradient(0, 0, 0, Math.max(1, getHeight()), schema.gradientColors,
						schema.gradientPositions, Shader.TileMode.CLAMP));
			}
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without colours nothing is drawn, so only the view's background shows.
		if (schema != null && schema.gradientColors != null && schema.gradientColors.length > 0) {
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		}
	}
}
