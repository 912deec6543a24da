/*
 * Builds a square, polaroid-style summer skin. At the bottom it stacks a black city name on the
 * bottom edge with a black greeting line above it. At the top-left it places a small weather icon
 * and a temperature-and-date badge with a translucent dark background. The greeting is positioned
 * with an ABOVE rule on the city label's id, so the city label must be added first. displayText
 * fills all three labels, and detectOnTouch links the city and the badge to the city and
 * temperature actions.
 */
package mobi.cylerix.instaweather.skin.summer;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;
import mobi.cylerix.instaweather.utils.StringUtils;

public class Summer_5 extends SkinsBase {

    private AutoScaleTextView mCityLabel;
    private AutoScaleTextView mGreetingsLabel;
    private AutoScaleTextView mTemperatureAndDateLabel;

    public Summer_5(RelativeLayout mFrameMain, WeatherModel mWeatherModel, LocalizationModel mLocalizationModel, int mSkinId, int mSkinType, String mWeatherType, Constants.shareState mShareOn, boolean mReflectionOn) {
        super(mFrameMain, mWeatherModel, mLocalizationModel, mSkinId, mSkinType, mWeatherType, mShareOn, mReflectionOn);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_polaroid_frame);
        addViews();
    }

    @Override
    public void displayText() {

        String city = StringUtils.kerningOn(mLocalizationModel.getCity());
        // The city is kerned first and uppercased afterwards, then trimmed.
        mCityLabel.setText(city.toUpperCase().trim());

        String greetingsFromText = StringUtils.kerningOn(mContext.getString(R.string.greetings_from));
        mGreetingsLabel.setText(greetingsFromText);

        // Only the date part is uppercased, because the parentheses group it; the temperature text
        // keeps its own case. The date order here is short weekday, long month name, then day
        // number.
        String weatherDate = SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " | " + (getFormattedDate(FormattedDate.SHORT_DAY_OF_WEEK) + ", " + getFormattedDate(FormattedDate.LONG_MONTH_IN_YEAR) + " " + getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH)).toUpperCase();
        mTemperatureAndDateLabel.setText(weatherDate);
    }

    private void addViews() {

        // A fixed height of 1080 × 0.075 = 81 pixels on a 1080-pixel width, bottom-aligned to the
        // frame.
        LayoutParams cityLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.075f));
        cityLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cityLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mCityLabel = initSkinLabel(22, 0, FontUtils.getGothamBoldTypeface(mContext), cityLabelParams, false, true, 0, 0, 0, 0);
        mCityLabel.setTextColor(Color.BLACK);
        // Id 1 is what the greeting's ABOVE rule refers to.
        mCityLabel.setId(1);
        mSkinBackground.addView(mCityLabel);

        LayoutParams greetingsLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        greetingsLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        greetingsLabelParams.addRule(RelativeLayout.ABOVE, mCityLabel.getId());
        // A 19-pixel gap at a 1080-pixel width (19.98 truncated).
        greetingsLabelParams.bottomMargin = (int) (mWidthScreen * 0.0185f);
        mGreetingsLabel = initSkinLabel(18, 0, FontUtils.getHeuristicaItalicTypeface(mContext), greetingsLabelParams, false, true, 0, 0, 0, 0);
        mGreetingsLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mGreetingsLabel);

        // On a 1080-pixel width the icon is 63 pixels square (63.99 truncated).
        int weatherIconSize = (int) (mWidthScreen * 0.05925f);

        int weatherIcon = SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.HIPSTER, mContext);
        LayoutParams weatherIconParams = new LayoutParams(weatherIconSize, weatherIconSize);
        // The icon is offset 37 pixels from the left and 29 from the top, while the badge starts
        // at 37 by 37 and is 48 pixels tall, so the two overlap.
        weatherIconParams.leftMargin = (int) (mWidthScreen * 0.035185f);
        weatherIconParams.topMargin = (int) (mWidthScreen * 0.027185f);
        ImageView weatherIconView = initSkinWeatherIcon(-1, weatherIcon, 0, 0, 0, 0);
        weatherIconView.setLayoutParams(weatherIconParams);
        // The icon is added before the badge, so with default child drawing order the badge is
        // drawn over it.
        mSkinBackground.addView(weatherIconView);

        LayoutParams temperatureAndDateLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.045f));
        // The chained assignment gives the left and top margins the same value, 37 pixels at a
        // 1080-pixel width.
        temperatureAndDateLabelParams.leftMargin = temperatureAndDateLabelParams.topMargin = (int) (mWidthScreen * 0.035185f);
        mTemperatureAndDateLabel = initSkinLabel(12, 0, FontUtils.getGothamMediumTypeface(mContext), temperatureAndDateLabelParams, false, true, 0.056f, 0.0075f, 0.0185f, 0);
        // #40000000 is black with alpha 0x40, about 25% opacity, so whatever lies behind the badge
        // stays visible.
        mTemperatureAndDateLabel.setBackgroundColor(Color.parseColor("#40000000"));
        mSkinBackground.addView(mTemperatureAndDateLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureAndDateLabel, Constants.detectClickSkin.SET_TEMP);
    }
}
