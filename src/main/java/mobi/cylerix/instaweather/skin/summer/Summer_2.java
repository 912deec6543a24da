/*
 * Builds a summer skin as a horizontal strip whose height is 44.5% of the screen width. It holds
 * three centred labels stacked top to bottom: city and country, a SUMMER’ line with the year, and
 * temperature with the date. The constructor sizes the background, then creates the labels through
 * addViews, so the labels exist before displayText fills them with text. detectOnTouch hands the
 * first and last labels to the touch detector and leaves the year line without an action.
 */
package mobi.cylerix.instaweather.skin.summer;

import air.byss.mobi.instaweatherpro.R;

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

public class Summer_2 extends SkinsBase {

    private AutoScaleTextView mLocalizationLabel;
    private AutoScaleTextView mSummerYearLabel;
    private AutoScaleTextView mTemperatureAndDateLabel;

    public Summer_2(RelativeLayout mFrameMain, WeatherModel mWeatherModel, LocalizationModel mLocalizationModel, int mSkinId, int mSkinType, String mWeatherType, Constants.shareState mShareOn, boolean mReflectionOn) {
        super(mFrameMain, mWeatherModel, mLocalizationModel, mSkinId, mSkinType, mWeatherType, mShareOn, mReflectionOn);
        // The height is derived from the width: on a 1080-pixel-wide screen, 1080 × 0.445 = 480.6,
        // which truncates to 480 pixels.
        setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.445f), R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {

        String locAndCountry = StringUtils.kerningOn(mLocalizationModel.getCityAndCountry());
        mLocalizationLabel.setText(locAndCountry.trim());

        String year = StringUtils.kerningOn("SUMMER\u2019" + getFormattedDate(FormattedDate.YEAR));
        mSummerYearLabel.setText(year.trim());

        // Joins the temperature, a pipe, the short weekday, a comma, the day number and the long
        // month name; unlike the other two lines, this text is neither kerned nor trimmed.
        String weatherDates = SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false) + " | " + getFormattedDate(FormattedDate.SHORT_DAY_OF_WEEK) + ", " + getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH) + " " + getFormattedDate(FormattedDate.LONG_MONTH_IN_YEAR);
        mTemperatureAndDateLabel.setText(weatherDates);
    }

    private void addViews() {

        LayoutParams localizationLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        localizationLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Every margin scales with the screen width, so the layout keeps its proportions on any
        // device: 1080 × 0.09875 = 106.65, giving 106 pixels.
        localizationLabelParams.topMargin = (int) (mWidthScreen * 0.09875f);
        mLocalizationLabel = initSkinLabel(15, 0, FontUtils.getHeuristicaBoldTypeface(mContext), localizationLabelParams, false, true, 0, 0, 0, 0);
        // The ids only need to be distinct among the children of mSkinBackground; the next label's
        // BELOW rule finds this label by its id, so changing one means changing the other.
        mLocalizationLabel.setId(1);
        mSkinBackground.addView(mLocalizationLabel);

        LayoutParams summerYearLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        summerYearLabelParams.addRule(RelativeLayout.BELOW, mLocalizationLabel.getId());
        summerYearLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 1080 × 0.0285 = 30.78, giving a 30-pixel gap between stacked lines; the third label uses
        // the same gap.
        summerYearLabelParams.topMargin = (int) (mWidthScreen * 0.0285f);
        mSummerYearLabel = initSkinLabel(31, 0, FontUtils.getGothamBoldTypeface(mContext), summerYearLabelParams, false, true, 0, 0, 0, 0);
        mSummerYearLabel.setId(2);
        mSkinBackground.addView(mSummerYearLabel);

        LayoutParams temperatureAndDateLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        temperatureAndDateLabelParams.addRule(RelativeLayout.BELOW, mSummerYearLabel.getId());
        temperatureAndDateLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        temperatureAndDateLabelParams.topMargin = (int) (mWidthScreen * 0.0285f);
        // This label gets no id, because no sibling positions itself relative to it.
        mTemperatureAndDateLabel = initSkinLabel(15, 0, FontUtils.getHeuristicaBoldItalicTypeface(mContext), temperatureAndDateLabelParams, false, true, 0, 0, 0, 0);
        mSkinBackground.addView(mTemperatureAndDateLabel);
    }

    @Override
    public void detectOnTouch() {
        // Only the location and temperature labels are registered, with the city and temperature
        // actions respectively.
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureAndDateLabel, Constants.detectClickSkin.SET_TEMP);
    }
}
