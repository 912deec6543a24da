/*
 * Builds a single-user square skin: a large weather icon at the bottom right under a translucent
 * strip, with the Facebook avatar, city, date and temperature laid over it. The constructor's call
 * order sets the drawing order and meets the layout's id dependencies. The date label anchors to
 * the avatar by id 1, and the city label anchors to the date by id 2. displayText then fills the
 * text and the avatar; the weather icon is set only once, at construction.
 */
package mobi.cylerix.instaweather.skin.friends;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsBaseFacebook;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.SkinsUtils.WeatherIconType;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Friends_7 extends SkinsBaseFacebook {

	private ImageView m_WeatherIcon, m_FacebookAvatar;
	private AutoScaleTextView m_TemperatureLabel, m_CityLabel, m_DateLabel;
	private RelativeLayout m_WhiteBackground, m_Avatar;

	public Friends_7(RelativeLayout root, WeatherModel weatherModel,
			LocalizationModel localizationModel, int width, int height,
			String version, Constants.shareState share,
			FacebookFriendsContainer facebookFriendsContainer, boolean friends) {
		super(root, weatherModel, localizationModel, width, height, version,
				share, facebookFriendsContainer, friends);

		// A square skin as wide as the screen.
		setSkinBackgroundParams(this.mWidthScreen, this.mWidthScreen, 0);

		// Added first so the white strip, avatar and labels draw over the icon.
		addWeatherIcon();
		addWhiteBackground();
		// Must come before addLabel, because the date label's rules read m_Avatar's id.
		addFacebookAvatar();
		addLabel();
	}

	@Override
	public void displayText() {
		m_CityLabel.setText(this.mLocalizationModel.getCity());
		m_TemperatureLabel.setText(SkinsUtils.setTemperatureDegree(this.mWeatherModel.getTemperature(), true));
		m_DateLabel.setText(this.getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));
		
		// With no user avatar the add-friend image is shown instead.
		if(mFacebookFriendsContainer.mMeAvatar == null){
			m_FacebookAvatar.setImageResource(R.drawable.skin_fb_addfriend);
		}else{
			m_FacebookAvatar.setImageBitmap(mFacebookFriendsContainer.mMeAvatar);
		}
	}

	private RelativeLayout initWhiteBackground() {
		RelativeLayout whiteBackground = new RelativeLayout(mContext);

		whiteBackground
				.setBackgroundColor(mContext.getResources().getColor(
						R.color.transparent_white_80));

		// A full-width strip along the bottom, 15.625% of the width tall, e.g. 100 px on a 640 px
		// screen.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidthScreen,
				(int) (mWidthScreen * 0.15625f));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		whiteBackground.setLayoutParams(params);

		return whiteBackground;
	}

	private void addWhiteBackground() {
		m_WhiteBackground = initWhiteBackground();
		mSkinBackground.addView(m_WhiteBackground);
	}

	/**
	 * Add label to skin
	 */
	private void addLabel() {
		
		m_DateLabel = initLabel(16, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.025f), 0, 0, 0, Gravity.START,
				Color.BLACK, false, false);
		m_DateLabel.setId(2);
		RelativeLayout.LayoutParams params_localization = (RelativeLayout.LayoutParams) m_DateLabel.getLayoutParams();
		// The date sits right of the avatar and shares its bottom edge; it carries id 2 so the
		// city label can stack above it.
		params_localization.addRule(RelativeLayout.RIGHT_OF, m_Avatar.getId());
		params_localization.addRule(RelativeLayout.ALIGN_BOTTOM, m_Avatar.getId());
		mSkinBackground.addView(m_DateLabel);
		
		// The city label has a fixed width of 43.75% of the screen, e.g. 280 px at 640 px, and
		// sits directly above the date.
		m_CityLabel = initLabel(20, (int) (mWidthScreen * 0.4375f) , RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, (int) (mWidthScreen * 0.01f), Gravity.START,
				Color.BLACK, false, false);
		
		RelativeLayout.LayoutParams params_city = (RelativeLayout.LayoutParams) m_CityLabel.getLayoutParams();
		params_city.addRule(RelativeLayout.ALIGN_LEFT, m_DateLabel.getId());
		params_city.addRule(RelativeLayout.ABOVE, m_DateLabel.getId());
		mSkinBackground.addView(m_CityLabel);

		m_TemperatureLabel = initLabel(48, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, (int) (mWidthScreen * 0.05f), (int) (mWidthScreen * 0.01f),
				Gravity.END | Gravity.CENTER_VERTICAL, Color.BLACK, true, false);

		RelativeLayout.LayoutParams params_temperature = (RelativeLayout.LayoutParams) m_TemperatureLabel
				.getLayoutParams();
		// Right-aligned against the parent so it overlaps the weather icon's corner.
		params_temperature.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		m_TemperatureLabel.setTypeface(FontUtils
				.getHelveticaNeueUltralightTypeface(mContext));
		mSkinBackground.addView(m_TemperatureLabel);
		
	}

	private void addFacebookAvatar() {
		m_FacebookAvatar = initFacebookAvatar(0.2f);
		
		m_Avatar = addFacebookAvatarBackground(0.025f, 0, 0, 0.025f, m_FacebookAvatar);
		m_Avatar.setId(1);
		RelativeLayout.LayoutParams params_avatar = (RelativeLayout.LayoutParams) m_Avatar.getLayoutParams();
		// Pinned to the bottom, so the avatar overlaps the white strip.
		params_avatar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mSkinBackground.addView(m_Avatar);
	}

	private void addWeatherIcon() {
		m_WeatherIcon = new ImageView(mContext);
		m_WeatherIcon.setImageResource(SkinsUtils.setWeatherIcon(
				mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED,
				mContext));

		// A square icon 37.5% of the width, e.g. 240 px at 640 px, inset about 1% from the bottom
		// and right edges.
		RelativeLayout.LayoutParams params_weatherIcon = new RelativeLayout.LayoutParams(
				(int) (mWidthScreen * 0.375f), (int) (mWidthScreen * 0.375f));

		params_weatherIcon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params_weatherIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		int margins = (int) (mWidthScreen * 0.01f);

		params_weatherIcon.setMargins(0, 0, margins, margins);
		m_WeatherIcon.setLayoutParams(params_weatherIcon);
		mSkinBackground.addView(m_WeatherIcon);
	}

	@Override
	public void detectOnTouch() {
		// The avatar, temperature and city become touch targets; the date label and the weather
		// icon get no touch handling.
		mDetectTouchSkin.onDetectTouchSkin(this.m_FacebookAvatar,
				Constants.detectClickSkin.SET_FACEBOOK);
		mDetectTouchSkin.onDetectTouchSkin(this.m_TemperatureLabel,
				Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(this.m_CityLabel,
				Constants.detectClickSkin.SET_CITY);
	}

}
