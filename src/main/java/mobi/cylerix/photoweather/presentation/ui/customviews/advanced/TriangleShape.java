/*
 * The path is rebuilt on each draw from the current width and height, so the triangle follows any
 * resize without tracking size changes. Only the colour can be set; until then it is the Paint
 * default, opaque black.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.advanced;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A triangle pointing down across the view's width, filled with one colour.
 */
public class TriangleShape extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public TriangleShape(Context context) {
		super(context);
	}

	public TriangleShape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TriangleShape(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The path is a reused field, so it is reset to drop the previous draw's outline.
		path.reset();
		path.moveTo(0, 0);
		path.lineTo(getWidth(), 0);
		// For a 100x40 view, the corners are (0,0), (100,0) and the bottom tip at (50,40).
		path.lineTo(getWidth() / 2f, getHeight());
		path.close();
		canvas.drawPath(path, paint);
	}
}
