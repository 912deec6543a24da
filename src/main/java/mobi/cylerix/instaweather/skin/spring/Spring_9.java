/*
 * Builds a short banner skin with three centred rows: the date, an upper-cased phrase of weather
 * and daytime, and the city name. The constructor sets the background height to 45% of the width
 * and creates the labels. displayText fills all three labels and then re-centres them, so it must
 * run after construction. The rows are chained with BELOW rules on ids 1 and 2, and detectOnTouch
 * registers the phrase for kerned-text edits and the city label for city edits.
 */
package mobi.cylerix.instaweather.skin.spring;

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
import mobi.cylerix.instaweather.utils.StringUtils;

public class Spring_9 extends SkinsBase {

	private AutoScaleTextView mDateLabel;
	private AutoScaleTextView mDaytimeLabel;
	private AutoScaleTextView mCityLabel;

	public Spring_9(RelativeLayout currentSkinLayout, WeatherModel weatherModel,
			LocalizationModel localizationModel, int widthScreen, int heightScreen, String fontStyle,
			shareState shareState, boolean enableExtendedFeatures) {
		super(currentSkinLayout, weatherModel, localizationModel, widthScreen, heightScreen, fontStyle,
				shareState, enableExtendedFeatures);

		// For example, 1080 * 0.45 = 486 px tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.45f), 0);
		addViews();
	}

	@Override
	public void displayText() {
		mDateLabel.setText(getFormattedDate(FormattedDate.SHORT_DAY_OF_WEEK) + ", " + 
				getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH) + " " + 
				getFormattedDate(FormattedDate.LONG_MONTH_IN_YEAR)); 

		// Order matters here: the description and the daytime name are joined with a space and
		// kerned as one string, then upper-cased and trimmed. Trimming last drops any whitespace
		// left at either end of the kerned result.
		String daytimeString = StringUtils.kerningOn(SkinsUtils.getWeatherDescription(mWeatherModel.getWeatherIcon(), false) + " " + 
				SkinsUtils.getDaytimeName(false)).toUpperCase().trim();
		mDaytimeLabel.setText(daytimeString);

		mCityLabel.setText(mLocalizationModel.getCity());
		
		// All three labels are re-centred only after every text is set, since each label's width
		// follows its text.
		setGravityCenterHorizontal(mDateLabel);
		setGravityCenterHorizontal(mDaytimeLabel);
		setGravityCenterHorizontal(mCityLabel);
	}

	private void addViews() {
		// ADD DATE LABEL
		LayoutParams dateLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		dateLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dateLabelParams.topMargin = mBackgroundMargin;

		mDateLabel = initSkinLabel(18.0f, 0, 
				FontUtils.getHeuristicaItalicTypeface(mContext), dateLabelParams, false, true, 
				0.0625f, 0, 0.0625f, 0);
		// Id 1 is the anchor for the daytime row; id 2 below is the anchor for the city row.
		mDateLabel.setId(1);
		mSkinBackground.addView(mDateLabel);

		// ADD DAYTIME STRING
		LayoutParams daytimeLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		daytimeLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		daytimeLabelParams.addRule(RelativeLayout.BELOW, mDateLabel.getId());
		// Half the background margin uses integer division, e.g. a margin of 15 gives 7.
		daytimeLabelParams.topMargin = mBackgroundMargin / 2;

		mDaytimeLabel = initSkinLabel(24.0f, 0, 
				FontUtils.getFFDinProBoldTypeface(mContext), daytimeLabelParams, false, true, 
				0.0625f, 0, 0.0625f, 0);
		mDaytimeLabel.setId(2);
		mSkinBackground.addView(mDaytimeLabel);

		// ADD PLACE NAME
		LayoutParams cityLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cityLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityLabelParams.addRule(RelativeLayout.BELOW, mDaytimeLabel.getId());
		cityLabelParams.topMargin = mBackgroundMargin / 2;

		mCityLabel = initSkinLabel(18.0f, 0,
				FontUtils.getHeuristicaItalicTypeface(mContext), cityLabelParams, false, false,
				0.0625f, 0, 0.0625f, 0);
		// The city label gets no id because nothing is placed below it.
		mSkinBackground.addView(mCityLabel);
	}

	@Override
	public void detectOnTouch() {
		// SET_KERNING_TEXT matches this label's text, which is built through
		// StringUtils.kerningOn; the date label is never registered for touch.
		mDetectTouchSkin.onDetectTouchSkin(mDaytimeLabel, detectClickSkin.SET_KERNING_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mCityLabel, detectClickSkin.SET_CITY);
	}
}
