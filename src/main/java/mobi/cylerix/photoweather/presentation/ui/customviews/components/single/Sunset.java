/*
 * A weather text view for sunset that adds nothing to WeatherTextViewBase; only its distinct type
 * sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class Sunset extends WeatherTextViewBase {
    public Sunset(Context context) {
        super(context);
    }

    public Sunset(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Sunset(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
