/*
 * Draws a filled bar in one fixed dark colour whose two ends carry inward V-shaped notches.
 * onSizeChanged rebuilds the path from the new size and onDraw fills it, so the shape follows
 * every resize.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WinterSnowBar extends View {

    private Paint paint = new Paint();
    private Path path = new Path();

    public WinterSnowBar(Context context) {
        super(context);
        onCreate();
    }

    public WinterSnowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate();
    }

    public WinterSnowBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate();
    }

    public WinterSnowBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onCreate();
    }

    private void onCreate() {
        // Replaces the field's initial Paint so the edges are anti-aliased; fill style paints
        // every subpath.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF2E3C48);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both ends are made of triangles half the bar's height wide, with a rectangle between them
        final int halfHeight = h / 2;

        path.reset();
        // Each end is two triangles, top (0,0)-(half,0)-(half,half) and bottom
        // (half,half)-(half,h)-(0,h), leaving a notch whose point is at (half,half); filling
        // closes the open subpaths. Example: w=300, h=40 gives half 20, a rectangle from x=20 to
        // 280, and notch points at (20,20) and (280,20). With an odd h, integer division rounds
        // half down.
        path.moveTo(0f, 0f);
        path.lineTo(halfHeight, 0f);
        path.lineTo(halfHeight, halfHeight);
        path.moveTo(halfHeight, halfHeight);
        path.lineTo(halfHeight, h);
        path.lineTo(0f, h);
        path.addRect(halfHeight, 0f, w - halfHeight, h, Path.Direction.CW);
        path.moveTo(w - halfHeight, 0f);
        path.lineTo(w, 0f);
        path.lineTo(w - halfHeight, halfHeight);
        path.moveTo(w - halfHeight, halfHeight);
        path.lineTo(w, h);
        path.lineTo(w - halfHeight, h);
        path.close();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
