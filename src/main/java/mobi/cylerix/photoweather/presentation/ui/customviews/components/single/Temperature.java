/*
 * A weather text view that reads a DegreeStyle from its XML attributes or style before base setup.
 * It also holds an integer baseValue that callers set and read, kept apart from the displayed
 * text.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.domain.model.DegreeStyle;

public class Temperature extends WeatherTextViewBase {

    public DegreeStyle degreeStyle;
    /**
     * Starts at 0; only setBaseValue changes it.
     */
    private int baseValue;

    public Temperature(Context context) {
        super(context);
    }

    public Temperature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Temperature(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreate(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.DegreeStyle,
                defStyleAttr,
                defStyleRes
        );

        // The first DegreeStyle attribute's integer is an ordinal into DegreeStyle.values(),
        // defaulting to LONG when absent; a value past the last constant would throw.
        this.degreeStyle = DegreeStyle.values()[typedArray.getInt(
                0,
                DegreeStyle.LONG.ordinal()
        )];

        typedArray.recycle();

        // Runs after degreeStyle is set, so base setup already sees the chosen style.
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(int baseValue) {
        this.baseValue = baseValue;
    }
}
