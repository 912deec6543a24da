package mobi.cylerix.commonandroid.widget.aspectratio;

import android.view.View;
import android.view.ViewGroup;

/**
 * Computes a size that keeps the layout's width:height ratio. The result stays in width and height
 * until the next adjust call.
 */
public class AspectRatioLayoutHelper {

    private final AspectRatioLayout aspectRatioLayout;
    private double width;
    private double height;

    public AspectRatioLayoutHelper(AspectRatioLayout aspectRatioLayout) {
        this.aspectRatioLayout = aspectRatioLayout;
    }

    public void adjust(int widthMeasureSpec, int heightMeasureSpec, ViewGroup parent, boolean boundedOfParentHeight) {
        switch (aspectRatioLayout.getMeasureMode()) {
            // The spec sizes are used; an UNSPECIFIED height does not bound. Example: 1080 x 800
            // at 16:9 gives 1080 x 607.5. At 1:1 the height of 1080 exceeds 800, so the result is
            // 800 x 800.
            case DEFAULT: {
                int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int originalHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                width = originalWidth;
                height = (originalWidth * aspectRatioLayout.getAspectRatioHeight()) / aspectRatioLayout.getAspectRatioWidth();
                // Too tall: fit to the available height instead, keeping the ratio
                if (boundedOfParentHeight && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                        && height > originalHeight) {
                    height = originalHeight;
                    width = (originalHeight * aspectRatioLayout.getAspectRatioWidth()) / aspectRatioLayout.getAspectRatioHeight();
                }
                break;
            }
            case PARENT: {
                // Uses the parent's size from its last layout instead of the specs. Before the
                // parent's first layout that size is 0, so the specs stand in for it.
                int originalWidth = parent.isLaidOut() ? parent.getWidth() : View.MeasureSpec.getSize(widthMeasureSpec);
                int originalHeight = parent.isLaidOut() ? parent.getHeight() : View.MeasureSpec.getSize(heightMeasureSpec);
                width = originalWidth;
                height = (originalWidth * aspectRatioLayout.getAspectRatioHeight()) / aspectRatioLayout.getAspectRatioWidth();
                if (boundedOfParentHeight && height > originalHeight) {
                    height = originalHeight;
                    width = (originalHeight * aspectRatioLayout.getAspectRatioWidth()) / aspectRatioLayout.getAspectRatioHeight();
                }
                break;
            }
            // Same calculation as DEFAULT.
            default: {
                int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int originalHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                width = originalWidth;
                height = (originalWidth * aspectRatioLayout.getAspectRatioHeight()) / aspectRatioLayout.getAspectRatioWidth();
                if (boundedOfParentHeight && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                        && height > originalHeight) {
                    height = originalHeight;
                    width = (originalHeight * aspectRatioLayout.getAspectRatioWidth()) / aspectRatioLayout.getAspectRatioHeight();
                }
            }
        }
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
