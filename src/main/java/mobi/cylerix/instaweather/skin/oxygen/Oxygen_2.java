/*
 * Draws a horizontal weather overlay with the weather icon on the left, a thin divider, and three
 * stacked labels to its right: location above condition above temperature. When the weather model
 * reports an alert, the constructor first grows the skin by a red bar and adds that bar as the
 * first child of mSkinBackground. Only after that does it size the background and call createSkin.
 * createSkin builds views and relative-layout anchors without text. displayText must run
 * afterwards to fill the labels, and detectOnTouch binds two of them to touch actions.
 */
package mobi.cylerix.instaweather.skin.oxygen;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.SkinsUtils.WeatherIconType;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Type #2 - Oxygen
 */

public class Oxygen_2 extends SkinsBase {

	/**
	 * Height in pixels of the alert bar, or 0 without an alert; createSkin adds it to vertical
	 * offsets to push content below the bar.
	 */
	private int mAlertHeight = 0;
	/**
	 * Field initializers run after super(...) returns, so this uses the width held by the base
	 * class; with a width of 1080 the height is 324 before any alert bar.
	 */
	private int mSkinHeight = (int) (mWidthScreen * 0.3f);
	private TextView mFeelsLikeLabel;
	private TextView mLocalizationLabel;
	private TextView mWeatherLabel;
	private AutoScaleTextView mAlertLabel;

	public Oxygen_2(RelativeLayout skinOverlayLayout, WeatherModel weather,
					LocalizationModel location, int widthScreen, int heightScreen, String skinCategory, Constants.shareState shareState, boolean hasWatermark) {
		super(skinOverlayLayout, weather, location, widthScreen, heightScreen, skinCategory, shareState, hasWatermark);

		if (mWeatherModel.hasAlert()){
			// 7.8125% of width, so 1080 gives 84 px, and the skin grows from 324 to 408.
			mAlertHeight = (int) (mWidthScreen * 0.078125f);
			mSkinHeight += mAlertHeight;
			addRedBar();
		}

		// Must follow the alert branch so the background is sized with the final height including
		// the bar.
		setSkinBackgroundParams(mWidthScreen, mSkinHeight, R.color.transparent_dark_blue_50);
		createSkin();
	}

	@Override
	public void displayText() {
		mLocalizationLabel.setText(mLocalizationModel.getCityAndCountryCode().toUpperCase());

		mWeatherLabel.setText(mWeatherModel.getWeather());

		double currentTemperature = mWeatherModel.getTemperature();
		double feelsLikeTemperature = mWeatherModel.getFeelsLike();
		// The combined "current feels like" text is used only when both values are available. If
		// only current is available it stands alone, and any other case, including feels-like
		// without current, shows "-".
		if(!WeatherModel.isValueNotAvailable(currentTemperature) && !WeatherModel.isValueNotAvailable(feelsLikeTemperature)){
			mFeelsLikeLabel.setText(SkinsUtils.setTemperatureDegree(currentTemperature, true) + " " + mContext.getString(R.string.feels_like) + " " + SkinsUtils.setTemperatureDegree(feelsLikeTemperature, true));
		}else if(!WeatherModel.isValueNotAvailable(currentTemperature)){
			mFeelsLikeLabel.setText(SkinsUtils.setTemperatureDegree(currentTemperature, true));
		}else{
			mFeelsLikeLabel.setText("-");
		}
		if (mWeatherModel.hasAlert()){
			// mAlertLabel exists only if the constructor saw an alert, so this guards the case
			// where hasAlert changes after construction.
			if (mAlertLabel != null)
				mAlertLabel.setText("! " + mWeatherModel.getAlertDescription().toUpperCase());
		}
	}

	private void addRedBar(){
		// The bar has no positioning rules, so the RelativeLayout places it at the top-left, and
		// it spans the full width.
		RelativeLayout redBarLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams redBarLayoutParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.078125f));
		redBarLayout.setLayoutParams(redBarLayoutParams);

		redBarLayout.setBackgroundDrawable(initRedBar());
		mSkinBackground.addView(redBarLayout);

		RelativeLayout.LayoutParams alertLabelParams  = new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The alert label fills the bar's width and height and centres its text inside it.
		mAlertLabel = initSkinLabel(20, Gravity.CENTER, FontUtils.getDinProCondBoldTypeface(mContext), alertLabelParams,true, true, 0, 0, 0, 0);
		redBarLayout.addView(mAlertLabel);
	}

	private LayerDrawable initRedBar(){
		// Builds a single-layer drawable holding a solid rectangle painted with an opaque colour
		// parsed from an ARGB hex string; its intrinsic height matches the bar height.
		ShapeDrawable drawable = new ShapeDrawable(new RectShape());
		drawable.setIntrinsicWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		drawable.setIntrinsicHeight((int) (mWidthScreen * 0.078125f));
		drawable.getPaint().setColor(Color.parseColor("#FFE51400"));
		drawable.getPaint().setAntiAlias(true);
		Drawable[] drawables = new Drawable[]{drawable};
		return new LayerDrawable(drawables);
	}

	private void createSkin(){
		// The top offset is a fraction of width, so the alert height is divided by width in float.
		// Integer division would give 0 and leave the icon under the bar; at 1080 wide with an
		// alert it is 0.0235 + 84/1080 ≈ 0.101.
		ImageView mWeatherIcon = initSkinWeatherIcon(0.175f, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.UNCOLORED, mContext), 0.078125f, 0.0235f + (float) mAlertHeight / mWidthScreen, 0, 0);
		mWeatherIcon.setId(1);
		mSkinBackground.addView(mWeatherIcon);

		// Divider margins are screen-width fractions, except the top, which scales with the whole
		// skin height and then gets the alert height added again.
		int right = (int) (mWidthScreen * 0.16875f);
		int left = (int) (mWidthScreen * 0.03f);
		int top = (int) (mSkinHeight * 0.17365f);
		int bottom = 0;
		int margin = (int) (mWidthScreen * 0.0735f);

		View skinDivider = skinDivider(1, right, left , top + mAlertHeight, bottom, margin, 2, false);
		skinDivider.setId(2);
		((RelativeLayout.LayoutParams)skinDivider.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, mWeatherIcon.getId());
		mSkinBackground.addView(skinDivider);

		RelativeLayout.LayoutParams feelsLikeTempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The feels-like label anchors the text stack to the bottom edge, right of the divider;
		// the weather and location labels stack above it by id.
		feelsLikeTempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		feelsLikeTempParams.addRule(RelativeLayout.RIGHT_OF, skinDivider.getId());
		feelsLikeTempParams.setMargins((int) (mWidthScreen * 0.03f), 0, 0, (int) (mWidthScreen * 0.0735f));
		mFeelsLikeLabel = initSkinLabel(18, Gravity.START, FontUtils.getDinProCondMediumTypeface(mContext), feelsLikeTempParams, false, false, 0, 0, 0, 0);
		mFeelsLikeLabel.setId(3);
		mSkinBackground.addView(mFeelsLikeLabel);

		RelativeLayout.LayoutParams weatherLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mFeelsLikeLabel.getId());
		weatherLabelParams.addRule(RelativeLayout.ABOVE, mFeelsLikeLabel.getId());
		mWeatherLabel = initSkinLabel(18, Gravity.START, FontUtils.getDinProCondMediumTypeface(mContext), weatherLabelParams, false, false, 0, 0, 0, 0);
		mWeatherLabel.setId(4);
		mSkinBackground.addView(mWeatherLabel);

		RelativeLayout.LayoutParams localizationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localizationParams.addRule(RelativeLayout.ALIGN_LEFT, mWeatherLabel.getId());
		localizationParams.addRule(RelativeLayout.ABOVE, mWeatherLabel.getId());
		// A negative bottom margin pulls the location label down onto the weather label by 1.25%
		// of width, 13 px at 1080.
		localizationParams.setMargins(0, 0, 0, - (int) (mWidthScreen * 0.0125f));

		mLocalizationLabel = initSkinLabel(24, Gravity.START, FontUtils.getDinProCondBoldTypeface(mContext), localizationParams, false, true, 0, 0, 0, 0);
		mSkinBackground.addView(mLocalizationLabel);
	}

	@Override
	public void detectOnTouch() {
		// Tapping the location label reports SET_CITY and tapping the temperature line reports
		// SET_TEMP.
		mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mFeelsLikeLabel, Constants.detectClickSkin.SET_TEMP);
	}

}
