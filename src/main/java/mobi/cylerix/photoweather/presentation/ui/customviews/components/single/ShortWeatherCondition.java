/*
 * A weather text view for a short weather condition that adds nothing to WeatherTextViewBase; only
 * its distinct type sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class ShortWeatherCondition extends WeatherTextViewBase {
    public ShortWeatherCondition(Context context) {
        super(context);
    }

    public ShortWeatherCondition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortWeatherCondition(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
