/*
 * Draws a line chart. Each value gets an equal-width column, with its point in the column's
 * centre. The height runs between the smallest value at the bottom and the largest at the top.
 * Each point carries a circle and its label above it. setValues replaces the data and asks for a
 * redraw, and onDraw computes every position afresh from the view's current size.
 */
package mobi.cylerix.instaweather.skin.tv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The line chart of the TV chart skins: one point a value, spread over the width and scaled
 * between the smallest and largest value; each point is labelled with its text.
 */
public class ChartView extends View {

	private final Paint mLine = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Both arrays start empty, so a draw before setValues returns at once.
	 */
	private double[] mValues = new double[0];
	private String[] mLabels = new String[0];

	public ChartView(Context context, int color, float textSize) {
		super(context);
		mLine.setColor(color);
		// The line thickness follows the text size but never drops below 2: a text size of 30
		// gives 5, and a size of 9 gives 2.
		mLine.setStrokeWidth(Math.max(2, textSize / 6));
		mText.setColor(Color.WHITE);
		mText.setTextSize(textSize);
		mText.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * The arrays are stored as passed. labels must hold at least as many entries as values,
	 * because onDraw indexes it by each value's position.
	 */
	public void setValues(double[] values, String[] labels) {
		mValues = values;
		mLabels = labels;
		// invalidate schedules onDraw, so the new data appears on the next frame.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mValues.length;
		if (count == 0) {
			return;
		}
		double min = mValues[0], max = mValues[0];
		for (double value : mValues) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		// The top leaves room for a label above the highest point, and the bottom keeps half a
		// text height clear under the lowest point.
		float top = mText.getTextSize() * 1.5f, bottom = getHeight() - mText.getTextSize() / 2;
		// The width is split into count equal slots.
		float step = getWidth() / (float) count;
		float lastX = 0, lastY = 0;
		for (int i = 0; i < count; i++) {
			// Each point sits in the middle of its slot: a width of 1000 with 4 values gives a
			// step of 250 and x at 125, 375, 625 and 875.
			float x = step * (i + 0.5f);
			// When all values are equal there is no range, so the points go to the middle height
			// instead of dividing by zero. Otherwise, with min 10, max 20, top 45 and bottom 285,
			// a value of 15 lands at 285 − 0.5 × 240 = 165.
			float y = max == min ? (top + bottom) / 2 : (float) (bottom - (mValues[i] - min) / (max - min) * (bottom - top));
			if (i > 0) {
				// Every point after the first is joined to the previous one, so the line runs left
				// to right through every point in order.
				canvas.drawLine(lastX, lastY, x, y, mLine);
			}
			canvas.drawCircle(x, y, mLine.getStrokeWidth() * 1.5f, mLine);
			// The label is centred horizontally on the point and drawn half a text height above
			// it.
			canvas.drawText(mLabels[i], x, y - mText.getTextSize() / 2, mText);
			lastX = x;
			lastY = y;
		}
	}
}
