/*
 * Forecast text view that reads one integer, period, from its layout attributes and then hands off
 * to the base creation step. The attribute is read before super.onCreate, so period already holds
 * its value while the base step runs.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.forecast;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WeatherTextViewBase;

public class ForecastHighLowTemperature extends WeatherTextViewBase {

    /**
     * Value of the styleable attribute at index 0, or 0 when the layout omits it.
     */
    public int period;

    public ForecastHighLowTemperature(Context context) {
        super(context);
    }

    public ForecastHighLowTemperature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForecastHighLowTemperature(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ForecastHighLowTemperature, defStyleAttr, 0);
        handleStyledAttributes(typedArray);
        // Recycled as soon as the value is copied out, so the array must not be read after this
        // line.
        typedArray.recycle();

        super.onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    private void handleStyledAttributes(TypedArray typedArray) {
        // index 0: period
        period = typedArray.getInt(0, 0);
    }
}
