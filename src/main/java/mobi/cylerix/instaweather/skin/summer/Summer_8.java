package mobi.cylerix.instaweather.skin.summer;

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
 * Skin Summer #8 (SUMMER_IAMHERE): "I am here" for the summer, with the icon.
 */
public class Summer_8 extends SkinsBase {

	private TextView mImHere;
	private TextView mCity;
	private ImageView mIcon;

	public Summer_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Unlike the plain summer skins, a drawable resource is passed as the background here.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.drawable.skin_bg_gradient_horizontal);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams imHereParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imHereParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imHereParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The top margin is 0.03 of the width, so 32 pixels on a 1080-pixel screen.
		imHereParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mImHere = initSkinLabel(28, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), imHereParams, false, true, 0, 0, 0, 0);
		mImHere.setId(1);
		mSkinBackground.addView(mImHere);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.addRule(RelativeLayout.BELOW, 1);
		cityParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mCity = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		// The casts that follow throw ClassCastException unless the helper gave the icon
		// RelativeLayout.LayoutParams. Those rules then pin the icon to the right edge and centre
		// it vertically.
		mIcon = initSkinWeatherIcon(0.14f, 0, 0f, 0f, 0.05f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		// Id 3 keeps the icon distinct from the two labels. No rule in this skin refers to it.
		mIcon.setId(3);
		mSkinBackground.addView(mIcon);
	}

	@Override
	public void displayText() {
		// This line always comes from a string resource. The custom text is never consulted, so it
		// cannot be edited here.
		mImHere.setText(mContext.getString(R.string.i_am_here));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		// The COLORED icon set is used. The resource id is looked up from the model's icon value
		// each time the text is displayed.
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
