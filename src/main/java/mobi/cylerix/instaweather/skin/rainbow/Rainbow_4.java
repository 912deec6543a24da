/*
 * Builds a narrow, centered weather card inside mSkinBackground. From top to bottom it shows the
 * weekday, the date, a colored weather icon, today's maximum temperature with a TODAY MAX tag, the
 * sunrise and sunset times, a divider, then the city and country. The constructor sizes the
 * background and runs createSkin, which creates every view once and chains them top to bottom with
 * BELOW rules. displayText later fills the labels from mWeatherModel and mLocalizationModel and
 * re-centers them, and detectOnTouch hooks the city and temperature labels to touch handling. The
 * label fields stay null until createSkin has run.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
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

public class Rainbow_4 extends SkinsBase {

    /**
     * Labels filled by displayText; mCountryLabel alone never gets a view id, because no layout
     * rule points at it.
     */
    private TextView mWeekdayLabel, mDateLabel, mTemperatureLabel, mSunRiseText, mSunSetText, mCityLabel, mCountryLabel;
    /**
     * Holds the TODAY/MAX tag and is typed as AutoScaleTextView, the type initSkinLabel returns.
     */
    private AutoScaleTextView mMaxLabel;

    public Rainbow_4(RelativeLayout rootLayout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen, int heightScreen, String typeface, Constants.shareState shareState, boolean showConditions) {
        super(rootLayout, weatherModel, localizationModel, widthScreen, heightScreen, typeface, shareState, showConditions);
        // Both background sizes come from screen width alone: with a 320 px width the first is
        // (int)(320 * 0.3375) = 108 and the second is 320. createSkin runs after this call and
        // adds its views to mSkinBackground.
        setSkinBackgroundParams((int) (mWidthScreen * 0.3375f), mWidthScreen, R.color.transparent_black_20);
        createSkin();
    }

    @Override
    public void displayText() {
        // Weekday and date are upper-cased here; getFormattedDate's own output is not.
        mWeekdayLabel.setText(getFormattedDate(FormattedDate.LONG_DAY_OF_WEEK).toUpperCase());
        mDateLabel.setText(getFormattedDate(FormattedDate.DAY_AND_SHORT_MONTH).toUpperCase());
        // The large number is the day's maximum, not the current temperature, to match the MAX tag
        // below it.
        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), true));
        // Builds spanned HTML: the localized today string in upper case, followed directly by MAX
        // in the grey #9f9f9d. SPANNABLE keeps the color span on the label.
        mMaxLabel.setText(Html.fromHtml(mContext.getString(R.string.today).toUpperCase() + "<font color='#9f9f9d'>" + "MAX" + "</font>"), TextView.BufferType.SPANNABLE);
        String sunRiseTime = mWeatherModel.getSunrise();
        // A sunrise of "-" is shown as is, skipping setTimeFormat, and any other value is
        // reformatted; sunset below follows the same rule.
        if (sunRiseTime.equals("-")) {
            mSunRiseText.setText(sunRiseTime);
        } else {
            mSunRiseText.setText(setTimeFormat(sunRiseTime));
        }
        String sunSetTime = mWeatherModel.getSunset();
        if (sunSetTime.equals("-")) {
            mSunSetText.setText(sunSetTime);
        } else {
            mSunSetText.setText(setTimeFormat(sunSetTime));
        }
        mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        mCountryLabel.setText(mLocalizationModel.getCountry().toUpperCase());
        // Runs after both times are set, so the sunrise and sunset rows are positioned for their
        // final text; those two rows are left out of the re-centering below.
        fitIconsPosition(mSunRiseText, mSunSetText);
        // All six remaining labels are centered against this one measured width of
        // mSkinBackground.
        int viewWidth = getViewWidth(mSkinBackground);
        setGravityCenterHorizontal(viewWidth, mWeekdayLabel);
        setGravityCenterHorizontal(viewWidth, mDateLabel);
        setGravityCenterHorizontal(viewWidth, mTemperatureLabel);
        setGravityCenterHorizontal(viewWidth, mMaxLabel);
        setGravityCenterHorizontal(viewWidth, mCityLabel);
        setGravityCenterHorizontal(viewWidth, mCountryLabel);
    }

    /**
     * Views are created in top-to-bottom order because each BELOW rule reads the id of the view
     * above it, so that id must already be set. Ids 1 to 9 must stay distinct among
     * mSkinBackground's children, which is where RelativeLayout resolves them.
     */
    private void createSkin() {
        RelativeLayout.LayoutParams weekdayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        weekdayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Only the weekday label has a top margin, (int)(320 * 0.0578125) = 18 px on a 320 px
        // screen, and every later view hangs below it.
        weekdayParams.setMargins(0, (int) (mWidthScreen * 0.0578125f), 0, 0);
        mWeekdayLabel = initSkinLabel(22, 0, FontUtils.getDinProCondMediumTypeface(mContext), weekdayParams, true, true, 0, 0, 0, 0);
        mWeekdayLabel.setId(1);
        mSkinBackground.addView(mWeekdayLabel);

        RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dateParams.addRule(RelativeLayout.BELOW, mWeekdayLabel.getId());
        mDateLabel = initSkinLabel(22, 0, FontUtils.getDinProCondMediumTypeface(mContext), dateParams, true, true, 0, 0, 0, 0);
        mDateLabel.setId(2);
        mSkinBackground.addView(mDateLabel);

        // The rules are added to the params initSkinWeatherIcon already attached, and the casts
        // require those to be RelativeLayout.LayoutParams.
        ImageView weatherIcon = initSkinWeatherIcon(0.2f, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), WeatherIconType.COLORED, mContext), 0, 0, 0, 0);
        weatherIcon.setId(3);
        ((RelativeLayout.LayoutParams) weatherIcon.getLayoutParams()).addRule(RelativeLayout.BELOW, mDateLabel.getId());
        ((RelativeLayout.LayoutParams) weatherIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSkinBackground.addView(weatherIcon);

        RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        temperatureParams.addRule(RelativeLayout.BELOW, weatherIcon.getId());
        mTemperatureLabel = initSkinLabel(56, 0, FontUtils.getDinProCondMediumTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
        mTemperatureLabel.setId(4);
        // Negative top padding pulls the temperature up toward the icon: -(int)(320 * 0.04375) =
        // -14 px on a 320 px screen.
        mTemperatureLabel.setPadding(0, -(int) (mWidthScreen * 0.04375f), 0, 0);
        mSkinBackground.addView(mTemperatureLabel);

        RelativeLayout.LayoutParams maxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        maxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        maxParams.addRule(RelativeLayout.BELOW, mTemperatureLabel.getId());
        // Unlike its neighbours this label uses the bold face, passes false as the fifth flag and
        // 0.03125 for two scaled arguments, and gets a rounded background drawable.
        mMaxLabel = initSkinLabel(20, 0, FontUtils.getDinProCondBoldTypeface(mContext), maxParams, false, true, 0.03125f, 0, 0.03125f, 0);
        mMaxLabel.setId(5);
        mMaxLabel.setBackgroundResource(R.drawable.skin_double_rounded_label);
        mSkinBackground.addView(mMaxLabel);

        RelativeLayout.LayoutParams sunRiseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sunRiseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sunRiseParams.addRule(RelativeLayout.BELOW, mMaxLabel.getId());
        mSunRiseText = initSkinLabel(22, 0, FontUtils.getDinProCondMediumTypeface(mContext), sunRiseParams, true, true, 0, 0, 0, 0);
        mSunRiseText.setId(6);
        // The sunrise icon is placed left of the text and sized from the label's text size, with
        // its second dimension at 70% of it and (int)(mWidthScreen * 0.005) as the spacing
        // argument.
        setDrawableIcons(mSunRiseText, R.drawable.skin_sunrise_icon, (int) mSunRiseText.getTextSize(), (int) (mSunRiseText.getTextSize() * 0.7f), "left", (int) (mWidthScreen * 0.005f));
        mSkinBackground.addView(mSunRiseText);

        RelativeLayout.LayoutParams sunSetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sunSetParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sunSetParams.addRule(RelativeLayout.BELOW, mSunRiseText.getId());
        mSunSetText = initSkinLabel(22, 0, FontUtils.getDinProCondMediumTypeface(mContext), sunSetParams, true, true, 0, 0, 0, 0);
        mSunSetText.setId(7);
        setDrawableIcons(mSunSetText, R.drawable.skin_sunset_icon, (int) mSunSetText.getTextSize(), (int) (mSunSetText.getTextSize() * 0.7f), "left", (int) (mWidthScreen * 0.005f));
        mSkinBackground.addView(mSunSetText);

        // One-unit MATCH_PARENT divider with mBackgroundMargin passed on two sides; its top
        // padding below is -(int)(320 * 0.01) = -3 px on a 320 px screen.
        View divider1 = skinDivider(RelativeLayout.LayoutParams.MATCH_PARENT, 1, mBackgroundMargin, 0, mBackgroundMargin, 0, 2, true);
        divider1.setId(8);
        divider1.setPadding(0, -(int) (mWidthScreen * 0.01f), 0, 0);
        ((RelativeLayout.LayoutParams) divider1.getLayoutParams()).addRule(RelativeLayout.BELOW, mSunSetText.getId());
        mSkinBackground.addView(divider1);

        RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cityParams.addRule(RelativeLayout.BELOW, divider1.getId());
        mCityLabel = initSkinLabel(22, 0, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
        mCityLabel.setId(9);
        mSkinBackground.addView(mCityLabel);

        RelativeLayout.LayoutParams countryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        countryParams.addRule(RelativeLayout.BELOW, mCityLabel.getId());
        mCountryLabel = initSkinLabel(22, 0, FontUtils.getDinProCondMediumTypeface(mContext), countryParams, true, true, 0, 0, 0, 0);
        // Last view in the chain, so it needs no id.
        mSkinBackground.addView(mCountryLabel);
    }

    @Override
    public void detectOnTouch() {
        // Only the city and temperature labels are registered; taps on the date, sun times or
        // country are not routed to mDetectTouchSkin.
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, detectClickSkin.SET_TEMP);
    }

}
