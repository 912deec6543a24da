/*
 * Caption whose text is R.string.english_feels or R.string.feels, picked at inflation from the
 * application's isEnglishNamesOnly setting. refresh runs the same choice again, so a changed
 * setting shows without inflating the view again.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class FeelsLabel extends AutoResizeTextView implements Refreshable {

    public FeelsLabel(Context context) {
        super(context);
    }

    public FeelsLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeelsLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // Without a WeatherShotApplication context there is no setting to read, so the caption
        // keeps whatever text the layout gave it.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_feels);
            } else {
                setText(R.string.feels);
            }
        }
    }

    /**
     * Mirrors the branch in onCreate; a change to either string choice must be made in both
     * places.
     */
    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_feels);
            } else {
                setText(R.string.feels);
            }
        }
    }
}
