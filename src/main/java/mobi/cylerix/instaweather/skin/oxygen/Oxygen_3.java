/*
 * Draws a half-height panel with a "my weather report" tag, a large temperature, a location line
 * at the bottom, and a block of condition readings on the right. The readings are condition text,
 * then wind and precipitation stacked in one column, with UV and humidity in a second column
 * offset to the right. createSkin builds and anchors every view through view ids. The constructor
 * fills the report tag once, since displayText never touches it. displayText writes the live
 * values, and detectOnTouch maps taps on each label to an action.
 */
package mobi.cylerix.instaweather.skin.oxygen;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Oxygen #3
 */

public class Oxygen_3 extends SkinsBase {

    private TextView mHumidityLabel;
    private TextView mLocalizationLabel;
    private TextView mPrecipLabel;
    private TextView mTemperatureLabel;
    private TextView mUVLabel;
    private TextView mWeatherLabel;
    private TextView mWindSpeedLabel;

    private TextView myWeatherReportLabel;

    public Oxygen_3(RelativeLayout skinOverlayLayout, WeatherModel weather,
                    LocalizationModel location, int widthScreen, int heightScreen, String skinCategory, Constants.shareState shareState, boolean hasWatermark) {
        super(skinOverlayLayout, weather, location, widthScreen, heightScreen, skinCategory, shareState, hasWatermark);

        // The panel is as tall as half its width, so 1080 wide gives 540 px tall.
        setSkinBackgroundParams(mWidthScreen, mWidthScreen / 2, R.color.transparent_black_20);
        // createSkin must run before the next line, because it is what creates
        // myWeatherReportLabel.
        createSkin();
        myWeatherReportLabel.setText(R.string.my_weather_report);
    }

    @Override
    public void displayText() {
        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
        mWeatherLabel.setText(mWeatherModel.getWeather().toUpperCase());
        mWindSpeedLabel.setText(SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true));
        mPrecipLabel.setText(SkinsUtils.setPrecipUnit(mWeatherModel.getPrecip(), true));

        int uv = mWeatherModel.getUV();
        // An unavailable UV value shows "-"; otherwise the number gets a " UV" suffix, e.g. "5
        // UV".
        if(WeatherModel.isValueNotAvailable(uv))
            mUVLabel.setText("-");
        else
            mUVLabel.setText(uv + " UV");

        mHumidityLabel.setText(mWeatherModel.getHumidity());
        mLocalizationLabel.setText(mLocalizationModel.getCityAndCountry());
    }

    private void createSkin(){
        // 4.6875% of width, 50 px at 1080, used for both side margins of the divider.
        int margin = (int) (mWidthScreen * 0.046875f);

        RelativeLayout.LayoutParams myWeatherReportParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tag has no placement rules, so it sits at the top-left; its left and right padding
        // are 6.25% and 4.6875% of width on a rounded background.
        myWeatherReportLabel = initSkinLabel(18, Gravity.TOP,
                FontUtils.getDinProCondBoldTypeface(mContext), myWeatherReportParams, false, true, 0.0625f, 0, 0.046875f, 0);
        myWeatherReportLabel.setBackgroundResource(R.drawable.skin_rounded_label);
        mSkinBackground.addView(myWeatherReportLabel);

        RelativeLayout.LayoutParams temperatureLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        temperatureLabelParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
        mTemperatureLabel = initSkinLabel(80, Gravity.START,
                FontUtils.getDinProCondBoldTypeface(mContext), temperatureLabelParams, false, true, 0, 0, 0, 0);
        // Only views used as anchors get ids: temperature 1, wind 2, UV 3, weather 4.
        // Precipitation, humidity and location are never referenced and have none.
        mTemperatureLabel.setId(1);
        mSkinBackground.addView(mTemperatureLabel);

        RelativeLayout.LayoutParams localizationLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        localizationLabelParams.setMargins(mBackgroundMargin, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
        // The location label is pinned to the bottom edge with a 2% of width gap.
        localizationLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLocalizationLabel = initSkinLabel(54, Gravity.BOTTOM | Gravity.START,
                FontUtils.getDinProCondMediumTypeface(mContext), localizationLabelParams, false, true, 0, 0, 0, 0);
        mSkinBackground.addView(mLocalizationLabel);

        RelativeLayout.LayoutParams weatherLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margins place the condition text at 49.2% of width from the left and 7.5% down, 531
        // px and 81 px at 1080; this is the anchor for the whole reading block.
        weatherLabelParams.setMargins((int) (mWidthScreen * 0.4921875f), (int) (mWidthScreen * 0.075f), 0, 0);
        mWeatherLabel = initSkinLabel(18, Gravity.START,
                FontUtils.getDinProCondMediumTypeface(mContext), weatherLabelParams, false, true, 0, 0 , 0, 0);
        mWeatherLabel.setId(4);
        mSkinBackground.addView(mWeatherLabel);

        mWindSpeedLabel = initWeatherConditionLabel(0, 0, 0, R.drawable.skin_windspeed_icon);
        mWindSpeedLabel.setId(2);
        RelativeLayout.LayoutParams windSpeedLabelParams = (RelativeLayout.LayoutParams) mWindSpeedLabel.getLayoutParams();
        windSpeedLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mWeatherLabel.getId());
        windSpeedLabelParams.addRule(RelativeLayout.BELOW, mWeatherLabel.getId());
        mSkinBackground.addView(mWindSpeedLabel);

        mPrecipLabel = initWeatherConditionLabel(0, 0, 0, R.drawable.skin_precip_icon);
        RelativeLayout.LayoutParams precipLabelParams = (RelativeLayout.LayoutParams) mPrecipLabel.getLayoutParams();
        precipLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mWindSpeedLabel.getId());
        precipLabelParams.addRule(RelativeLayout.BELOW, mWindSpeedLabel.getId());
        mSkinBackground.addView(mPrecipLabel);

        // With ALIGN_LEFT on the wind label, this left margin of 23.5% width, 253 px at 1080, is
        // added to the wind label's left edge. ALIGN_TOP puts UV level with wind, which starts the
        // second column.
        mUVLabel = initWeatherConditionLabel(0.235f, 0, 0, R.drawable.skin_uv_icon);
        mUVLabel.setId(3);
        RelativeLayout.LayoutParams UVLabelParams = (RelativeLayout.LayoutParams) mUVLabel.getLayoutParams();
        UVLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mWindSpeedLabel.getId());
        UVLabelParams.addRule(RelativeLayout.ALIGN_TOP, mWindSpeedLabel.getId());
        mSkinBackground.addView(mUVLabel);


        mHumidityLabel = initWeatherConditionLabel(0, 0, 0, R.drawable.skin_humidity_icon);
        RelativeLayout.LayoutParams humidityLabelParams = (RelativeLayout.LayoutParams) mHumidityLabel.getLayoutParams();
        // Humidity sits under UV in the second column, as precipitation sits under wind in the
        // first.
        humidityLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mUVLabel.getId());
        humidityLabelParams.addRule(RelativeLayout.BELOW, mUVLabel.getId());
        mSkinBackground.addView(mHumidityLabel);

        // The divider is full width with two horizontal margins, and one pixel tall, placed
        // directly below the temperature label.
        View skinDivider = skinDivider(RelativeLayout.LayoutParams.MATCH_PARENT, 1, margin, 0, margin, 0, 2, true);
        RelativeLayout.LayoutParams skinDividerParams = (RelativeLayout.LayoutParams) skinDivider.getLayoutParams();
        skinDividerParams.addRule(RelativeLayout.BELOW, mTemperatureLabel.getId());
        mSkinBackground.addView(skinDivider);
    }

    /**
     * Builds an 18-size label with an icon on its left. The margins are fractions of screen width,
     * so 0.235 gives 253 px at 1080. Callers then add their own anchoring rules to the label's
     * layout params.
     */
    private TextView initWeatherConditionLabel(float left, float top, float paddingLeftRatio, int drawableRes){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (mWidthScreen * left), (int) (mWidthScreen * top), 0, 0);
        TextView label = initSkinLabel(18, Gravity.START, FontUtils.getDinProCondMediumTypeface(mContext), params, false,
                true, paddingLeftRatio, 0, 0, 0);
        // The icon is square and as large as the label's text size, which initSkinLabel has
        // already set. It has a gap of 2.5% width, 27 px at 1080, before the text.
        setDrawableIcons(label, drawableRes, (int) label.getTextSize(), (int) label.getTextSize(), "left", (int) (mWidthScreen * 0.025f));
        return label;
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(myWeatherReportLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
        // All four condition readings map to SET_UNITS, so a tap on any of them triggers the same
        // action.
        mDetectTouchSkin.onDetectTouchSkin(mWindSpeedLabel, Constants.detectClickSkin.SET_UNITS);
        mDetectTouchSkin.onDetectTouchSkin(mPrecipLabel, Constants.detectClickSkin.SET_UNITS);
        mDetectTouchSkin.onDetectTouchSkin(mUVLabel, Constants.detectClickSkin.SET_UNITS);
        mDetectTouchSkin.onDetectTouchSkin(mHumidityLabel, Constants.detectClickSkin.SET_UNITS);
    }
}
