/*
 * Lays out a full-width horizontal weather strip in mSkinBackground: a colored weather icon at the
 * left, the current temperature to its right, then a vertical block with the city over the
 * country. The constructor sizes the background and calls addViews, which builds the row left to
 * right with RIGHT_OF rules. displayText fills the three labels, and detectOnTouch registers the
 * city and temperature labels.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.detectClickSkin;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.SkinsUtils.WeatherIconType;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Rainbow_5 extends SkinsBase {

    private TextView mTemperatureLabel, mCityLabel, mCountryLabel;

    public Rainbow_5(RelativeLayout rootLayout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen, int heightScreen, String typeface, Constants.shareState shareState, boolean showConditions) {
        super(rootLayout, weatherModel, localizationModel, widthScreen, heightScreen, typeface, shareState, showConditions);
        // Strip height is 18.75% of screen width, 60 px on a 320 px screen.
        setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.1875f), R.color.transparent_black_20);
        addViews();
    }

    @Override
    public void displayText() {
        // Shows the current temperature, not the daily maximum.
        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
        mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        mCountryLabel.setText(mLocalizationModel.getCountry().toUpperCase());
    }

    private void addViews() {
        // Square icon box, 18% of screen width ((int)57.6 = 57 px at 320), vertically centered
        // with a 4% left margin (12 px at 320).
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.18f), (int) (mWidthScreen * 0.18f));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = (int) (mWidthScreen * 0.04f);
        ImageView weatherIcon = initSkinWeatherIcon(0.18f, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), WeatherIconType.COLORED, mContext), 0, 0, 0, 0);
        // Replaces whatever params initSkinWeatherIcon attached, so the size and margin come from
        // iconParams.
        weatherIcon.setLayoutParams(iconParams);
        weatherIcon.setId(1);
        mSkinBackground.addView(weatherIcon);

        RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        temperatureParams.addRule(RelativeLayout.CENTER_VERTICAL);
        temperatureParams.addRule(RelativeLayout.RIGHT_OF, weatherIcon.getId());
        mTemperatureLabel = initSkinLabel(50, Gravity.CENTER_VERTICAL, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
        mTemperatureLabel.setId(2);
        mSkinBackground.addView(mTemperatureLabel);

        RelativeLayout.LayoutParams labelsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Must run after mTemperatureLabel has its id, because initLocalizationLayout anchors the
        // block RIGHT_OF that label.
        LinearLayout labelsLayout = initLocalizationLayout();
        // City and country receive the same params object; the city text is set to the
        // bottom-start of its box and the country to the start.
        mCityLabel = initSkinLabel(20, Gravity.START | Gravity.BOTTOM, FontUtils.getDinProCondBlackTypeface(mContext), labelsParams, true, true, 0, 0, 0, 0);
        mCountryLabel = initSkinLabel(18, Gravity.START | Gravity.LEFT, FontUtils.getDinProCondBoldTypeface(mContext), labelsParams, true, true, 0, 0, 0, 0);
        labelsLayout.addView(mCityLabel);
        labelsLayout.addView(mCountryLabel);
        mSkinBackground.addView(labelsLayout);
    }

    private LinearLayout initLocalizationLayout() {
        LinearLayout localizationLayout = new LinearLayout(mContext);
        localizationLayout.setId(3);
        localizationLayout.setOrientation(LinearLayout.VERTICAL);
        // The block takes the full strip height; its padding is 12 px on each side and (int)(320 *
        // 0.033) = 10 px on top at a 320 px width.
        RelativeLayout.LayoutParams locationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        locationParams.addRule(RelativeLayout.RIGHT_OF, mTemperatureLabel.getId());
        localizationLayout.setLayoutParams(locationParams);
        localizationLayout.setPadding((int) (mWidthScreen * 0.04f), (int) (mWidthScreen * 0.033f), (int) (mWidthScreen * 0.04f), 0);
        return localizationLayout;
    }

    @Override
    public void detectOnTouch() {
        // Only the city and temperature labels react to touch; the country label and icon are not
        // registered.
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, detectClickSkin.SET_TEMP);
    }

}
