/*
 * Builds a wide banner skin of three rows centred horizontally: the temperature between two white
 * line images, then a fixed spring image, then an "is here" label. The constructor sets the
 * background height from the width and builds the views in addViews. displayText then fills both
 * labels and re-centres the temperature, so it must run after construction. RelativeLayout.BELOW
 * rules chain the rows through ids 1 and 2, and detectOnTouch registers the two labels for text
 * and temperature edits.
 */
package mobi.cylerix.instaweather.skin.spring;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants.detectClickSkin;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Spring_7 extends SkinsBase {

	private TextView mTemperatureLabel;
	private TextView mIsHereLabel;

	public Spring_7(RelativeLayout currentSkinLayout, WeatherModel weatherModel,
					LocalizationModel localizationModel, int widthScreen, int heightScreen, String fontStyle,
					shareState shareState, boolean enableExtendedFeatures) {
		super(currentSkinLayout, weatherModel, localizationModel, widthScreen, heightScreen, fontStyle,
				shareState, enableExtendedFeatures);

		// Background height relative to its width
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.4785f), 0);
		addViews();
	}
	@Override
	public void displayText() {
		mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " ");
		mIsHereLabel.setText("is here");

		// Centring comes after setText because the label's width follows the new temperature text.
		setGravityCenterHorizontal(mTemperatureLabel);
	}

	private void addViews() {
		// The same margin is applied to the row's left, top and right sides; the bottom is 0, so
		// the spring image's own topMargin alone sets the gap below the row.
		final int elementsMargin = mBackgroundMargin;
		LinearLayout linearLayout = new LinearLayout(mContext);
		RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		linearLayoutParams.setMargins(elementsMargin,elementsMargin,elementsMargin,0);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setGravity(Gravity.CENTER);
		// Id 1 is the anchor for the spring image's BELOW rule.
		linearLayout.setId(1);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			ImageView lineWhite1 = new ImageView(mContext);
			// Each line is 9.25% of screen width, e.g. 1080 * 0.0925 = 99.9, which becomes 99 px;
			// its height follows the drawable.
			LinearLayout.LayoutParams line1Params = new LinearLayout.LayoutParams((int) (mWidthScreen * 0.0925f), LayoutParams.WRAP_CONTENT);
			// Weights of 4, 3 and 4 split any spare width in the row between the two lines and the
			// temperature label.
			line1Params.weight = 4;
			lineWhite1.setLayoutParams(line1Params);
			lineWhite1.setImageResource(R.drawable.white_line);
			linearLayout.addView(lineWhite1);

			LinearLayout.LayoutParams temperatureLabelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			temperatureLabelParams.weight = 3;
			// Gravity is 0 here; horizontal centring is applied later in displayText, once the
			// label has text.
			mTemperatureLabel = initSkinLabel(24.0f, 0,
					FontUtils.getHeuristicaBoldItalicTypeface(mContext), temperatureLabelParams, false, true, 
					0, 0, 0, 0);
			// Horizontal padding of 1.5625% of width on each side, e.g. 16 px at 1080, keeps the
			// number clear of the lines.
			mTemperatureLabel.setPadding((int) (mWidthScreen*0.015625f),0,(int) (mWidthScreen*0.015625f),0);
			linearLayout.addView(mTemperatureLabel);

			ImageView lineWhite2 = new ImageView(mContext);
			LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams((int) (mWidthScreen * 0.0925f), LayoutParams.WRAP_CONTENT);
			line2Params.weight = 4;
			lineWhite2.setLayoutParams(line2Params);
			lineWhite2.setImageResource(R.drawable.white_line);
			linearLayout.addView(lineWhite2);

		mSkinBackground.addView(linearLayout);

		// The spring image box is 61.25% by 12.95% of the width, e.g. 661 by 139 px at 1080.
		RelativeLayout.LayoutParams springIconParams = new LayoutParams((int) (mWidthScreen * 0.6125f), (int) (mWidthScreen * 0.1295f));
		springIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		springIconParams.addRule(RelativeLayout.BELOW, linearLayout.getId());
		springIconParams.topMargin = (int) (mWidthScreen * 0.015625f);

		ImageView springIcon = new ImageView(mContext);
		springIcon.setImageResource(R.drawable.springishere);
		springIcon.setLayoutParams(springIconParams);
		// Id 2 is the anchor for the "is here" label's BELOW rule.
		springIcon.setId(2);

		mSkinBackground.addView(springIcon);

		LayoutParams isHereLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		isHereLabelParams.addRule(RelativeLayout.BELOW, springIcon.getId());
		isHereLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		isHereLabelParams.topMargin = (int) (mWidthScreen * 0.015625f);

		mIsHereLabel = initSkinLabel(24.0f, Gravity.START, 
				FontUtils.getHeuristicaBoldItalicTypeface(mContext), isHereLabelParams, false, true, 
				0.0625f, 0, 0.0625f, 0);
		mSkinBackground.addView(mIsHereLabel);
	}

	@Override
	public void detectOnTouch() {
		// Each label is registered with a different kind: the "is here" label as plain text, the
		// temperature label as temperature.
		mDetectTouchSkin.onDetectTouchSkin(mIsHereLabel, detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, detectClickSkin.SET_TEMP);
	}
}
