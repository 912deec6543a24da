/*
 * Caption based on UserTextView whose text is R.string.english_i_am_here or R.string.i_am_here,
 * picked from the application's isEnglishNamesOnly setting. The pick happens after base creation
 * at inflation, and refresh repeats it so a changed setting appears on the next call.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class IAmHereLabel extends UserTextView implements Refreshable {

    public IAmHereLabel(Context context) {
        super(context);
    }

    public IAmHereLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IAmHereLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // Other application contexts skip the pick, leaving the layout's text.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_i_am_here);
            } else {
                setText(R.string.i_am_here);
            }
        }
    }

    /**
     * Same branch as onCreate; keep both copies matching.
     */
    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_i_am_here);
            } else {
                setText(R.string.i_am_here);
            }
        }
    }
}
