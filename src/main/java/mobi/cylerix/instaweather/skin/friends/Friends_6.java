/*
 * Builds a square "versus" skin that sets the user's weather against one Facebook friend's and
 * shows who is warmer. The constructor stacks views onto mSkinBackground in a fixed order: the
 * drawable background first, then two weather icons, then labels and avatars. Some RelativeLayout
 * rules point at views by the numeric ids 1 to 3, so a view must be created before any rule names
 * it. displayText fills the left half from mMeAvatar and the weather model and the right half from
 * mFriendVs. It then reads the two temperature labels back to choose a tie, win or lose caption.
 */
package mobi.cylerix.instaweather.skin.friends;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.skin.SkinsBaseFacebook;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.SkinsUtils.WeatherIconType;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;

public class Friends_6 extends SkinsBaseFacebook {

	/**
	 * Left-side views hold the user's own data and right-side views hold mFriendVs; all are
	 * created in the constructor, so displayText and detectOnTouch need a fully built instance.
	 */
	private ImageView m_FacebookLeftAvatar, m_FacebookRightAvatar, m_LeftWeatherIcon,
			m_RightWeatherIcon;
	private AutoScaleTextView m_LeftLocalizationLabel, m_RightLocalizationLabel;
	private TextView m_RightTemperatureLabel, m_LeftTemperatureLabel, m_ResultLabel;
	private RelativeLayout m_LeftFacebookAvatar, m_RightFacebookAvatar,
			m_SkinDrawableBackground;

	public Friends_6(RelativeLayout root, WeatherModel weatherModel,
			LocalizationModel localizationModel, int width, int height,
			String version, Constants.shareState share,
			FacebookFriendsContainer facebookFriendsContainer, boolean friends) {
		super(root, weatherModel, localizationModel, width, height, version,
				share, facebookFriendsContainer, friends);

		// Width is passed twice, so the skin is a square as wide as the screen.
		setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);

		// Children added later draw on top, so the background goes in first and the icons sit
		// under the labels and avatars.
		addDrawableSkinBackground();
		addWeatherIcon();
		addLabel();
	}

	@Override
	public void displayText() {
		// With no avatar the left half is blanked and shows the add-friend image, so later the
		// left temperature label reads as empty.
		if (mFacebookFriendsContainer.mMeAvatar == null) {
			m_LeftLocalizationLabel.setText("");
			m_LeftTemperatureLabel.setText("");
			m_FacebookLeftAvatar.setImageResource(R.drawable.skin_fb_addfriend);
			// Resource id 0 leaves the left icon empty.
			m_LeftWeatherIcon.setImageResource(0);
		} else {
			m_FacebookLeftAvatar
					.setImageBitmap(mFacebookFriendsContainer.mMeAvatar);
			m_LeftTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(
					mWeatherModel.getTemperature(), false));
			// Produces "<first name> @<city>".
			m_LeftLocalizationLabel.setText(mFacebookFriendsContainer.mMeFirstName
					+ " " + "@" + mLocalizationModel.getCity());
			m_LeftWeatherIcon.setImageResource(SkinsUtils.setWeatherIcon(
					mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED,
					mContext));
		}

		// With no friend the right half shows "?" and the add-friend image, and no result caption
		// is shown.
		if (mFacebookFriendsContainer.mFriendVs == null) {
			m_RightTemperatureLabel.setText("?");
			m_FacebookRightAvatar
					.setImageResource(R.drawable.skin_fb_addfriend);
			m_RightWeatherIcon.setImageResource(0);
			m_RightLocalizationLabel.setText("");
			m_ResultLabel.setText("");
		} else {
			m_RightTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(
					mFacebookFriendsContainer.mFriendVs.getTemperature(),
					false));
			m_FacebookRightAvatar
					.setImageBitmap(mFacebookFriendsContainer.mFriendVs.mFacebookAvatar);
			m_RightWeatherIcon.setImageResource(SkinsUtils.setWeatherIcon(
					mFacebookFriendsContainer.mFriendVs.getWeatherIcon(),
					SkinsUtils.WeatherIconType.COLORED, mContext));
			m_RightLocalizationLabel
					.setText(mFacebookFriendsContainer.mFriendVs.mFacebookFirstName
							+ " @"
							+ mFacebookFriendsContainer.mFriendVs.mFacebookCity);

			// The comparison reads the rendered label text rather than the models, so it also sees
			// the blank left label set when mMeAvatar is null.
			String leftTemperature = m_LeftTemperatureLabel.getText()
					.toString();
			String rightTemperature = m_RightTemperatureLabel.getText()
					.toString();

			// An empty friend icon code or a blank temperature on either side means there is
			// nothing to compare, so the caption stays empty and the right temperature shows "?".
			if (mFacebookFriendsContainer.mFriendVs.getWeatherIcon().equals(
					"")
					|| leftTemperature.trim().isEmpty()
					|| rightTemperature.trim().isEmpty()) {
				m_ResultLabel.setText("");
				m_RightTemperatureLabel.setText("?");
			} else {
				// Each label loses its last character before Integer.parseInt, e.g. "21°" against
				// "18°" compares 21 with 18 and shows the wins string. Any other leftover text
				// makes parseInt throw NumberFormatException. A higher left value means the user
				// wins.
				if (Integer.parseInt(leftTemperature.substring(0,
						leftTemperature.length() - 1)) == Integer.parseInt(rightTemperature
						.substring(0, rightTemperature.length() - 1))) {
					m_ResultLabel.setText(mContext.getString(R.string.tie));
				} else if (Integer
						.parseInt(leftTemperature.substring(0,
								leftTemperature.length() - 1)) > Integer
						.parseInt(rightTemperature.substring(0,
								rightTemperature.length() - 1))) {
					m_ResultLabel.setText(mContext.getString(R.string.wins));
				} else {
					m_ResultLabel.setText(mContext.getString(R.string.lose));
				}
			}
		}
	}

	private void addDrawableSkinBackground() {

		m_SkinDrawableBackground = new RelativeLayout(this.mContext);
		m_SkinDrawableBackground
				.setLayoutParams(new RelativeLayout.LayoutParams(mWidthScreen, mWidthScreen));
		m_SkinDrawableBackground
				.setBackgroundResource(R.drawable.skin_facebook_6_bgr);
		mSkinBackground.addView(m_SkinDrawableBackground);

	}

	private void addFacebookAvatar() {
		m_FacebookLeftAvatar = initFacebookAvatar(0.15625f);
		m_FacebookRightAvatar = initFacebookAvatar(0.15625f);

		m_LeftFacebookAvatar = addFacebookAvatarBackground(0.0625f, 0.0625f,
				0, 0, m_FacebookLeftAvatar);
		// Ids 2 and 3 are targets for the label rules in addLabel and must not clash with id 1 on
		// the right localization label.
		m_LeftFacebookAvatar.setId(2);

		m_RightFacebookAvatar = addFacebookAvatarBackground(0, 0, 0, 0.01f,
				m_FacebookRightAvatar);
		m_RightFacebookAvatar.setId(3);
		// These rules name m_RightLocalizationLabel's id, so addLabel must create that label
		// before it calls this method, or the lookup hits a null field.
		RelativeLayout.LayoutParams params_label = (RelativeLayout.LayoutParams) m_RightFacebookAvatar
				.getLayoutParams();
		params_label.addRule(RelativeLayout.ALIGN_RIGHT,
				m_RightLocalizationLabel.getId());
		params_label.addRule(RelativeLayout.ABOVE,
				m_RightLocalizationLabel.getId());

		mSkinBackground.addView(m_LeftFacebookAvatar);
		mSkinBackground.addView(m_RightFacebookAvatar);
	}

	private ImageView initWeatherIcon(Boolean first) {
		ImageView weatherIcon = new ImageView(mContext);

		weatherIcon.setImageResource(SkinsUtils.setWeatherIcon(
				mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED,
				mContext));

		// The icon is a square 36% of the width, e.g. 230 px on a 640 px screen.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.36f),
				(int) (mWidthScreen * 0.36f));

		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// A negative margin pushes the icon past the skin edge, e.g. 640 × -0.046875 = -30 px.
		int margins = (int) (mWidthScreen * -0.046875f);

		// The first icon is pinned to the top and overflows upward; the second is aligned to the
		// bottom and overflows downward. Both start with the user's icon until displayText
		// replaces them.
		if (first) {
			params.setMargins(0, margins, 0, 0);
		} else {
			params.setMargins(0, 0, 0, margins);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		weatherIcon.setLayoutParams(params);
		weatherIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

		return weatherIcon;
	}

	private void addWeatherIcon() {
		m_LeftWeatherIcon = initWeatherIcon(true);
		mSkinBackground.addView(m_LeftWeatherIcon);

		m_RightWeatherIcon = initWeatherIcon(false);
		mSkinBackground.addView(m_RightWeatherIcon);
	}

	/**
	 * Add label to skin
	 */
	private void addLabel() {
		// Created first because addFacebookAvatar anchors the right avatar above this label by its
		// id 1.
		m_RightLocalizationLabel = initLabel(18, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, mBackgroundMargin, 0,
				mBackgroundMargin, (int) (mWidthScreen * 0.05f),
				Gravity.END, 0xFFFFFFFF, true, false);
		m_RightLocalizationLabel.setId(1);

		RelativeLayout.LayoutParams params_right_localization = (RelativeLayout.LayoutParams) m_RightLocalizationLabel
				.getLayoutParams();
		params_right_localization.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mSkinBackground.addView(m_RightLocalizationLabel);

		// Must run here: after the right localization label exists and before the left labels that
		// anchor to the left avatar's id 2.
		addFacebookAvatar();

		m_LeftLocalizationLabel = initLabel(18, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, (int) (mWidthScreen * 0.01f),
				mBackgroundMargin, 0, Gravity.START, 0xFFFFFFFF, false, false);

		RelativeLayout.LayoutParams params_left_localization = (RelativeLayout.LayoutParams) m_LeftLocalizationLabel
				.getLayoutParams();
		// The left label sits under the left avatar and lines up with its left edge.
		params_left_localization.addRule(RelativeLayout.ALIGN_LEFT,
				m_LeftFacebookAvatar.getId());
		params_left_localization.addRule(RelativeLayout.BELOW,
				m_LeftFacebookAvatar.getId());
		mSkinBackground.addView(m_LeftLocalizationLabel);

		m_LeftTemperatureLabel = initLabel(60, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.05f),
				(int) (mWidthScreen * -0.02f), 0, 0, Gravity.START, 0xFFFFFFFF,
				false, false);

		RelativeLayout.LayoutParams params_left_temp = (RelativeLayout.LayoutParams) m_LeftTemperatureLabel
				.getLayoutParams();
		// Each temperature label sits beside its avatar on the inner side, aligned to the avatar's
		// top.
		params_left_temp.addRule(RelativeLayout.RIGHT_OF,
				m_LeftFacebookAvatar.getId());
		params_left_temp.addRule(RelativeLayout.ALIGN_TOP,
				m_LeftFacebookAvatar.getId());

		mSkinBackground.addView(m_LeftTemperatureLabel);

		m_RightTemperatureLabel = initLabel(60, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, (int) (mWidthScreen * -0.02f),
				(int) (mWidthScreen * 0.035f), 0, Gravity.END, 0xFFFFFFFF,
				false, false);

		RelativeLayout.LayoutParams params_right_temp = (RelativeLayout.LayoutParams) m_RightTemperatureLabel
				.getLayoutParams();
		params_right_temp.addRule(RelativeLayout.LEFT_OF,
				m_RightFacebookAvatar.getId());
		params_right_temp.addRule(RelativeLayout.ALIGN_TOP,
				m_RightFacebookAvatar.getId());

		mSkinBackground.addView(m_RightTemperatureLabel);

		m_ResultLabel = initLabel(40, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, Gravity.CENTER,
				0xFFFFFFFF, false, false);

		RelativeLayout.LayoutParams params_result = (RelativeLayout.LayoutParams) m_ResultLabel
				.getLayoutParams();
		params_result.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Replaces the plain white colour passed to initLabel.
		m_ResultLabel.setTextColor(mContext
				.getResources()
				.getColor(R.color.transparent_white_80));
		mSkinBackground.addView(m_ResultLabel);
	}

	@Override
	public void detectOnTouch() {
		// Both avatars and both temperature labels become touch targets; the two temperatures
		// share SET_TEMP, while the avatars map to separate actions for self and friend.
		mDetectTouchSkin.onDetectTouchSkin(this.m_FacebookLeftAvatar,
				Constants.detectClickSkin.SET_FACEBOOK);
		mDetectTouchSkin.onDetectTouchSkin(this.m_FacebookRightAvatar,
				Constants.detectClickSkin.SET_FACEBOOK_VS);
		mDetectTouchSkin.onDetectTouchSkin(this.m_LeftTemperatureLabel,
				Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(this.m_RightTemperatureLabel,
				Constants.detectClickSkin.SET_TEMP);
	}
}
