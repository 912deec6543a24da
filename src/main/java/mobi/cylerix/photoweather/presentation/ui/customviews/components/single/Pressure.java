/*
 * A weather text view for pressure that adds nothing to WeatherTextViewBase; only its distinct
 * type sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class Pressure extends WeatherTextViewBase {
    public Pressure(Context context) {
        super(context);
    }

    public Pressure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Pressure(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
