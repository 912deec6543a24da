/*
 * A weather text view for precipitation that adds nothing to WeatherTextViewBase; only its
 * distinct type sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class Precip extends WeatherTextViewBase {
    public Precip(Context context) {
        super(context);
    }

    public Precip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Precip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
