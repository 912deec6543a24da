/*
 * Text view that adds no behavior of its own: each of its three constructors passes its arguments
 * straight to the matching WeatherTextViewBase constructor, so everything it shows comes from the
 * base class.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.emoji;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WeatherTextViewBase;

public class EmojiWeather extends WeatherTextViewBase {

    public EmojiWeather(Context context) {
        super(context);
    }

    public EmojiWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiWeather(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
