/*
 * FrameLayout that, while percent sizing is enabled, measures itself as a fraction of a base size
 * and forces every child to an exact size. Construction reads percentWidth, percentHeight,
 * percentEnabled and measureMode from the PercentLayout styleable. PercentLayoutHelper keeps a
 * reference to this view and reads those values back through the PercentLayout getters each time
 * onMeasure calls adjust. The percent setters request a new layout so that the next measure pass
 * uses the new fractions; with percent sizing disabled, measuring falls back to FrameLayout.
 */
package mobi.cylerix.commonandroid.widget.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import mobi.cylerix.commonandroid.R;

@Deprecated
public class PercentFrameLayout extends FrameLayout implements PercentLayout {

    /**
     * Final, so each constructor assigns it; it is created before onCreate but reads no values
     * until onMeasure.
     */
    private final PercentLayoutHelper helper;

    private float percentWidth;
    private float percentHeight;
    private boolean percentEnabled;
    private MeasureMode measureMode = MeasureMode.DEFAULT;

    public PercentFrameLayout(Context context) {
        super(context);

        helper = new PercentLayoutHelper(this);

        onCreate(context, null, 0, 0);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        helper = new PercentLayoutHelper(this);

        onCreate(context, attrs, 0, 0);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        helper = new PercentLayoutHelper(this);

        onCreate(context, attrs, defStyleAttr, 0);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        helper = new PercentLayoutHelper(this);

        onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Defaults when attributes are absent: both fractions 1.0, percent sizing on, and measure mode
     * index 0, which is DEFAULT.
     */
    private void onCreate(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.PercentLayout,
                defStyleAttr,
                defStyleRes
        );
        percentWidth = typedArray.getFloat(R.styleable.PercentLayout_PercentLayout_percentWidth,
                1.0f);
        percentHeight = typedArray.getFloat(R.styleable.PercentLayout_PercentLayout_percentHeight,
                1.0f);
        percentEnabled = typedArray.getBoolean(R.styleable.PercentLayout_PercentLayout_percentEnabled,
                true);
        // The integer attribute is used as an index into MeasureMode, so 1 selects PARENT and any
        // value outside 0..1 throws ArrayIndexOutOfBoundsException.
        measureMode = MeasureMode.values()[typedArray.getInt(R.styleable.PercentLayout_PercentLayout_measureMode, 0)];
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout's own measuring is skipped in this branch, so padding and child margins are
        // not subtracted from the sizes given to children.
        if (percentEnabled) {
            // getParent is cast to ViewGroup; in PARENT mode the helper reads that parent's
            // measured size, in DEFAULT mode the spec sizes.
            helper.adjust(widthMeasureSpec, heightMeasureSpec, (ViewGroup) getParent());
            // The double results are truncated by the int cast: a spec size of 1001 with
            // percentWidth 0.5 gives 500.5, measured as 500.
            setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec((int) helper.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) helper.getHeight(), MeasureSpec.EXACTLY)
            );
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // Under a RelativeLayout parent a child gets the unscaled width: with a base of
                // 1000 and percentWidth 0.5 the layout is 500 wide but each child is measured 500
                // / 0.5 = 1000 wide; elsewhere children get the layout's own 500. Height is never
                // unscaled.
                if (getParent() instanceof RelativeLayout) {
                    child.measure(
                            MeasureSpec.makeMeasureSpec((int) (helper.getWidth() / percentWidth), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) helper.getHeight(), MeasureSpec.EXACTLY)
                    );
                } else {
                    child.measure(
                            MeasureSpec.makeMeasureSpec((int) helper.getWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) helper.getHeight(), MeasureSpec.EXACTLY)
                    );
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public float getPercentWidth() {
        return percentWidth;
    }

    @Override
    public void setPercentWidth(float percentWidth) {
        this.percentWidth = percentWidth;
        // A new layout pass is only needed while percent sizing is active, since the disabled path
        // ignores the fractions.
        if (percentEnabled) {
            requestLayout();
        }
    }

    @Override
    public float getPercentHeight() {
        return percentHeight;
    }

    @Override
    public void setPercentHeight(float percentHeight) {
        this.percentHeight = percentHeight;
        if (percentEnabled) {
            requestLayout();
        }
    }

    @Override
    public boolean isPercentEnabled() {
        return percentEnabled;
    }

    @Override
    public void setPercentEnabled(boolean percentEnabled) {
        this.percentEnabled = percentEnabled;
        // Always re-lays out, because switching either way changes which measuring path runs.
        requestLayout();
    }

    @Override
    public MeasureMode getMeasureMode() {
        return measureMode;
    }

    @Override
    public void setMeasureMode(MeasureMode measureMode) {
        // Takes effect at the next measure pass; this setter does not request one.
        this.measureMode = measureMode;
    }

    @Override
    public void setPercentWidthAndHeight(float percentWidth, float percentHeight) {
        this.percentWidth = percentWidth;
        this.percentHeight = percentHeight;
        if (percentEnabled) {
            requestLayout();
        }
    }
}
