/*
 * A weather text view for a forecast summary that adds nothing to WeatherTextViewBase; only its
 * own type sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class ForecastSummary extends WeatherTextViewBase {
    public ForecastSummary(Context context) {
        super(context);
    }

    public ForecastSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForecastSummary(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
