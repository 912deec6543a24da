package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.data.skins.Forecast7DayVO;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Square skin showing city and country at the top left. Below them are seven forecast rows stacked
 * upward from the bottom right, each with a weekday at the left, an icon in the centre and
 * high/low on the right, with dividers between rows.
 */
public class Rainbow_10 extends SkinsBase {
    private AutoScaleTextView mCityLabel, mCountryLabel,
            mMaxMinFirstTemperature, mMaxMinSecondTemperature, mMaxMinThirdTemperature,
            mMaxMinFourthTemperature, mMaxMinFifthTemperature, mMaxMinSixthTemperature, mMaxMinSeventhTemperature;
    private final String[] mIcons, mDays;

    public Rainbow_10(RelativeLayout background, WeatherModel weatherInfo, LocalizationModel locationInfo,
                      int widthScreen, int heightScreen, String skinCode, Constants.shareState share, boolean checkFacebook) {
        super(background, weatherInfo, locationInfo, widthScreen, heightScreen, skinCode, share, checkFacebook);

        // Read here because addWeatherIcon() and addWeekDayLabel() index these arrays during
        // construction. Both must hold at least 7 entries, or indexing throws
        // ArrayIndexOutOfBoundsException.
        Forecast7DayVO forecast7Day = mWeatherModel.getForecast7Day();
        mIcons = forecast7Day.getIcons();
        mDays = forecast7Day.getDays();

        //Setting the parameters for the background on which we will add the other parts of the skin
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.color.transparent_black_20);

        // Order matters. The divider, weekday and icon steps anchor on the temperature labels'
        // ids, and weekday labels align left with the city label, so both label steps run first.
        addLocalizationLabels();
        addTemperatureLabels();
        addDivider();
        addWeekDayLabel();
        addWeatherIcon();
    }

    @Override
    public void displayText() {
        //setting city
        mCityLabel.setText(mLocalizationModel.getCity());

        //setting country
        mCountryLabel.setText(mLocalizationModel.getCountry());

        //Getting Min/Max Temperature of next week
        Forecast7DayVO forecast7Day = mWeatherModel.getForecast7Day();
        // Indices 0 to 6 are read, so each array needs at least 7 entries. Each row reads
        // "high/low".
        double[] highTemperature = forecast7Day.getHighTemperature();
        double[] lowTemperature = forecast7Day.getLowTemperature();

        //setting min/max temperature according to the number of the day
        mMaxMinFirstTemperature.setText(
                SkinsUtils.setTemperatureDegree(highTemperature[0], true) + "/" +
                SkinsUtils.setTemperatureDegree(lowTemperature[0], true));

        mMaxMinSecondTemperature.setText(
                SkinsUtils.setTemperatureDegree(highTemperature[1], true) + "/" +
                SkinsUtils.setTemperatureDegree(lowTemperature[1], true));

        mMaxMinThirdTemperature.setText(
                SkinsUtils.setTemperatureDegree(highTemperature[2], true) + "/" +
                SkinsUtils.setTemperatureDegree(lowTemperature[2], true));

        mMaxMinFourthTemperature.setText(
                SkinsUtils.setTemperatureDegree(highTemperature[3], true) + "/" +
                SkinsUtils.setTemperatureDegree(lowTemperature[3], true));

        mMaxMinFifthTemperature.setText(
                SkinsUtils.setTemperatureDegree(highTemperature[4], true) + "/" +
                SkinsUtils.setTemperatureDegree(lowTemperature[4], true));

        mMaxMinSixthTemperature.setText(
                SkinsUtils.setTemperatureDegree(highTemperature[5], true) + "/" +
                SkinsUtils.setTemperatureDegree(lowTemperature[5], true));

        mMaxMinSeventhTemperature.setText(
                SkinsUtils.setTemperatureDegree(highTemperature[6], true) + "/" +
                SkinsUtils.setTemperatureDegree(lowTemperature[6], true));
    }

    @Override
    public void detectOnTouch() {
        // All seven temperature rows share the SET_TEMP action; country is not a touch target.
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mMaxMinFirstTemperature, Constants.detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mMaxMinSecondTemperature, Constants.detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mMaxMinThirdTemperature, Constants.detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mMaxMinFourthTemperature, Constants.detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mMaxMinFifthTemperature, Constants.detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mMaxMinSixthTemperature, Constants.detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mMaxMinSeventhTemperature, Constants.detectClickSkin.SET_TEMP);

    }

    /**
     * Add the city and country labels to the background on which we will add the other parts of the skin
     */
    private void addLocalizationLabels() {
        //Adding city label
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = mBackgroundMargin;
        params.leftMargin = mBackgroundMargin;
        mCityLabel = initSkinLabel(38, Gravity.BOTTOM|Gravity.START,
                FontUtils.getDinProCondBlackTypeface(mContext), params, true, true, 0, 0, 0, 0);
        // Id 8 avoids the temperature rows' ids 1 to 7. Country and weekday labels align left with
        // it.
        mCityLabel.setId(8);

        mSkinBackground.addView(mCityLabel);

        //Adding country label
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mCityLabel.getId());
        params.addRule(RelativeLayout.ALIGN_LEFT, mCityLabel.getId());
        mCountryLabel = initSkinLabel(25, Gravity.START,
                FontUtils.getDinProCondBlackTypeface(mContext), params, true, true, 0, -0.015625f, 0, 0);

        mSkinBackground.addView(mCountryLabel);
    }

    /**
     * Add divider to background on which we will add the other parts of the skin
     */
    private void addDivider() {
        // Six dividers, each placed above rows two to seven, separate the seven rows. None sits
        // above the first row or below the last.
        View divider = skinDivider(mWidthScreen, 2, 0, 0, 0, 0, 2, true);
        divider.setLayoutParams(getDividerParams(mMaxMinSecondTemperature.getId()));
        mSkinBackground.addView(divider);

        divider = skinDivider(mWidthScreen, 2, 0, 0, 0, 0, 2, true);
        divider.setLayoutParams(getDividerParams(mMaxMinThirdTemperature.getId()));
        mSkinBackground.addView(divider);

        divider = skinDivider(mWidthScreen, 2, 0, 0, 0, 0, 2, true);
        divider.setLayoutParams(getDividerParams(mMaxMinFourthTemperature.getId()));
        mSkinBackground.addView(divider);

        divider = skinDivider(mWidthScreen, 2, 0, 0, 0, 0, 2, true);
        divider.setLayoutParams(getDividerParams(mMaxMinFifthTemperature.getId()));
        mSkinBackground.addView(divider);

        divider = skinDivider(mWidthScreen, 2, 0, 0, 0, 0, 2, true);
        divider.setLayoutParams(getDividerParams(mMaxMinSixthTemperature.getId()));
        mSkinBackground.addView(divider);

        divider = skinDivider(mWidthScreen, 2, 0, 0, 0, 0, 2, true);
        divider.setLayoutParams(getDividerParams(mMaxMinSeventhTemperature.getId()));
        mSkinBackground.addView(divider);
    }

    /**
     * Add the 7-day week weather icons to the background on which we will add the other parts of the skin
     */
    private void addWeatherIcon() {
        ImageView weatherIcon = initWeatherIcon(0, mMaxMinFirstTemperature.getId());
        mSkinBackground.addView(weatherIcon);

        weatherIcon = initWeatherIcon(1, mMaxMinSecondTemperature.getId());
        mSkinBackground.addView(weatherIcon);

        weatherIcon = initWeatherIcon(2, mMaxMinThirdTemperature.getId());
        mSkinBackground.addView(weatherIcon);

        weatherIcon = initWeatherIcon(3, mMaxMinFourthTemperature.getId());
        mSkinBackground.addView(weatherIcon);

        weatherIcon = initWeatherIcon(4, mMaxMinFifthTemperature.getId());
        mSkinBackground.addView(weatherIcon);

        weatherIcon = initWeatherIcon(5, mMaxMinSixthTemperature.getId());
        mSkinBackground.addView(weatherIcon);

        weatherIcon = initWeatherIcon(6, mMaxMinSeventhTemperature.getId());
        mSkinBackground.addView(weatherIcon);
    }

    /**
     * Add the 7-day week name labels to the background on which we will add the other parts of the skin
     */
    private void addWeekDayLabel() {
        AutoScaleTextView dayLabel = initWeekDayLabel(0, mMaxMinFirstTemperature.getId());
        mSkinBackground.addView(dayLabel);

        dayLabel = initWeekDayLabel(1, mMaxMinSecondTemperature.getId());
        mSkinBackground.addView(dayLabel);

        dayLabel = initWeekDayLabel(2, mMaxMinThirdTemperature.getId());
        mSkinBackground.addView(dayLabel);

        dayLabel = initWeekDayLabel(3, mMaxMinFourthTemperature.getId());
        mSkinBackground.addView(dayLabel);

        dayLabel = initWeekDayLabel(4, mMaxMinFifthTemperature.getId());
        mSkinBackground.addView(dayLabel);

        dayLabel = initWeekDayLabel(5, mMaxMinSixthTemperature.getId());
        mSkinBackground.addView(dayLabel);

        dayLabel = initWeekDayLabel(6, mMaxMinSeventhTemperature.getId());
        mSkinBackground.addView(dayLabel);
    }

    /**
     * Add the 7-day MinMax temperature labels to the background on which we will add the other parts of the skin
     */
    private void addTemperatureLabels() {
        //Adding seventh day's MinMax temperature label
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rows are built bottom-up. The seventh day is pinned to the bottom right, and each
        // earlier day is stacked ABOVE the next, so the first day ends up highest.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin = mBackgroundMargin;
        params.bottomMargin = mBackgroundMargin;
        mMaxMinSeventhTemperature = initSkinLabel(25, Gravity.END,
                FontUtils.getDinProCondBoldTypeface(mContext), params, true, true, 0, 0, 0, 0);
        // Ids run in reverse of day order: seventh day is 1, sixth is 2, and so on up to first day
        // 7.
        mMaxMinSeventhTemperature.setId(1);
        mSkinBackground.addView(mMaxMinSeventhTemperature);

        //Adding sixth day's MinMax temperature label
        mMaxMinSixthTemperature = initTemperatureLabel(2, mMaxMinSeventhTemperature.getId());
        mSkinBackground.addView(mMaxMinSixthTemperature);

        //Adding fifth day's MinMax temperature label
        mMaxMinFifthTemperature = initTemperatureLabel(3, mMaxMinSixthTemperature.getId());
        mSkinBackground.addView(mMaxMinFifthTemperature);

        //Adding fourth day's MinMax temperature label
        mMaxMinFourthTemperature = initTemperatureLabel(4, mMaxMinFifthTemperature.getId());
        mSkinBackground.addView(mMaxMinFourthTemperature);

        //Adding third day's MinMax temperature label
        mMaxMinThirdTemperature = initTemperatureLabel(5, mMaxMinFourthTemperature.getId());
        mSkinBackground.addView(mMaxMinThirdTemperature);

        //Adding second day's MinMax temperature label
        mMaxMinSecondTemperature = initTemperatureLabel(6, mMaxMinThirdTemperature.getId());
        mSkinBackground.addView(mMaxMinSecondTemperature);

        //Adding first day's MinMax temperature label
        mMaxMinFirstTemperature = initTemperatureLabel(7, mMaxMinSecondTemperature.getId());
        mSkinBackground.addView(mMaxMinFirstTemperature);
    }

    /**
     * Divider 2 px tall whose bottom edge meets the top of the anchor row.
     */
    private RelativeLayout.LayoutParams getDividerParams(int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidthScreen, 2);
        params.leftMargin = params.rightMargin = mBackgroundMargin/2;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ABOVE, anchor);
        return params;
    }

    /**
     * Initialize a 7-day MinMax temperature label
     *
     * @param id View id
     * @param belowId The id of a view above which we will place the label
     * @return The label
     */
    private AutoScaleTextView initTemperatureLabel(int id, int belowId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, belowId);
        params.addRule(RelativeLayout.ALIGN_RIGHT, belowId);
        AutoScaleTextView temperatureLabel = initSkinLabel(25, Gravity.END,
                FontUtils.getDinProCondBoldTypeface(mContext), params, true, true, 0, 0.007125f, 0, 0);
        temperatureLabel.setId(id);
        return temperatureLabel;
    }

    /**
     * Initialize a 7-day weather icon
     *
     * @param position The position of the day in the array of the 7-day week days
     * @param belowId The id of a view whose top the weather icon is aligned with
     * @return The weather icon
     */
    private ImageView initWeatherIcon(int position, int belowId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
               (int) (mWidthScreen*0.11f), (int) (mWidthScreen*0.11f));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_TOP, belowId);
        ImageView weatherIcon = initSkinWeatherIcon(0.11f,
                SkinsUtils.setWeatherIcon(mIcons[position], SkinsUtils.WeatherIconType.COLORED, mContext),
                0, 0, 0, 0);
        weatherIcon.setLayoutParams(params);
        // Negative top padding lifts the drawable by about 10 px at 640 px, since ALIGN_TOP alone
        // sits it low against the text row.
        weatherIcon.setPadding(0, -(int) (mWidthScreen*0.015625f), 0, 0);

        return weatherIcon;
    }

    /**
     * Initialize a 7-day weekday label
     *
     * @param position The position of the day in the array of the 7-day week days
     * @param belowId The id of a view whose top the weekday label is aligned with
     * @return The weekday label
     */
    private AutoScaleTextView initWeekDayLabel(int position, int belowId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT, mCityLabel.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, belowId);
        AutoScaleTextView dayLabel = initSkinLabel(21, Gravity.START,
                FontUtils.getDinProCondBlackTypeface(mContext), params, true, true, 0, 0.5f/64.0f, 0, 0);
        // A null day leaves the label empty instead of throwing on toUpperCase().
        if (mDays[position] != null) {
            dayLabel.setText(mDays[position].toUpperCase());
        }
        return dayLabel;
    }
}
