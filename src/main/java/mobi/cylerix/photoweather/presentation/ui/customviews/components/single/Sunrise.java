/*
 * A weather text view for sunrise that adds nothing to WeatherTextViewBase; only its distinct type
 * sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class Sunrise extends WeatherTextViewBase {
    public Sunrise(Context context) {
        super(context);
    }

    public Sunrise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Sunrise(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
