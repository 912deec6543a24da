/*
 * Builds a weather banner 36% of the screen width tall over a drawable background, with a colored
 * weather icon on the left and three stacked labels to its right: city, weather description, and
 * temperature with feels-like. The constructor must add the background layer before addViews,
 * because every view goes into that inner layout rather than into the skin background itself.
 * displayText fills the labels, and detectOnTouch makes the city and temperature lines touch
 * targets.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Rainbow_3 extends SkinsBase {

    private TextView mFeelsLikeLabel;
    private TextView mLocalizationLabel;
    private TextView mWeatherLabel;
    /**
     * Inner layout carrying the drawable background and parent of all other views; null until
     * addDrawableSkinBackground runs, so addViews depends on that order.
     */
    private RelativeLayout mSkinDrawableBackground;

    public Rainbow_3(final RelativeLayout parent, final WeatherModel model, final LocalizationModel localizationModel, final int screenSize, final int skinSize, final String cloudSkinId, final Constants.shareState state, final boolean isShareActive) {
        super(parent, model, localizationModel, screenSize, skinSize, cloudSkinId, state, isShareActive);

        // With a 1080-pixel width the skin is (int)388.8 = 388 pixels tall; the inner layout uses
        // the same computation so it covers the skin exactly.
        setSkinBackgroundParams(mWidthScreen, (int)(mWidthScreen * 0.36f), 0);
        addDrawableSkinBackground();
        addViews();

    }

    @Override
    public void displayText() {
        mLocalizationLabel.setText(mLocalizationModel.getCityAndCountryCode());
        mWeatherLabel.setText(mWeatherModel.getWeather());
        final double temp = mWeatherModel.getTemperature();
        final double feelsLike = mWeatherModel.getFeelsLike();
        // Both values known gives temperature, the feels-like text and the feels-like value; only
        // the temperature known gives it alone; otherwise a dash.
        if (!WeatherModel.isValueNotAvailable(temp) && !WeatherModel.isValueNotAvailable(feelsLike))
            mFeelsLikeLabel.setText(SkinsUtils.setTemperatureDegree(temp, true) + " " + mContext.getString(R.string.feels_like) + " " + SkinsUtils.setTemperatureDegree(feelsLike, true));
        else if(!WeatherModel.isValueNotAvailable(temp))
            mFeelsLikeLabel.setText(SkinsUtils.setTemperatureDegree(temp, true));
        else
            mFeelsLikeLabel.setText("-");
    }

    private void addDrawableSkinBackground() {
        mSkinDrawableBackground = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams skinDrawableBackgroundParams = new RelativeLayout.LayoutParams(mWidthScreen, (int)(mWidthScreen * 0.36f));
        mSkinDrawableBackground.setLayoutParams(skinDrawableBackgroundParams);
        mSkinDrawableBackground.setBackgroundResource(R.drawable.skin_oxygen7_bgr);
        mSkinBackground.addView(mSkinDrawableBackground);
    }

    private void addViews() {
        // The icon is a square 20% of the width, centered vertically with an 8% left margin: with
        // 1080 pixels, 216 pixels and (int)86.4 = 86. These params replace whatever
        // initSkinWeatherIcon set.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int)(mWidthScreen * 0.2f), (int)(mWidthScreen * 0.2f));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = (int)(mWidthScreen * 0.08);
        final ImageView skinWeatherIcon = initSkinWeatherIcon(0.2f, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext), 0f, 0f, 0f, 0f);
        skinWeatherIcon.setLayoutParams(iconParams);
        skinWeatherIcon.setId(1);
        mSkinDrawableBackground.addView(skinWeatherIcon);

        // The weather label is the vertically centered middle line; the city label goes above it
        // and the feels-like label below, all right of the icon, so the three lines stay grouped
        // around the center.
        RelativeLayout.LayoutParams weatherLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        weatherLabelParams.addRule(RelativeLayout.RIGHT_OF, skinWeatherIcon.getId());
        weatherLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mWeatherLabel = initSkinLabel(17f, Gravity.START, FontUtils.getDinProCondMediumTypeface(mContext), weatherLabelParams, true, true,0.0625f, 0, 0.0625f, 0);
        // ID 2 is the anchor for the ABOVE and BELOW rules of the other two labels.
        mWeatherLabel.setId(2);
        mSkinDrawableBackground.addView(mWeatherLabel);

        RelativeLayout.LayoutParams localizationLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        localizationLabelParams.addRule(RelativeLayout.RIGHT_OF, skinWeatherIcon.getId());
        localizationLabelParams.addRule(RelativeLayout.ABOVE, mWeatherLabel.getId());
        mLocalizationLabel = initSkinLabel(17f, Gravity.START, FontUtils.getDinProCondMediumTypeface(mContext), localizationLabelParams, true, true,0.0625f, 0, 0.0625f, 0);
        mSkinDrawableBackground.addView(mLocalizationLabel);

        RelativeLayout.LayoutParams feelsLikeLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        feelsLikeLabelParams.addRule(RelativeLayout.RIGHT_OF, skinWeatherIcon.getId());
        feelsLikeLabelParams.addRule(RelativeLayout.BELOW, mWeatherLabel.getId());
        mFeelsLikeLabel = initSkinLabel(17f, Gravity.START, FontUtils.getDinProCondMediumTypeface(mContext), feelsLikeLabelParams, true, true,0.0625f, 0, 0.0625f, 0);
        mSkinDrawableBackground.addView(mFeelsLikeLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mFeelsLikeLabel, Constants.detectClickSkin.SET_TEMP);
    }
}
