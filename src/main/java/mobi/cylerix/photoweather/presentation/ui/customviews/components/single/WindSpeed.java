/*
 * Adds no behaviour to WeatherTextViewBase; its constructors only forward to the base so it can be
 * made from code or layouts.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class WindSpeed
        extends WeatherTextViewBase {

    public WindSpeed(final Context context) {
        super(context);
    }

    public WindSpeed(final Context context,
                     final AttributeSet attrs) {
        super(context, attrs);
    }

    public WindSpeed(final Context context,
                     final AttributeSet attrs,
                     final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
