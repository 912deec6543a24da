/*
 * Forecast temperature text view that takes a period and a DegreeStyle from its layout attributes,
 * then runs the base creation step. Both fields are assigned before super.onCreate, so they hold
 * their values during that step.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.forecast;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.domain.model.DegreeStyle;
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WeatherTextViewBase;

public class ForecastTemperature extends WeatherTextViewBase {

    public int period;
    public DegreeStyle degreeStyle;

    public ForecastTemperature(Context context) {
        super(context);
    }

    public ForecastTemperature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForecastTemperature(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ForecastTemperature, defStyleAttr, 0);
        handleStyledAttributes(typedArray);
        typedArray.recycle();

        super.onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    private void handleStyledAttributes(TypedArray typedArray) {
        // index 0: period, index 1: degree style
        period = typedArray.getInt(0, 0);
        // The attribute's integer is used as an ordinal into DegreeStyle.values(), so XML values
        // must follow the enum's declaration order; an absent attribute gives LONG, and a number
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        degreeStyle = DegreeStyle.values()[typedArray.getInt(1, DegreeStyle.LONG.ordinal())];
    }
}
