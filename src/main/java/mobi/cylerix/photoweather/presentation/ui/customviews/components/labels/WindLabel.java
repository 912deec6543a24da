/*
 * Shows the wind label text, using the English or the regular string resource according to the
 * application's English-names-only setting. onCreate sets it after base creation, and refresh
 * repeats the choice so that a later change of the setting appears. Neither method changes the
 * text unless the application context is a WeatherShotApplication.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class WindLabel extends AutoResizeTextView implements Refreshable {
    public WindLabel(Context context) {
        super(context);
    }

    public WindLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // The check guards the cast below; in any other application context the text stays as
        // inflated.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly())
                setText(R.string.english_wind);
            else setText(R.string.wind);
        }

    }

    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly())
                setText(R.string.english_wind);
            else setText(R.string.wind);
        }
    }
}
