/*
 * Draws a vertical overlay on the left edge: a drawable-backed panel holds the weather icon,
 * temperature and multi-line condition text, with city and country labels pinned below it. The
 * constructor sizes the outer background, then adds the drawable panel, then adds the views, which
 * attach to either the panel or the outer background. displayText fills the labels, breaking the
 * condition text into one line per word, and centres three of the labels across the panel's
 * measured width. detectOnTouch binds the city and temperature labels to touch actions.
 */
package mobi.cylerix.instaweather.skin.oxygen;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.SkinsUtils.WeatherIconType;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Oxygen #4
 */

public class Oxygen_4 extends SkinsBase {

    private AutoScaleTextView mCityLabel;
    private AutoScaleTextView mCountryLabel;
    /**
     * Inner panel holding the icon, temperature and condition; city and country labels go on the
     * outer mSkinBackground instead.
     */
    private RelativeLayout mSkinDrawableBackground;
    private TextView mTemperatureLabel;
    private TextView mWeatherLabel;

    public Oxygen_4(RelativeLayout skinOverlayLayout, WeatherModel weather,
                    LocalizationModel location, int widthScreen, int heightScreen, String skinCategory, Constants.shareState shareState, boolean hasWatermark) {
        super(skinOverlayLayout, weather, location, widthScreen, heightScreen, skinCategory, shareState, hasWatermark);

        // The outer area is 32.8125% of width wide and as tall as the full width, 354 by 1080 px
        // at a width of 1080.
        setSkinBackgroundParams((int) (mWidthScreen * 0.328125f), mWidthScreen, 0);
        addDrawableSkinBackground();
        addViews();
    }

    @Override
    public void displayText() {
        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
        mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        mCountryLabel.setText(mLocalizationModel.getCountry().toUpperCase());

        StringBuilder sb = new StringBuilder(mWeatherModel.getWeather());
        int i = 0;
        int j = 1;
        int max = 3;
        // Each pass swaps the first remaining space for a newline, so the loop ends once none are
        // left. j counts lines and is capped at max, e.g. "Light Rain Showers Today" becomes four
        // lines but j stops at 3, so at most three lines show.
        while ((i = sb.indexOf(" ")) != -1) {
            j ++;
            sb.replace(i, i + 1, "\n");
            if(j >= max){
                j = max;
            }
        }

        // Single-line mode is turned off so the inserted newlines take effect; text without spaces
        // keeps one line.
        mWeatherLabel.setSingleLine(false);
        mWeatherLabel.setMaxLines(j);
        mWeatherLabel.setText(sb.toString().toUpperCase());

        // The three labels are centred against the inner panel's width; the condition label is not
        // among them and relies on its own Gravity.CENTER.
        int width = getViewWidth(mSkinDrawableBackground);
        setGravityCenterHorizontal(width, mTemperatureLabel);
        setGravityCenterHorizontal(width, mCityLabel);
        setGravityCenterHorizontal(width, mCountryLabel);
    }

    private void addDrawableSkinBackground(){
        RelativeLayout.LayoutParams drawableBackgroundParams = new RelativeLayout.LayoutParams(
                (int) (mWidthScreen * 0.328125f), (int) (mWidthScreen * 0.5953125));
        drawableBackgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        drawableBackgroundParams.addRule(RelativeLayout.CENTER_VERTICAL);

        mSkinDrawableBackground = new RelativeLayout(mContext);
        mSkinDrawableBackground.setLayoutParams(drawableBackgroundParams);
        mSkinDrawableBackground.setBackgroundResource(R.drawable.skin_oxygen4_bgr);

        mSkinBackground.addView(mSkinDrawableBackground);
    }

    private void addViews(){
        int weatherIconSize = (int) (mWidthScreen * 0.17f);
        RelativeLayout.LayoutParams weatherIconParams = new RelativeLayout.LayoutParams(
                weatherIconSize, weatherIconSize);
        weatherIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The icon params built above replace whatever initSkinWeatherIcon set, giving a centred
        // square of 17% width, 183 px at 1080, 16 px from the top.
        weatherIconParams.topMargin = (int) (mWidthScreen * 0.015625);

        ImageView weatherIcon = initSkinWeatherIcon(0.17f, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.UNCOLORED, mContext), 0, 0, 0, 0);
        weatherIcon.setLayoutParams(weatherIconParams);
        weatherIcon.setId(1);
        mSkinDrawableBackground.addView(weatherIcon);

        RelativeLayout.LayoutParams temperatureLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        temperatureLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        temperatureLabelParams.addRule(RelativeLayout.BELOW, weatherIcon.getId());
        mTemperatureLabel = initSkinLabel(26, 0,
                FontUtils.getDinProCondBoldTypeface(mContext), temperatureLabelParams, false, true, 0.0625f, 0, 0.0625f, 0);
        mTemperatureLabel.setId(2);
        mSkinDrawableBackground.addView(mTemperatureLabel);

        RelativeLayout.LayoutParams weatherLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        weatherLabelParams.addRule(RelativeLayout.BELOW, mTemperatureLabel.getId());
        weatherLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A 9.25% width gap, 99 px at 1080, separates the temperature from the condition text.
        weatherLabelParams.topMargin = (int) (mWidthScreen * 0.0925f);

        mWeatherLabel = initSkinLabel(18, Gravity.CENTER,
                FontUtils.getDinProCondBoldTypeface(mContext), weatherLabelParams, false, true, 0.035f, 0, 0.035f, 0);
        mWeatherLabel.setId(3);
        mWeatherLabel.setTextColor(Color.BLACK);
        // A line-spacing multiplier of 0.85 tightens the stacked one-word lines.
        mWeatherLabel.setLineSpacing(1.0f, 0.85f);
        mSkinDrawableBackground.addView(mWeatherLabel);

        RelativeLayout.LayoutParams countryLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Country is pinned to the outer background's bottom with a 5.25% width gap, 56 px at
        // 1080, and city stacks directly above it by id.
        countryLabelParams.bottomMargin = (int) (mWidthScreen * 0.0525f);
        countryLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countryLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mCountryLabel = initSkinLabel(20, 0,
                FontUtils.getDinProCondBoldTypeface(mContext), countryLabelParams, false, true, 0.03125f, 0, 0.03125f, 0);
        mCountryLabel.setId(4);
        mSkinBackground.addView(mCountryLabel);

        RelativeLayout.LayoutParams cityLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cityLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cityLabelParams.addRule(RelativeLayout.ABOVE, mCountryLabel.getId());
        mCityLabel = initSkinLabel(20, 0,
                FontUtils.getDinProCondBoldTypeface(mContext), cityLabelParams, false, true, 0.03125f, 0, 0.03125f, 0);
        mSkinBackground.addView(mCityLabel);
    }

    @Override
    public void detectOnTouch() {
        // Taps on the city label report SET_CITY and taps on the temperature label report
        // SET_TEMP; the country and condition labels are not bound.
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
    }
}
