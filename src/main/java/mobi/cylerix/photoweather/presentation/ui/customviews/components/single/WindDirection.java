/*
 * Adds no behaviour to WeatherTextViewBase; the three constructors only forward to the base,
 * letting the view be built from code or inflated from layouts.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class WindDirection
        extends WeatherTextViewBase {

    public WindDirection(final Context context) {
        super(context);
    }

    public WindDirection(final Context context,
                         final AttributeSet attrs) {
        super(context, attrs);
    }

    public WindDirection(final Context context,
                         final AttributeSet attrs,
                         final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
