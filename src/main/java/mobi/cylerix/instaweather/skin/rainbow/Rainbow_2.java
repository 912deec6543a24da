/*
 * Builds a square weather skin as wide as the screen, with a large colored weather icon in the
 * center and, along the bottom edge, a temperature label followed on the same line by the city
 * label. The constructor lays out the views, displayText fills the two labels, and detectOnTouch
 * registers both as touch targets.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Rainbow_2 extends SkinsBase {

    private AutoScaleTextView mTemperatureLabel;
    private AutoScaleTextView mLocalizationLabel;

    public Rainbow_2(final RelativeLayout parent, final WeatherModel model, final LocalizationModel localizationModel, final int screenSize, final int skinSize, final String cloudSkinId, final Constants.shareState state, final boolean isShareActive) {
        super(parent, model, localizationModel, screenSize, skinSize, cloudSkinId, state, isShareActive);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        // The trailing separator makes the temperature read as a prefix of the city label placed
        // to its right, so the line shows the temperature, " | ", then the city.
        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " | ");
        mLocalizationLabel.setText(mLocalizationModel.getCityAndCountryCode());
    }

    private void addViews() {
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int)(mWidthScreen * 0.75f), (int)(mWidthScreen * 0.75f));
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The icon is built at 75% of the width, then its layout params are replaced by
        // iconParams, which keep that size and center it in the square.
        final ImageView skinWeatherIcon = initSkinWeatherIcon(0.75f, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext), 0f, 0f, 0f, 0f);
        skinWeatherIcon.setAlpha(925);
        skinWeatherIcon.setLayoutParams(iconParams);
        mSkinBackground.addView(skinWeatherIcon);

        RelativeLayout.LayoutParams temperatureLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        temperatureLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mTemperatureLabel = initSkinLabel(22f, Gravity.START | Gravity.CENTER_VERTICAL, FontUtils.getDinProCondBlackTypeface(mContext), temperatureLabelParams, false, true,0.0625f, 0, 0, 0);
        // ID 1 is the anchor for the city label's RIGHT_OF rule, which keeps both labels on one
        // bottom line.
        mTemperatureLabel.setId(1);
        // Both labels use white at alpha 0x80, about half opacity.
        mTemperatureLabel.setTextColor(Color.parseColor("#80FFFFFF"));
        mSkinBackground.addView(mTemperatureLabel);

        RelativeLayout.LayoutParams localizationTitleLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        localizationTitleLabelParams.addRule(RelativeLayout.RIGHT_OF, mTemperatureLabel.getId());
        localizationTitleLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLocalizationLabel = initSkinLabel(22f, Gravity.START | Gravity.CENTER_VERTICAL, FontUtils.getDinProCondBlackTypeface(mContext), localizationTitleLabelParams, false, true,0, 0, 0, 0);
        mLocalizationLabel.setTextColor(Color.parseColor("#80FFFFFF"));
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
