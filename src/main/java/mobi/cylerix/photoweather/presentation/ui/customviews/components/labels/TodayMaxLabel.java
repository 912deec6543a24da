/*
 * Shows the today word in upper case, followed by a grey MAX, built as a small HTML string and
 * turned into styled text. The word comes from the English or the regular resource according to
 * the application's English-names-only setting, read in onCreate and again in refresh. When the
 * application context is not a WeatherShotApplication, the text stays as it was.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class TodayMaxLabel extends AutoResizeTextView implements Refreshable {
    public TodayMaxLabel(Context context) {
        super(context);
    }

    public TodayMaxLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayMaxLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            // If the string were Today, the HTML would be TODAY<font color='#9f9f9d'>MAX</font>,
            // so the label reads TODAYMAX with no space and only MAX in grey. toUpperCase uses the
            // default locale.
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly())
                setText(
                        Html.fromHtml(
                                getResources().getString(R.string.english_today).toUpperCase() + "<font color='#9f9f9d'>MAX</font>"
                        ), TextView.BufferType.SPANNABLE
                );
            else setText(
                    Html.fromHtml(
                            getResources().getString(R.string.today).toUpperCase() + "<font color='#9f9f9d'>MAX</font>"
                    ), TextView.BufferType.SPANNABLE
            );
        }
    }

    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            // BufferType.SPANNABLE stores the text as a Spannable, so its colour span can be
            // changed later without replacing the text; refresh itself rebuilds the whole string.
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly())
                setText(
                        Html.fromHtml(
                                getResources().getString(R.string.english_today).toUpperCase() + "<font color='#9f9f9d'>MAX</font>"
                        ), TextView.BufferType.SPANNABLE
                );
            else setText(
                    Html.fromHtml(
                            getResources().getString(R.string.today).toUpperCase() + "<font color='#9f9f9d'>MAX</font>"
                    ), TextView.BufferType.SPANNABLE
            );
        }
    }
}
