/*
 * Builds a square summer skin with 0 passed in place of a background drawable resource. It shows
 * four hashtags stacked at the top-left: a fixed #summer, the city, the weather description and
 * the temperature. Each hashtag is placed BELOW the previous one and left-aligned to the first, so
 * ids 1 to 3 and the order of the addView calls must be kept in step. Only the city and
 * temperature hashtags are registered for touch.
 */
package mobi.cylerix.instaweather.skin.summer;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Summer_6 extends SkinsBase {

    private AutoScaleTextView mSummerHashtag;
    private AutoScaleTextView mCityHashtag;
    private AutoScaleTextView mWeatherHashtag;
    private AutoScaleTextView mTemperatureHashtag;

    public Summer_6(RelativeLayout mFrameMain, WeatherModel mWeatherModel, LocalizationModel mLocalizationModel, int mSkinId, int mSkinType, String mWeatherType, Constants.shareState mShareOn, boolean mReflectionOn) {
        super(mFrameMain, mWeatherModel, mLocalizationModel, mSkinId, mSkinType, mWeatherType, mShareOn, mReflectionOn);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {

        mSummerHashtag.setText("#summer");
        // Only the case changes, so spaces in a city name stay inside the hashtag.
        mCityHashtag.setText("#" + mLocalizationModel.getCity().toLowerCase());
        mWeatherHashtag.setText("#" + mWeatherModel.getWeather().toLowerCase());
        // String.replace removes every degree sign, not only the first, leaving the number and any
        // other text that setTemperatureDegree returns.
        mTemperatureHashtag.setText(("#" + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true)).replace("°", ""));
    }

    private void addViews() {

        LayoutParams summerHashtagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.0815f));
        // 0.046 is a double literal, so the product is computed as a double before truncation:
        // 1080 × 0.046 = 49.68 gives a 49-pixel margin for both top and left.
        summerHashtagParams.topMargin = summerHashtagParams.leftMargin = (int) (mWidthScreen * 0.046);
        mSummerHashtag = initSkinLabel(29, 0, FontUtils.getGothamMediumTypeface(mContext), summerHashtagParams, false, true, 0, 0, 0, 0);
        mSummerHashtag.setId(1);
        mSkinBackground.addView(mSummerHashtag);

        // Unlike the other hashtags, this one gets a wrap-content height, so a long city name can
        // take more than one row.
        LayoutParams cityHashtagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cityHashtagParams.addRule(RelativeLayout.BELOW, mSummerHashtag.getId());
        cityHashtagParams.addRule(RelativeLayout.ALIGN_LEFT, mSummerHashtag.getId());
        mCityHashtag = initSkinLabel(29, 0, FontUtils.getGothamMediumTypeface(mContext), cityHashtagParams, false, false, 0, 0, 0, 0);
        mCityHashtag.setMaxLines(3);
        // The maximum height, 0.2445 × width, is exactly three times the 0.0815 row height of the
        // other hashtags, which matches the three-line limit.
        mCityHashtag.setMaxHeight((int) (mWidthScreen * 0.2445f));
        mCityHashtag.setId(2);
        mSkinBackground.addView(mCityHashtag);

        LayoutParams weatherHashtagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.0815f));
        weatherHashtagParams.addRule(RelativeLayout.BELOW, mCityHashtag.getId());
        // Every later hashtag aligns left to #summer rather than to the one directly above it.
        weatherHashtagParams.addRule(RelativeLayout.ALIGN_LEFT, mSummerHashtag.getId());
        mWeatherHashtag = initSkinLabel(29, 0, FontUtils.getGothamMediumTypeface(mContext), weatherHashtagParams, false, true, 0, 0, 0, 0);
        mWeatherHashtag.setId(3);
        mSkinBackground.addView(mWeatherHashtag);

        LayoutParams temperatureHashtagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.0815f));
        temperatureHashtagParams.addRule(RelativeLayout.BELOW, mWeatherHashtag.getId());
        temperatureHashtagParams.addRule(RelativeLayout.ALIGN_LEFT, mSummerHashtag.getId());
        mTemperatureHashtag = initSkinLabel(29, 0, FontUtils.getGothamMediumTypeface(mContext), temperatureHashtagParams, false, true, 0, 0, 0, 0);
        // No id is set, because nothing is positioned relative to this last hashtag.
        mSkinBackground.addView(mTemperatureHashtag);

    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mCityHashtag, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureHashtag, Constants.detectClickSkin.SET_TEMP);
    }
}
