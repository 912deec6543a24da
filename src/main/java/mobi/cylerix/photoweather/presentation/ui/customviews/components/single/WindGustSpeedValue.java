/*
 * Adds no behaviour to WeatherTextViewBase: the three constructors pass their arguments straight
 * to the base, so it works from code or inflated layouts.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class WindGustSpeedValue
        extends WeatherTextViewBase {

    public WindGustSpeedValue(final Context context) {
        super(context);
    }

    public WindGustSpeedValue(final Context context,
                              final AttributeSet attrs) {
        super(context, attrs);
    }

    public WindGustSpeedValue(final Context context,
                              final AttributeSet attrs,
                              final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
