/*
 * Builds a square skin with a fixed slogan centred in the background and a line of temperature,
 * weather and date pinned to the bottom edge. The constructor sizes the background and creates
 * both labels. displayText fills them afterwards, so it depends on addViews having run. Neither
 * label is positioned relative to the other, so neither needs an id. detectOnTouch registers the
 * slogan for text edits and the bottom line for temperature edits.
 */
package mobi.cylerix.instaweather.skin.spring;

import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants.detectClickSkin;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsBase.FormattedDate;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Spring_8 extends SkinsBase {

	private AutoScaleTextView mSpringTimeLabel;
	private AutoScaleTextView mBottomLabel;

	public Spring_8(RelativeLayout currentSkinLayout, WeatherModel weatherModel,
			LocalizationModel localizationModel, int widthScreen, int heightScreen, String fontStyle,
			shareState shareState, boolean enableExtendedFeatures) {
		super(currentSkinLayout, weatherModel, localizationModel, widthScreen, heightScreen, fontStyle,
				shareState, enableExtendedFeatures);

		setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
		addViews();
	}

	@Override
	public void displayText() {
		mSpringTimeLabel.setText("SPRING TIME IS THE BEST TIME");
		// The text follows the pattern "<temperature>  <weather>, <long weekday>, <day number>
		// <long month>", with two spaces after the temperature.
		mBottomLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + "  " + 
				mWeatherModel.getWeather() + ", " + getFormattedDate(FormattedDate.LONG_DAY_OF_WEEK) 
				+ ", " + getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH) + " " + 
				getFormattedDate(FormattedDate.LONG_MONTH_IN_YEAR)); 

		// Centring comes after setText because the label's width wraps the new text.
		setGravityCenterHorizontal(mBottomLabel);
	}

	private void addViews() {
		// ADD SPRING TIME LABEL
		LayoutParams springTimeLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the slogan on both axes, independently of the bottom label.
		springTimeLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		mSpringTimeLabel = initSkinLabel(38.0f, Gravity.CENTER, 
				FontUtils.getFFDinProBoldTypeface(mContext), springTimeLabelParams, false, false, 
				0.275f, 0, 0.275f, 0);
		// setLines fixes the height at exactly five lines even when the slogan wraps into fewer,
		// so the block keeps the same vertical size.
		mSpringTimeLabel.setLines(5);
		mSpringTimeLabel.setMaxLines(5);
		mSkinBackground.addView(mSpringTimeLabel);

		// ADD BOTTOM LABEL
		LayoutParams bottomLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
		bottomLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);	
		// The shared background margin keeps the bottom line off the lower edge.
		bottomLabelParams.bottomMargin = mBackgroundMargin;	

		mBottomLabel = initSkinLabel(18.0f, 0, 
				FontUtils.getHeuristicaItalicTypeface(mContext), bottomLabelParams, false, true, 
				0, 0, 0, 0);
		mSkinBackground.addView(mBottomLabel);
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mSpringTimeLabel, detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mBottomLabel, detectClickSkin.SET_TEMP);	
	}
}
