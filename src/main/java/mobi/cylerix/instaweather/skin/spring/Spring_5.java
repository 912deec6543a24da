package mobi.cylerix.instaweather.skin.spring;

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
 * Skin Spring #5 (_HELLOSPRING): "Hello spring" with the weather icon.
 */
public class Spring_5 extends SkinsBase {

	private TextView mHello;
	private ImageView mIcon;
	private TextView mTemperature;

	public Spring_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.drawable.springishere);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams helloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		helloParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		helloParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		helloParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mHello = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), helloParams, false, true, 0, 0, 0, 0);
		mHello.setId(1);
		mSkinBackground.addView(mHello);

		mIcon = initSkinWeatherIcon(0.1f, 0, 0f, 0f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.BELOW, 1);
		mIcon.setId(2);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mHello.setText((hasCustomText() ? getCustomText() : "HELLO SPRING"));
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mHello, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
