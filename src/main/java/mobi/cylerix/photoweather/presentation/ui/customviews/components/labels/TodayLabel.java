/*
 * Shows the word for today, taken from the English or the regular string resource according to the
 * application's English-names-only setting. onCreate sets it after base creation, and refresh
 * repeats the same choice so that a changed setting shows up. If the application context is not a
 * WeatherShotApplication, neither method touches the text.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class TodayLabel extends AutoResizeTextView implements Refreshable {
    public TodayLabel(Context context) {
        super(context);
    }

    public TodayLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);
        // The check guards the cast below; in any other application context the text stays as
        // inflated.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly())
                setText(R.string.english_today);
            else setText(R.string.today);
        }
    }

    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly())
                setText(R.string.english_today);
            else setText(R.string.today);
        }
    }
}
