/*
 * Builds a full-width weather panel in mSkinBackground. At the top is a large current temperature
 * with the colored weather icon drawn to its right, and beneath it the weekday and city on one
 * line. Below that come three columns separated by thin vertical dividers: max and min
 * temperature, pressure and precipitation, and wind speed and direction. The constructor sizes the
 * background and runs createSkin, which creates each view once and anchors it to views already
 * added through their ids. displayText fills the labels from mWeatherModel and mLocalizationModel,
 * and detectOnTouch maps the city, temperature and condition labels to their touch actions.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.detectClickSkin;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.SkinsUtils.WeatherIconType;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Rainbow_6 extends SkinsBase {

    /**
     * Fields filled by displayText; mPrecipLabel is never given an id because no rule anchors to
     * it.
     */
    private TextView mTemperatureLabel, mTemperatureMiddayLabel, mTemperatureMidnightLabel, mPressureLabel, mPrecipLabel, mWindSpeedLabel;
    /**
     * Typed as AutoScaleTextView, which initSkinLabel and initWeatherConditionLabel return;
     * mCityLabel and mWindDirLabel get no ids, since nothing is placed relative to them.
     */
    private AutoScaleTextView mWindDirLabel, mCityLabel, mDayLabel;

    public Rainbow_6(RelativeLayout rootLayout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen, int heightScreen, String typeface, Constants.shareState shareState, boolean showConditions) {
        super(rootLayout, weatherModel, localizationModel, widthScreen, heightScreen, typeface, shareState, showConditions);
        // Panel height is 51.875% of screen width, (int)(320 * 0.51875) = 166 px on a 320 px
        // screen.
        setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.51875f), R.color.transparent_black_20);
        createSkin();
    }

    @Override
    public void displayText() {
        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
        // The day and city keep their original case here.
        mDayLabel.setText(getFormattedDate(FormattedDate.LONG_DAY_OF_WEEK));
        mCityLabel.setText(mLocalizationModel.getCity());
        // The label named for midday shows the daily maximum, and the one named for midnight shows
        // the daily minimum.
        mTemperatureMiddayLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), true));
        mTemperatureMidnightLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMin(), true));
        mPressureLabel.setText(SkinsUtils.setPressureUnit(mWeatherModel.getPressure(), true));
        mPrecipLabel.setText(SkinsUtils.setPrecipUnit(mWeatherModel.getPrecip(), true));
        mWindSpeedLabel.setText(SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true));
        // Wind direction is shown as the model's string, with no unit helper.
        mWindDirLabel.setText(mWeatherModel.getWindDir());
    }

    /**
     * Order matters: each ALIGN, BELOW or RIGHT_OF rule reads the id of an earlier view, so that
     * id must be set first. Ids 1 to 8 must stay distinct among mSkinBackground's children.
     */
    private void createSkin() {
        RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Left margin is (int)(320 * 0.0578125) = 18 px at 320. The day label, the midday and
        // midnight labels and the left divider inherit this edge through chained ALIGN_LEFT rules.
        temperatureParams.setMargins((int) (mWidthScreen * 0.0578125f), 0, 0, 0);
        mTemperatureLabel = initSkinLabel(62, Gravity.TOP, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
        mTemperatureLabel.setId(1);
        int weatherImage = SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), WeatherIconType.COLORED, mContext);
        // The weather icon is attached as a right-hand drawable of the temperature label, both
        // dimensions 18% of screen width (57 px at 320), rather than as a separate ImageView.
        setDrawableIcons(mTemperatureLabel, weatherImage, (int) (mWidthScreen * 0.18f), (int) (mWidthScreen * 0.18f), "right", (int) (mWidthScreen * 0.005f));
        mSkinBackground.addView(mTemperatureLabel);

        RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Negative top margin lifts the day label toward the temperature: (int) -(320 * 0.02) =
        // (int) -6.4 = -6, since the cast truncates toward zero.
        dayParams.setMargins(0, (int) -(mWidthScreen * 0.02f), 0, 0);
        dayParams.addRule(RelativeLayout.BELOW, mTemperatureLabel.getId());
        dayParams.addRule(RelativeLayout.ALIGN_LEFT, mTemperatureLabel.getId());
        mDayLabel = initSkinLabel(44, Gravity.START | Gravity.LEFT, FontUtils.getDinProCondMediumTypeface(mContext), dayParams, true, true, 0, 0, 0, 0);
        mDayLabel.setId(2);
        mSkinBackground.addView(mDayLabel);

        RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cityParams.setMargins(0, 0, (int) (mWidthScreen * 0.0578125f), 0);
        cityParams.addRule(RelativeLayout.RIGHT_OF, mDayLabel.getId());
        // The city shares the day label's bottom edge, so both sit on one line even though they
        // use different typefaces.
        cityParams.addRule(RelativeLayout.ALIGN_BOTTOM, mDayLabel.getId());
        mCityLabel = initSkinLabel(44, Gravity.START | Gravity.LEFT, FontUtils.getDinProCondBlackTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
        mSkinBackground.addView(mCityLabel);

        RelativeLayout.LayoutParams tempMiddayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tempMiddayParams.addRule(RelativeLayout.BELOW, mDayLabel.getId());
        tempMiddayParams.addRule(RelativeLayout.ALIGN_LEFT, mDayLabel.getId());
        mTemperatureMiddayLabel = initWeatherConditionLabel(tempMiddayParams, R.drawable.skin_middaytemp_icon);
        mTemperatureMiddayLabel.setId(3);
        mSkinBackground.addView(mTemperatureMiddayLabel);

        RelativeLayout.LayoutParams tempMidnightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tempMidnightParams.addRule(RelativeLayout.BELOW, mTemperatureMiddayLabel.getId());
        tempMidnightParams.addRule(RelativeLayout.ALIGN_LEFT, mTemperatureMiddayLabel.getId());
        mTemperatureMidnightLabel = initWeatherConditionLabel(tempMidnightParams, R.drawable.skin_midnighttemp_icon);
        mTemperatureMidnightLabel.setId(4);
        mSkinBackground.addView(mTemperatureMidnightLabel);

        // Both dividers use this height, 10% of screen width (32 px at 320).
        int dividerHeight = (int) (mWidthScreen * 0.1f);
        // The left divider is one unit wide and aligned to the midday label's left and top edges,
        // with 0.2 and 0.02 of screen width passed as scaled arguments to skinDivider.
        View dividerLeft = skinDivider(1, dividerHeight, (int) (mWidthScreen * 0.2f), (int) (mWidthScreen * 0.02f), 0, 0, 2, true);
        dividerLeft.setId(5);
        ((RelativeLayout.LayoutParams) dividerLeft.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT, mTemperatureMiddayLabel.getId());
        ((RelativeLayout.LayoutParams) dividerLeft.getLayoutParams()).addRule(RelativeLayout.ALIGN_TOP, mTemperatureMiddayLabel.getId());
        mSkinBackground.addView(dividerLeft);

        RelativeLayout.LayoutParams pressureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pressureParams.addRule(RelativeLayout.ALIGN_TOP, mTemperatureMiddayLabel.getId());
        // Pressure opens the middle column, right of the left divider and level with the top of
        // the midday label.
        pressureParams.addRule(RelativeLayout.RIGHT_OF, dividerLeft.getId());
        pressureParams.setMargins((int) (mWidthScreen * 0.02075f), 0, 0, 0);
        mPressureLabel = initWeatherConditionLabel(pressureParams, R.drawable.skin_pressure_icon);
        mPressureLabel.setId(6);
        mSkinBackground.addView(mPressureLabel);

        RelativeLayout.LayoutParams precipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        precipParams.addRule(RelativeLayout.ALIGN_LEFT, mPressureLabel.getId());
        precipParams.addRule(RelativeLayout.BELOW, mPressureLabel.getId());
        mPrecipLabel = initWeatherConditionLabel(precipParams, R.drawable.skin_precip2_icon);
        mSkinBackground.addView(mPrecipLabel);

        // The right divider follows the same pattern, anchored on the pressure label with 0.275
        // and 0.01 of screen width.
        View dividerRight = skinDivider(1, dividerHeight, (int) (mWidthScreen * 0.275f), (int) (mWidthScreen * 0.01f), 0, 0, 2, true);
        dividerRight.setId(7);
        ((RelativeLayout.LayoutParams) dividerRight.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT, mPressureLabel.getId());
        ((RelativeLayout.LayoutParams) dividerRight.getLayoutParams()).addRule(RelativeLayout.ALIGN_TOP, mPressureLabel.getId());
        mSkinBackground.addView(dividerRight);

        RelativeLayout.LayoutParams windSpeedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        windSpeedParams.addRule(RelativeLayout.ALIGN_TOP, mPressureLabel.getId());
        // Wind speed opens the third column, 4% of screen width (12 px at 320) right of the right
        // divider.
        windSpeedParams.addRule(RelativeLayout.RIGHT_OF, dividerRight.getId());
        windSpeedParams.setMargins((int) (mWidthScreen * 0.04f), 0, 0, 0);
        mWindSpeedLabel = initWeatherConditionLabel(windSpeedParams, R.drawable.skin_windspeed_icon);
        mWindSpeedLabel.setId(8);
        mSkinBackground.addView(mWindSpeedLabel);

        RelativeLayout.LayoutParams windDirParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Wind direction is right-aligned under wind speed, whereas the other second rows are
        // left-aligned.
        windDirParams.addRule(RelativeLayout.ALIGN_RIGHT, mWindSpeedLabel.getId());
        windDirParams.addRule(RelativeLayout.BELOW, mWindSpeedLabel.getId());
        windDirParams.setMargins(0, 0, 0, 0);
        // Passing 0 skips the icon, so the direction label is plain text.
        mWindDirLabel = initWeatherConditionLabel(windDirParams, 0);
        mSkinBackground.addView(mWindDirLabel);
    }

    /**
     * Shared factory for the six condition labels: 20-size bold text and, when drawableLeft is not
     * 0, a left icon with both dimensions equal to the label's text size, spaced 2.5% of screen
     * width from the text (8 px at 320).
     */
    private AutoScaleTextView initWeatherConditionLabel(RelativeLayout.LayoutParams params, int drawableLeft) {
        AutoScaleTextView conditionLabel = initSkinLabel(20, Gravity.START | Gravity.LEFT, FontUtils.getDinProCondBoldTypeface(mContext), params, true, true, 0, 0, 0, 0);
        if (drawableLeft != 0)
            setDrawableIcons(conditionLabel, drawableLeft, (int) conditionLabel.getTextSize(), (int) conditionLabel.getTextSize(), "left", (int) (mWidthScreen * 0.025f));
        return conditionLabel;
    }

    @Override
    public void detectOnTouch() {
        // The three temperature labels share SET_TEMP, and all four condition labels share
        // SET_UNITS; the day label is not registered.
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureMiddayLabel, detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureMidnightLabel, detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mWindSpeedLabel, detectClickSkin.SET_UNITS);
        mDetectTouchSkin.onDetectTouchSkin(mPrecipLabel, detectClickSkin.SET_UNITS);
        mDetectTouchSkin.onDetectTouchSkin(mPressureLabel, detectClickSkin.SET_UNITS);
        mDetectTouchSkin.onDetectTouchSkin(mWindDirLabel, detectClickSkin.SET_UNITS);
    }

}
