/*
 * Caption whose text is R.string.english_feels_like or R.string.feels_like, chosen from the
 * application's isEnglishNamesOnly setting. onCreate applies the choice once when the view is
 * inflated, and refresh re-reads the setting so the caption can be switched later without
 * rebuilding the view.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class FeelsLikeLabel extends AutoResizeTextView implements Refreshable {

    public FeelsLikeLabel(Context context) {
        super(context);
    }

    public FeelsLikeLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeelsLikeLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // Only a WeatherShotApplication context exposes the setting; with any other context the
        // text from the layout is left unchanged.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_feels_like);
            } else {
                setText(R.string.feels_like);
            }
        }
    }

    /**
     * Repeats onCreate's check; keep the two in step when changing the strings.
     */
    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_feels_like);
            } else {
                setText(R.string.feels_like);
            }
        }
    }
}
