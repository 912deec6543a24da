/*
 * Draws one white straight segment between the two points given to the programmatic constructor,
 * using the stored stroke width and square caps, in the view's own canvas coordinates.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {

    private float mLineWidth;
    private float mStartX;
    private float mStartY;
    private float mStopX;
    private float mStopY;

    public LineView(Context context, float lineWidth, float startX, float startY, float stopX, float stopY) {
        super(context);
        mLineWidth = lineWidth;
        mStartX = startX;
        mStartY = startY;
        mStopX = stopX;
        mStopY = stopY;
    }

    /**
     * These layout-inflation constructors leave the width and both points at 0, so the segment
     * starts and ends at the origin.
     */
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        Paint paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(mLineWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);

        canvas.drawLine(mStartX, mStartY, mStopX, mStopY, paint);
    }
}
