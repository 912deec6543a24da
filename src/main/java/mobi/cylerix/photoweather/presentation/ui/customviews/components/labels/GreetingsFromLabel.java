/*
 * Caption based on UserTextView whose text is R.string.english_greetings_from or
 * R.string.greetings_from, picked from the application's isEnglishNamesOnly setting. The choice is
 * made after the base creation step at inflation, and refresh makes it again so a changed setting
 * takes effect.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class GreetingsFromLabel extends UserTextView implements Refreshable {

    public GreetingsFromLabel(Context context) {
        super(context);
    }

    public GreetingsFromLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreetingsFromLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // Any application context other than WeatherShotApplication skips the choice, leaving the
        // layout's text.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_greetings_from);
            } else {
                setText(R.string.greetings_from);
            }
        }
    }

    /**
     * Duplicates the onCreate branch; the two must stay identical.
     */
    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_greetings_from);
            } else {
                setText(R.string.greetings_from);
            }
        }
    }
}
