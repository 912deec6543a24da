/*
 * Builds one weather skin: a drawable panel pinned to the left edge and centered vertically holds
 * the weather icon, the temperature and the weather description stacked top to bottom, while the
 * city and country labels sit at the bottom of the outer skin background. The constructor creates
 * every view once, displayText fills and centers the texts later, and detectOnTouch hands the city
 * and temperature labels to the touch handler. addDrawableSkinBackground must run before addViews,
 * because addViews adds children to the panel it creates.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Rainbow_1 extends SkinsBase {
    private AutoScaleTextView mCityLabel, mCountryLabel;
    private TextView mTemperatureLabel, mWeatherLabel;
    /**
     * The panel that addDrawableSkinBackground creates; it is the parent of the icon, temperature
     * and weather labels.
     */
    private RelativeLayout mSkinDrawableBackground;

    public Rainbow_1(RelativeLayout background, WeatherModel weatherInfo, LocalizationModel locationInfo,
                     int widthScreen, int heightScreen, String skinCode, Constants.shareState share, boolean checkFacebook) {
        super(background, weatherInfo, locationInfo, widthScreen, heightScreen, skinCode, share, checkFacebook);

        //Setting the parameters for the background on which we will add the other parts of the skin
        setSkinBackgroundParams((int) (mWidthScreen*0.328125f), mWidthScreen, 0);

        addDrawableSkinBackground();
        // Runs second because it adds views to mSkinDrawableBackground, which is still null until
        // the previous call returns.
        addViews();
    }

    @Override
    public void displayText() {
        //Setting temperature
        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));

        //Setting city
        mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());

        //Setting country
        mCountryLabel.setText(mLocalizationModel.getCountry().toUpperCase());

        //Setting weather description, one word per line (at most 3 lines)
        StringBuilder weatherDescription = new StringBuilder(mWeatherModel.getWeather());
        // Each space becomes a line break, so the line count is the number of spaces plus one,
        // capped at 3. For "light rain showers" there are two spaces, which gives 3 lines; for "a
        // b c d" there are three spaces, which gives 4, clamped to 3. A description without
        // spaces, including an empty one, stays at 1.
        int numLines = 1;
        int idxToReplace;
        // indexOf restarts from the beginning on each pass, which works because the space it just
        // found has already been replaced and is not found again.
        while ((idxToReplace = weatherDescription.indexOf(" ")) != -1) {
            numLines++;
            weatherDescription.replace(idxToReplace, idxToReplace+1, "\n");
            if (numLines >= 3) {
                numLines = 3;
            }

        }
        mWeatherLabel.setSingleLine(false);
        // With the cap at 3, a description of four or more words gets room for only three of its
        // lines.
        mWeatherLabel.setMaxLines(numLines);
        mWeatherLabel.setText(weatherDescription.toString().toUpperCase());

        //Setting labels at the center of the parent
        int parentWidth = getViewWidth(mSkinDrawableBackground);
        setGravityCenterHorizontal(parentWidth, mTemperatureLabel);
        setGravityCenterHorizontal(parentWidth, mCityLabel);
        setGravityCenterHorizontal(parentWidth, mCountryLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
    }

    /**
     * Add the Drawable skin background on the background on which we will add the other parts of the skin
     */
    private void addDrawableSkinBackground() {
        // Sizes come from screen width alone. On a 640 px screen the panel is 210 x 381 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (mWidthScreen*0.328125f), (int) (mWidthScreen*0.5953125));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        mSkinDrawableBackground = new RelativeLayout(mContext);
        mSkinDrawableBackground.setLayoutParams(params);
        mSkinDrawableBackground.setBackgroundResource(R.drawable.skin_oxygen4_bgr);

        mSkinBackground.addView(mSkinDrawableBackground);
    }

    /**
     * Add the weather icon, temperature label and weather label to the Drawable skin background,
     * and the country and city labels to the skin background
     */
    private void addViews() {
        //Adding weather icon
        int weatherIconSide = (int) (mWidthScreen*0.17f);
        // The icon is 17% of the screen width, so 108 px on a 640 px screen. Its top margin is 10
        // px at that width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(weatherIconSide, weatherIconSide);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = (int) (mWidthScreen*0.015625);

        ImageView mWeatherIcon = initSkinWeatherIcon(0.17f,
                SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext),
                0, 0, 0, 0);
        mWeatherIcon.setLayoutParams(params);
        // The ids make RelativeLayout rules work. BELOW and ABOVE can only point to siblings, so
        // the temperature (2) follows the icon (1) inside the panel, and the city follows the
        // country (4) in the outer background.
        mWeatherIcon.setId(1);
        mSkinDrawableBackground.addView(mWeatherIcon);

        //Adding temperature label
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mWeatherIcon.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTemperatureLabel = initSkinLabel(26, 0, FontUtils.getDinProCondBoldTypeface(mContext), params,
                true, true, 0.0625f, 0, 0.0625f, 0);
        mTemperatureLabel.setId(2);
        mSkinDrawableBackground.addView(mTemperatureLabel);

        //Adding weather label
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mTemperatureLabel.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This gap below the temperature is 59 px on a 640 px screen.
        params.topMargin = (int) (mWidthScreen*0.0925f);
        mWeatherLabel = initSkinLabel(18, Gravity.CENTER,
                FontUtils.getDinProCondBoldTypeface(mContext), params,
                false, true, 0.035f, 0, 0.035f, 0);
        mWeatherLabel.setId(3);
        mWeatherLabel.setTextColor(Color.BLACK);
        // Adds 1 px and scales the spacing by 0.85, which packs the one-word lines of the
        // description closer together.
        mWeatherLabel.setLineSpacing(1, 0.85f);
        mSkinDrawableBackground.addView(mWeatherLabel);

        //Adding a country label
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The country label is pinned to the bottom of the outer background with a 33 px margin on
        // a 640 px screen.
        params.bottomMargin = (int) (mWidthScreen*0.0525f);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mCountryLabel = initSkinLabel(20, 0, FontUtils.getDinProCondBoldTypeface(mContext), params,
                true, true, 0.03125f, 0, 0.03125f, 0);
        mCountryLabel.setId(4);
        mSkinBackground.addView(mCountryLabel);

        //Adding a city label
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The city label takes no id, because no rule refers to it. It stacks directly above the
        // country label.
        params.addRule(RelativeLayout.ABOVE, mCountryLabel.getId());
        mCityLabel = initSkinLabel(20, 0, FontUtils.getDinProCondBoldTypeface(mContext), params,
                true, true, 0.03125f, 0, 0.03125f, 0);
        mSkinBackground.addView(mCityLabel);


    }
}
