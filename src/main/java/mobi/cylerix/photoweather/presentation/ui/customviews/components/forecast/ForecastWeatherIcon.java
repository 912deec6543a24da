/*
 * Forecast icon image view that reads an icon set name and a period from its layout attributes
 * before the base image view's creation step. Both fields are filled before super.onCreate, so
 * they already hold values when that step runs.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.forecast;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WeatherImageViewBase;

public class ForecastWeatherIcon extends WeatherImageViewBase {

    public String weatherIconSet;
    public int period;

    public ForecastWeatherIcon(Context context) {
        super(context);
    }

    public ForecastWeatherIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForecastWeatherIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ForecastWeatherIcon, defStyleAttr, 0);
        handleStyledAttributes(typedArray);
        typedArray.recycle();

        super.onCreate(context, attrs, defStyleAttr);
    }

    private void handleStyledAttributes(TypedArray typedArray) {
        // index 0: weather icon set, index 1: period
        period = typedArray.getInt(1, 0);
        // hasValue tells a missing attribute from a present one, so a layout without an icon set
        // gets the string "default" instead of null.
        if (typedArray.hasValue(0)) {
            weatherIconSet = typedArray.getString(0);
        } else {
            weatherIconSet = "default";
        }
    }
}
