/*
 * Adds no behaviour to WeatherTextViewBase; each of the three constructors forwards its arguments
 * to the base for code or layout creation.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class WindSpeedValue
        extends WeatherTextViewBase {

    public WindSpeedValue(final Context context) {
        super(context);
    }

    public WindSpeedValue(final Context context,
                          final AttributeSet attrs) {
        super(context, attrs);
    }

    public WindSpeedValue(final Context context,
                          final AttributeSet attrs,
                          final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
