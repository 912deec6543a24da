/*
 * Builds a square skin that stacks an uncoloured weather icon and three bold labels, all centred
 * horizontally; the labels read KEEP CALM, AND, and a weather description. The constructor sizes
 * the background and creates every view. displayText only fills the labels, so it relies on
 * createSkin having run first; before that the label fields are null. Each view is placed with a
 * RelativeLayout.BELOW rule against the id of the view above it, and detectOnTouch registers only
 * the description label for text changes.
 */
package mobi.cylerix.instaweather.skin.spring;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants.detectClickSkin;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.SkinsUtils.WeatherIconType;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Spring_6 extends SkinsBase {

	/**
	 * Created in createSkin and filled in displayText, so all three stay null until the
	 * constructor has finished.
	 */
	private AutoScaleTextView mKeepCalmLabel;
	private AutoScaleTextView mAndLabel;
	private AutoScaleTextView mEnjoyGoodWeatherLabel;

	public Spring_6(RelativeLayout currentSkinLayout, WeatherModel weatherModel,
			LocalizationModel localizationModel, int widthScreen, int heightScreen, String fontStyle,
			shareState shareState, boolean enableExtendedFeatures) {
		super(currentSkinLayout, weatherModel, localizationModel, widthScreen, heightScreen, fontStyle,
				shareState, enableExtendedFeatures);

		// The width is passed as both dimensions, so the background is square, e.g. 1080 by 1080
		// px on a 1080 px wide screen.
		setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
		createSkin();
	}

	@Override
	public void displayText() {
		// SETTING TEXT FIELDS
		mKeepCalmLabel.setText("KEEP\nCALM");
		mAndLabel.setText("AND");
		// The description is derived from the weather icon code, not from the model's weather
		// text.
		String description = SkinsUtils.getWeatherDescription(mWeatherModel.getWeatherIcon(), true);
		mEnjoyGoodWeatherLabel.setText(description);
	}

	private void createSkin() {
		// ADD WEATHER ICON
		int weatherIconSize = (int) (mWidthScreen * 0.15f);
		LayoutParams weatherIconParams = new LayoutParams(weatherIconSize, weatherIconSize);
		weatherIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		weatherIconParams.topMargin = mBackgroundMargin;

		ImageView weatherIcon = initSkinWeatherIcon(weatherIconSize, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(),
				WeatherIconType.UNCOLORED, mContext), 0, 0, 0, 0);
		weatherIcon.setLayoutParams(weatherIconParams);
		// Ids 1, 2 and 3 serve only as anchors for the BELOW rules, so they must stay distinct
		// within mSkinBackground or a label would attach under the wrong view.
		weatherIcon.setId(1);
		mSkinBackground.addView(weatherIcon);

		// ADD KEEP CALM LABEL
		LayoutParams keepCalmParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		keepCalmParams.addRule(RelativeLayout.BELOW, weatherIcon.getId());
		keepCalmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mKeepCalmLabel = initSkinLabel(32.0f, Gravity.CENTER, 
				FontUtils.getFFDinProBoldTypeface(mContext), keepCalmParams, false, false, 0, 0, 0, 0);
		mKeepCalmLabel.setId(2);
		mSkinBackground.addView(mKeepCalmLabel);

		// ADD AND LABEL
		LayoutParams andLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		andLabelParams.addRule(RelativeLayout.BELOW, mKeepCalmLabel.getId());
		andLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mAndLabel = initSkinLabel(20.0f, Gravity.CENTER,
				FontUtils.getFFDinProBoldTypeface(mContext), andLabelParams, false, false, 0, 0, 0, 0);
		mAndLabel.setId(3);
		mSkinBackground.addView(mAndLabel);

		// ADD ENJOY GOOD WEATHER LABEL
		LayoutParams enjoyGoodWeatherParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		enjoyGoodWeatherParams.addRule(RelativeLayout.BELOW, mAndLabel.getId());
		enjoyGoodWeatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mEnjoyGoodWeatherLabel = initSkinLabel(32.0f, Gravity.CENTER,
				FontUtils.getFFDinProBoldTypeface(mContext), enjoyGoodWeatherParams, false, false,
				0.25f, 0, 0.25f, 0);
		// Up to four lines lets a long description wrap; it gets no id because no view is
		// positioned below it.
		mEnjoyGoodWeatherLabel.setMaxLines(4);
		mSkinBackground.addView(mEnjoyGoodWeatherLabel);
	}

	@Override
	public void detectOnTouch() {
		// Only the description label responds to touch; the fixed KEEP CALM and AND texts are
		// never registered.
		mDetectTouchSkin.onDetectTouchSkin(mEnjoyGoodWeatherLabel, detectClickSkin.SET_TEXT);
	}
}
