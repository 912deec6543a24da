/*
 * Builds a short summer strip, 27.5% of the screen width tall, arranged around a weather icon
 * centred at its bottom. The icon gets id 1, and every label is placed relative to it. The
 * temperature sits to its left and the date to its right, both bottom-aligned with the icon, and
 * the city name sits above it. For this reason addViews adds the icon before the labels whose
 * rules refer to its id. displayText fills the city, temperature and date, and detectOnTouch makes
 * the city and temperature tappable.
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

public class Summer_4 extends SkinsBase {

    private AutoScaleTextView mCityLabel;
    private AutoScaleTextView mTemperatureLabel;
    private AutoScaleTextView mDateLabel;

    public Summer_4(RelativeLayout mFrameMain, WeatherModel mWeatherModel, LocalizationModel mLocalizationModel, int mSkinId, int mSkinType, String mWeatherType, Constants.shareState mShareOn, boolean mReflectionOn) {
        super(mFrameMain, mWeatherModel, mLocalizationModel, mSkinId, mSkinType, mWeatherType, mShareOn, mReflectionOn);
        // On a 1080-pixel-wide screen the strip is 1080 × 0.275 = 297 pixels tall.
        setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.275f), R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {

        // The city is uppercased both before and after kerningOn, so the label ends up in upper
        // case whatever kerningOn returns.
        String city = StringUtils.kerningOn(mLocalizationModel.getCity().toUpperCase());
        mCityLabel.setText(city.toUpperCase().trim());

        String temperature = SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true);
        mTemperatureLabel.setText(temperature + " ");

        // The date is only the day number and the long month name; no weekday appears in this
        // skin.
        String date = getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH) + " " + getFormattedDate(FormattedDate.LONG_MONTH_IN_YEAR);
        mDateLabel.setText(date + " ");
    }

    private void addViews() {

        // The icon side is 1080 × 0.14815 = 160.002, giving 160 pixels. It also sets the bottom
        // edge that the flanking labels align to.
        int weatherIconSize = (int) (mWidthScreen * 0.14815f);

        // Resolves the model's icon value to a drawable from the HIPSTER icon set, which is then
        // handed to initSkinWeatherIcon.
        int weatherIcon = SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.HIPSTER, mContext);
        LayoutParams weatherIconParams = new LayoutParams(weatherIconSize, weatherIconSize);
        weatherIconParams.bottomMargin = (int) (mWidthScreen * 0.02315f);
        weatherIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        weatherIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ImageView weatherIconView = initSkinWeatherIcon(-1, weatherIcon, 0, 0, 0, 0);
        weatherIconView.setLayoutParams(weatherIconParams);
        // Id 1 is the anchor for the LEFT_OF, RIGHT_OF, ALIGN_BOTTOM and ABOVE rules below.
        weatherIconView.setId(1);
        mSkinBackground.addView(weatherIconView);

        LayoutParams temperatureLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        temperatureLabelParams.addRule(RelativeLayout.LEFT_OF, weatherIconView.getId());
        temperatureLabelParams.addRule(RelativeLayout.ALIGN_BOTTOM, weatherIconView.getId());
        mTemperatureLabel = initSkinLabel(15, 0, FontUtils.getHeuristicaBoldItalicTypeface(mContext), temperatureLabelParams, false, true, 0, 0, 0, 0.0463f);
        // The shadow has radius 1 and is offset 3 by 3 pixels, in black at alpha 0x40 (about 25%
        // opacity); the date and city labels repeat the same values.
        mTemperatureLabel.setShadowLayer(1, 3, 3, Color.parseColor("#40000000"));
        mSkinBackground.addView(mTemperatureLabel);

        LayoutParams dateLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateLabelParams.addRule(RelativeLayout.RIGHT_OF, weatherIconView.getId());
        dateLabelParams.addRule(RelativeLayout.ALIGN_BOTTOM, weatherIconView.getId());
        mDateLabel = initSkinLabel(15, 0, FontUtils.getHeuristicaBoldItalicTypeface(mContext), dateLabelParams, false, true, 0, 0, 0, 0.0463f);
        mDateLabel.setShadowLayer(1, 3, 3, Color.parseColor("#40000000"));
        mSkinBackground.addView(mDateLabel);

        LayoutParams cityLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ABOVE puts the label's bottom at the icon's top minus this margin, so a negative margin
        // pushes the city down into the icon's area. 1080 × 0.02315 truncates to 25 before
        // negation, giving an overlap of 25 pixels.
        cityLabelParams.bottomMargin = (int) (mWidthScreen * 0.02315f) * -1;
        cityLabelParams.addRule(RelativeLayout.ABOVE, weatherIconView.getId());
        cityLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mCityLabel = initSkinLabel(28, 0, FontUtils.getGothamBoldTypeface(mContext), cityLabelParams, false, true, 0, 0, 0, 0);
        mCityLabel.setShadowLayer(1, 3, 3, Color.parseColor("#40000000"));
        mSkinBackground.addView(mCityLabel);

    }

    @Override
    public void detectOnTouch() {
        // The date label is not registered, so only the city and temperature react to touch.
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
    }
}
