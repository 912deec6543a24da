/*
 * A weather text view for the UV value that adds nothing to WeatherTextViewBase; only its distinct
 * type sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class UV extends WeatherTextViewBase {
    public UV(Context context) {
        super(context);
    }

    public UV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
