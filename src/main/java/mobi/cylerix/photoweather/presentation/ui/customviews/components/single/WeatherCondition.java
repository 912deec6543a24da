/*
 * A weather text view for the weather condition that adds nothing to WeatherTextViewBase; only its
 * distinct type sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class WeatherCondition extends WeatherTextViewBase {
    public WeatherCondition(Context context) {
        super(context);
    }

    public WeatherCondition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherCondition(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
