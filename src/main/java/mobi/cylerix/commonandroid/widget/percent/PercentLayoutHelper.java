/*
 * Computes a target width and height for a PercentLayout by multiplying a base size by the
 * layout's current fractions. adjust must run before getWidth and getHeight, which return the
 * latest results as unrounded doubles, or 0 before the first call.
 */
package mobi.cylerix.commonandroid.widget.percent;

import android.view.View;
import android.view.ViewGroup;

@Deprecated
public class PercentLayoutHelper {

    private final PercentLayout percentLayout;

    private double width;
    private double height;

    public PercentLayoutHelper(PercentLayout percentLayout) {
        this.percentLayout = percentLayout;
    }

    public void adjust(int widthMeasureSpec, int heightMeasureSpec, ViewGroup parent) {
        // DEFAULT and the fallback branch scale the spec sizes, e.g. 800 * 0.25 = 200.0; PARENT
        // scales the parent's measured size, so it needs a non-null parent.
        switch (percentLayout.getMeasureMode()) {
            case DEFAULT:
                width = View.MeasureSpec.getSize(widthMeasureSpec) * percentLayout.getPercentWidth();
                height = View.MeasureSpec.getSize(heightMeasureSpec) * percentLayout.getPercentHeight();
                break;
            case PARENT:
                int parentWidth = parent.getMeasuredWidth();
                int parentHeight = parent.getMeasuredHeight();
                width = parentWidth * percentLayout.getPercentWidth();
                height = parentHeight * percentLayout.getPercentHeight();
                break;
            default:
                width = View.MeasureSpec.getSize(widthMeasureSpec) * percentLayout.getPercentWidth();
                height = View.MeasureSpec.getSize(heightMeasureSpec) * percentLayout.getPercentHeight();
                break;
        }
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
