/*
 * Sizes a RelativeLayout to a set aspect ratio. Every constructor calls onCreate after the helper
 * exists, and onCreate loads the ratio, enable flag, measure mode and height bound from styled
 * attributes. On each measure, the AspectRatioLayoutHelper computes width and height from the
 * specs or, in PARENT mode, from the parent's last laid-out size. RelativeLayout is then measured
 * with both values as EXACTLY.
 */
package mobi.cylerix.commonandroid.widget.aspectratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.cylerix.commonandroid.R;

public class AspectRatioRelativeLayout extends RelativeLayout implements AspectRatioLayout {

    private boolean aspectRatioEnabled;
    private float aspectRatioWidth;
    private float aspectRatioHeight;
    /**
     * The defaults here hold only until onCreate replaces them from attributes, since onCreate
     * runs after these initializers.
     */
    private MeasureMode measureMode = MeasureMode.DEFAULT;
    private boolean boundedOfParentHeight = true;
    private final AspectRatioLayoutHelper helper;

    public AspectRatioRelativeLayout(Context context) {
        super(context);
        helper = new AspectRatioLayoutHelper(this);
        onCreate(context, null, 0, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new AspectRatioLayoutHelper(this);
        onCreate(context, attrs, 0, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = new AspectRatioLayoutHelper(this);
        onCreate(context, attrs, defStyle, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        helper = new AspectRatioLayoutHelper(this);
        onCreate(context, attrs, defStyle, defStyleRes);
    }

    private void onCreate(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // A value left unset in both XML and style takes the default given below: width and height
        // 1, enabled, DEFAULT at ordinal 0, and bounded true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLayout, defStyle, defStyleRes);
        aspectRatioWidth = a.getFloat(R.styleable.AspectRatioLayout_AspectRatioLayout_aspectRatioWidth, 1.0f);
        aspectRatioHeight = a.getFloat(R.styleable.AspectRatioLayout_AspectRatioLayout_aspectRatioHeight, 1.0f);
        aspectRatioEnabled = a.getBoolean(R.styleable.AspectRatioLayout_AspectRatioLayout_aspectRatioEnabled, true);
        // Ordinal lookup: attribute value 0 maps to DEFAULT and 1 to PARENT.
        measureMode = AspectRatioLayout.MeasureMode.values()[a.getInt(R.styleable.AspectRatioLayout_AspectRatioLayout_measureMode, 0)];
        boundedOfParentHeight = a.getBoolean(R.styleable.AspectRatioLayout_AspectRatioLayout_boundedOfParentHeight, true);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatioEnabled) {
            // In PARENT mode, a laid-out parent of 720 by 1280 at 16:9 gives a size of 720 by 405.
            // With bounding off, a result taller than the parent is kept as computed.
            helper.adjust(widthMeasureSpec, heightMeasureSpec, (ViewGroup) getParent(), boundedOfParentHeight);
            // The truncating casts turn a fractional result such as 607.5 into 607 pixels.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int) helper.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) helper.getHeight(), MeasureSpec.EXACTLY)
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public float getAspectRatioWidth() {
        return aspectRatioWidth;
    }

    @Override
    public void setAspectRatioWidth(float aspectRatioWidth) {
        this.aspectRatioWidth = aspectRatioWidth;
        // Skipped while disabled, as the ratio plays no part in measuring then.
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    @Override
    public float getAspectRatioHeight() {
        return aspectRatioHeight;
    }

    @Override
    public void setAspectRatioHeight(float aspectRatioHeight) {
        this.aspectRatioHeight = aspectRatioHeight;
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    @Override
    public boolean isAspectRatioEnabled() {
        return aspectRatioEnabled;
    }

    @Override
    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        // Requested unconditionally, since both enabling and disabling change the specs
        // RelativeLayout receives.
        requestLayout();
    }

    @Override
    public MeasureMode getMeasureMode() {
        return measureMode;
    }

    @Override
    public void setMeasureMode(MeasureMode measureMode) {
        // Only stores the mode; it takes effect when something else triggers a measure.
        this.measureMode = measureMode;
    }

    @Override
    public void setAspectRatio(float width, float height) {
        this.aspectRatioWidth = width;
        this.aspectRatioHeight = height;
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }
}
