/*
 * Caption whose text is R.string.english_gusts or R.string.gusts, chosen from the application's
 * isEnglishNamesOnly setting. The choice is applied once after base creation at inflation, and
 * refresh performs it again so the caption tracks a later change of that setting.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class GustsLabel extends AutoResizeTextView implements Refreshable {

    public GustsLabel(Context context) {
        super(context);
    }

    public GustsLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GustsLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // Guarded by instanceof, so with another application context the caption keeps its layout
        // text.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_gusts);
            } else {
                setText(R.string.gusts);
            }
        }
    }

    /**
     * Same decision as onCreate; update both together.
     */
    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_gusts);
            } else {
                setText(R.string.gusts);
            }
        }
    }
}
