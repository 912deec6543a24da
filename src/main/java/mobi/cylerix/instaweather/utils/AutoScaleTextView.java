/*
 * Shrinks a label's text size one pixel at a time in onLayout until the text fits the width
 * between its compound paddings. The size found at the first layout is the ceiling, so the text
 * can grow back up to it but never past it.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A single-line label that shrinks its text size until the text fits its width.
 */
public class AutoScaleTextView extends TextView
{
	/**
	 * In pixels; 0 means "not yet captured".
	 */
	private float mMaxTextSize;

	public AutoScaleTextView(Context context)
	{
		super(context);
	}

	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Captured at the first layout only; later setTextSize calls from this method do not raise
		// the ceiling.
		if(mMaxTextSize == 0)
			mMaxTextSize = getTextSize();
		int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if(width <= 0 || getText() == null)
			return;
		TextPaint paint = new TextPaint(getPaint());
		float size = mMaxTextSize;
		paint.setTextSize(size);
		// Measures with a copy of the paint, so the view's own size changes only once, below. For
		// example, text 600 px wide at 40 px in a 400 px width steps down to about 26 or 27 px;
		// the floor is 1 px.
		while(size > 1 && Layout.getDesiredWidth(getText(), paint) > width)
		{
			size -= 1;
			paint.setTextSize(size);
		}
		// setTextSize asks for a new layout. The size is set only when it changed, which stops the
		// next onLayout from repeating the change. COMPLEX_UNIT_PX is used because getTextSize is
		// in pixels.
		if(size != getTextSize())
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
