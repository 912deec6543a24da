/*
 * Builds a full-width weather banner, topped by a red alert bar when the model reports an alert,
 * and fills its labels from the weather and localization models. The constructor sizes the
 * background and adds the bar before createSkin lays out the icon, a divider and three stacked
 * labels, linked by RelativeLayout rules on view IDs. displayText writes into labels made there,
 * so it needs a constructed skin.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class Rainbow_13 extends SkinsBase {

    private TextView mFeelsLikeLabel;
    /**
     * Created only by addRedBar, so it stays null when there was no alert at construction;
     * displayText checks for that.
     */
    private AutoScaleTextView mAlertLabel;
    private TextView mWeatherLabel;
    private TextView mLocalizationLabel;

    /**
     * Alert bar height in pixels, zero without an alert; createSkin adds it to offsets so the
     * content sits below the bar.
     */
    private int mAlertHeight = 0;
    /**
     * Instance initializers run after the superclass constructor returns, so this reads the width
     * the base class set. With a 1080-pixel width: (int)324.0 = 324.
     */
    private int mSkinHeight = (int)(mWidthScreen * 0.3f);

    public Rainbow_13(final RelativeLayout parent, final WeatherModel model, final LocalizationModel localizationModel, final int screenSize, final int skinSize, final String cloudSkinId, final Constants.shareState state, final boolean isShareActive) {
        super(parent, model, localizationModel, screenSize, skinSize, cloudSkinId, state, isShareActive);

        // an active weather alert adds a red bar on top of the skin
        if(mWeatherModel.hasAlert()) {
            // With 1080 pixels: (int)84.375 = 84, so the skin grows from 324 to 408 pixels.
            mAlertHeight = (int)(mWidthScreen * 0.078125f);
            mSkinHeight += mAlertHeight;
            // Runs before createSkin, so the bar is the first child of the skin background and
            // sits beneath the views added later.
            addRedBar();
        }
        setSkinBackgroundParams(mWidthScreen, mSkinHeight, R.color.transparent_dark_blue_50);
        createSkin();
    }

    @Override
    public void displayText() {
        mLocalizationLabel.setText(mLocalizationModel.getCityAndCountryCode().toUpperCase());
        mWeatherLabel.setText(mWeatherModel.getWeather());
        final double temp = mWeatherModel.getTemperature();
        final double feelsLike = mWeatherModel.getFeelsLike();
        // Three cases: both values known gives temperature, the feels-like text and the feels-like
        // value; only the temperature known gives it alone; otherwise a dash.
        if (!WeatherModel.isValueNotAvailable(temp) && !WeatherModel.isValueNotAvailable(feelsLike))
            mFeelsLikeLabel.setText(SkinsUtils.setTemperatureDegree(temp, true) + " " + mContext.getString(R.string.feels_like) + " " + SkinsUtils.setTemperatureDegree(feelsLike, true));
        else if(!WeatherModel.isValueNotAvailable(temp))
            mFeelsLikeLabel.setText(SkinsUtils.setTemperatureDegree(temp, true));
        else
            mFeelsLikeLabel.setText("-");
        if (mWeatherModel.hasAlert() && mAlertLabel != null)
            mAlertLabel.setText("! " + mWeatherModel.getAlertDescription().toUpperCase());
    }

    private void addRedBar() {
        final RelativeLayout bar = new RelativeLayout(mContext);
        // The same factor as the constructor, so the bar fills exactly the height added to
        // mSkinHeight.
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(mWidthScreen, (int)(mWidthScreen * 0.078125f));
        bar.setLayoutParams(barParams);
        bar.setBackgroundDrawable(initRedBar());
        mSkinBackground.addView(bar);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.MATCH_PARENT);
        mAlertLabel = initSkinLabel(20f, Gravity.CENTER, FontUtils.getDinProCondBoldTypeface(mContext), textParams, true, true,0, 0, 0, 0);
        bar.addView(mAlertLabel);
    }

    /**
     * Returns a one-layer drawable holding an anti-aliased filled rectangle whose intrinsic height
     * matches the bar.
     */
    private LayerDrawable initRedBar() {
        ShapeDrawable rect = new ShapeDrawable(new RectShape());
        rect.setIntrinsicWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        rect.setIntrinsicHeight((int)(mWidthScreen * 0.078125f));
        rect.getPaint().setColor(Color.parseColor("#FFE51400"));
        rect.getPaint().setAntiAlias(true);
        Drawable d[] = new Drawable[] {rect};
        return new LayerDrawable(d);
    }

    private void createSkin() {
        // The top offset is a fraction of the width: the base fraction plus the alert height over
        // the width. With 1080 pixels and an alert: 0.0235 + 84/1080 ≈ 0.1013; without one it
        // stays 0.0235.
        final ImageView skinWeatherIcon = initSkinWeatherIcon(0.175f, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext), 0.078125f, 0.0235f + mAlertHeight / (float)mWidthScreen, 0f, 0f);
        // IDs 1 to 4 only anchor RelativeLayout rules among siblings in the skin background and
        // must stay distinct.
        skinWeatherIcon.setId(1);
        mSkinBackground.addView(skinWeatherIcon);

        int marginLeft = (int)(mWidthScreen * 0.16875f);
        int marginTop = (int)(mWidthScreen * 0.03f);
        // This margin scales with the skin height, which already includes the bar. With 1080
        // pixels and an alert: (int)(408 × 0.17365) = 70, and the call below adds 84 for 154.
        int marginRight = (int)(mSkinHeight * 0.17365f);
        int marginBottom = (int)(mWidthScreen * 0.0735f);
        final View col = skinDivider(1, marginLeft, marginTop, mAlertHeight + marginRight, 0, marginBottom, 2, false);
        col.setId(2);
        ((RelativeLayout.LayoutParams) col.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, skinWeatherIcon.getId());
        mSkinBackground.addView(col);

        // The labels stack bottom-up: feels-like at the bottom right of the divider, weather above
        // it, city above the weather, each left-aligned to the one below.
        RelativeLayout.LayoutParams feelsLikeLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        feelsLikeLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        feelsLikeLabelParams.addRule(RelativeLayout.RIGHT_OF, col.getId());
        feelsLikeLabelParams.setMargins((int)(mWidthScreen * 0.03f), 0, 0, (int)(mWidthScreen * (0.0735f)));
        mFeelsLikeLabel = initSkinLabel(18f, Gravity.START, FontUtils.getDinProCondMediumTypeface(mContext), feelsLikeLabelParams, true, false,0, 0, 0, 0);
        mFeelsLikeLabel.setId(3);
        mSkinBackground.addView(mFeelsLikeLabel);

        RelativeLayout.LayoutParams weatherLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        weatherLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mFeelsLikeLabel.getId());
        weatherLabelParams.addRule(RelativeLayout.ABOVE, mFeelsLikeLabel.getId());
        mWeatherLabel = initSkinLabel(18f, Gravity.START, FontUtils.getDinProCondMediumTypeface(mContext),  weatherLabelParams, true, false,0, 0, 0, 0);
        mWeatherLabel.setId(4);
        mSkinBackground.addView(mWeatherLabel);

        RelativeLayout.LayoutParams localizationLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        localizationLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mWeatherLabel.getId());
        localizationLabelParams.addRule(RelativeLayout.ABOVE, mWeatherLabel.getId());
        // The negative bottom margin pulls the city line down toward the weather line; with 1080
        // pixels it is -(int)13.5 = -13.
        localizationLabelParams.setMargins(0, 0, 0, - (int)(mWidthScreen * (0.0125f)));
        mLocalizationLabel = initSkinLabel(24f, Gravity.START, FontUtils.getDinProCondBoldTypeface(mContext), localizationLabelParams, false, true,0, 0, 0, 0);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mFeelsLikeLabel, Constants.detectClickSkin.SET_TEMP);
    }
}
