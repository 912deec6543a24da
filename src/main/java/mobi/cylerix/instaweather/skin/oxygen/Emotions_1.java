package mobi.cylerix.instaweather.skin.oxygen;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Emotions #1 (I_LOVE): "I love" the place, with the weather icon.
 */
public class Emotions_1 extends SkinsBase {

	private TextView mLove;
	private ImageView mIcon;
	private TextView mCity;

	public Emotions_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.28f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams loveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		loveParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loveParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top offset is 2% of screen width, for example 21 px at 1080 (21.6 truncated).
		loveParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		mLove = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), loveParams, false, true, 0, 0, 0, 0);
		mLove.setId(1);
		mSkinBackground.addView(mLove);

		// The icon comes back with its layout params already set. The casts below assume they are
		// RelativeLayout.LayoutParams, and the centring and BELOW rules are added onto those
		// existing params rather than replacing them.
		mIcon = initSkinWeatherIcon(0.1f, 0, 0f, 0f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.BELOW, 1);
		mIcon.setId(2);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// BELOW 2 hangs the city under the icon, which completes the single column.
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(36, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// When custom text is set it replaces the default words entirely rather than being added
		// to them.
		mLove.setText((hasCustomText() ? getCustomText() : "I LOVE"));
		// The icon resource is chosen from the model's icon value, taken from the uncoloured set.
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.UNCOLORED, mContext));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The top line is registered with SET_TEXT, which matches the custom-text branch in
		// displayText; the icon is not registered.
		mDetectTouchSkin.onDetectTouchSkin(mLove, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
