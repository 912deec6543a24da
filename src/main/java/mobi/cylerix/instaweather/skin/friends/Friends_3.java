/*
 * Builds a single centred column on a panel sized from 0.40625 and 1.0 of the screen width and
 * tinted transparent_black_20. The date, weather and temperature labels are chained upward with
 * ABOVE rules, with a divider over the temperature. The greeting caption, the user's avatar and
 * the city are chained downward with BELOW rules. addLabels creates each anchor before the view
 * that points at it. The constructor sets the greeting only after addLabels has created that
 * label. Unlike the other two skins, it shows no friends' avatars.
 */
package mobi.cylerix.instaweather.skin.friends;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsBaseFacebook;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Friends_3 extends SkinsBaseFacebook {

    private AutoScaleTextView mCityLabel,
                    mDateLabel,
                    mTemperatureLabel,
                    mWeatherLabel,
                    mImHere;

    private ImageView mFacebookAvatar;
    private RelativeLayout mFacebookAvatarLayout;

    public Friends_3(RelativeLayout relativeLayout, WeatherModel weather,
                         LocalizationModel localization, int width, int height,
                         String type, Constants.shareState state,
                         FacebookFriendsContainer facebookFriends,
                         boolean isGrayscale) {

        super(relativeLayout, weather, localization, width, height, type, state, facebookFriends, isGrayscale);

        setSkinBackgroundParams((int) (mWidthScreen * 0.40625F), mWidthScreen,
                R.color.transparent_black_20);

        addLabels();

        // toLowerCase() uses the default locale, so the caption's casing follows the device's
        // language rules.
        mImHere.setText(mContext.getString(R.string.i_am_here).toLowerCase());
    }

    @Override
    public void displayText() {

        mCityLabel.setText(mLocalizationModel.getCity());

        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));

        mWeatherLabel.setText(mWeatherModel.getWeather());

        // Shows only the medium date, with no time.
        mDateLabel.setText(getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));

        if(mFacebookFriendsContainer.mMeAvatar == null) {
            mFacebookAvatar.setImageResource(R.drawable.skin_fb_addfriend);
        } else {
            mFacebookAvatar.setImageBitmap(mFacebookFriendsContainer.mMeAvatar);
        }

    }

    private void addLabels() {

        // The date gets id 1 and is the base of the chain: weather (2) goes above it, temperature
        // (3) above weather, and the divider above temperature, so they must be created in this
        // order.
        mDateLabel = initLabel(20, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 0,
                (int) (mWidthScreen * 0.05F), Gravity.CENTER, Color.WHITE, true, true);
        mDateLabel.setId(1);

        mSkinBackground.addView(mDateLabel);

        mWeatherLabel = initLabel(20, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 0,
                (int) (mWidthScreen * 0.02F), Gravity.CENTER, Color.WHITE, false, true);
        mWeatherLabel.setId(2);
        ((RelativeLayout.LayoutParams) mWeatherLabel.getLayoutParams()).addRule(RelativeLayout.ABOVE, mDateLabel.getId());

        mSkinBackground.addView(mWeatherLabel);

        mTemperatureLabel = initLabel(52, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 0,
                0, Gravity.CENTER, Color.WHITE, false, true);
        mTemperatureLabel.setId(3);
        ((RelativeLayout.LayoutParams) mTemperatureLabel.getLayoutParams()).addRule(RelativeLayout.ABOVE, mWeatherLabel.getId());
        mTemperatureLabel.setTypeface(FontUtils.getHelveticaNeueUltralightTypeface(mContext));

        mSkinBackground.addView(mTemperatureLabel);

        addDivider();

        // The greeting gets id 4; the avatar layout hangs below it, so addFacebookAvatar runs
        // after this and before the city label, which anchors to that layout.
        mImHere = initLabel(20, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0,
                (int) (mWidthScreen * 0.05F), 0, 0,
                Gravity.CENTER, Color.WHITE,
                false, true);
        mImHere.setId(4);

        mSkinBackground.addView(mImHere);

        addFacebookAvatar();

        mCityLabel = initLabel(20, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0,
                (int) (mWidthScreen * 0.05F), 0, 0,
                Gravity.CENTER, Color.WHITE,
                false, true);
        ((RelativeLayout.LayoutParams) mCityLabel.getLayoutParams()).addRule(
                RelativeLayout.BELOW, mFacebookAvatarLayout.getId());

        mSkinBackground.addView(mCityLabel);

    }

    private void addFacebookAvatar() {

        mFacebookAvatar = initFacebookAvatar(0.21875F);

        // Id 5 is the city label's anchor; the layout is centred horizontally and placed below the
        // greeting.
        mFacebookAvatarLayout = addFacebookAvatarBackground(0.0F, 0.02F, 0.0F, 0.0F, mFacebookAvatar);
        mFacebookAvatarLayout.setId(5);

        ((RelativeLayout.LayoutParams) mFacebookAvatarLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        ((RelativeLayout.LayoutParams) mFacebookAvatarLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, mImHere.getId());

        mSkinBackground.addView(mFacebookAvatarLayout);

    }

    private void addDivider() {

        View skinDivider = skinDivider((int) (mWidthScreen * 0.28125F), 1, 0, 0, 0, (int) (mWidthScreen * 0.02F), RelativeLayout.ABOVE, false);
        ((RelativeLayout.LayoutParams) skinDivider.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        ((RelativeLayout.LayoutParams) skinDivider.getLayoutParams()).addRule(RelativeLayout.ABOVE, mTemperatureLabel.getId());

        mSkinBackground.addView(skinDivider);

    }

    @Override
    public void detectOnTouch() {
        // The single avatar opens SET_FACEBOOK rather than the SET_FACEBOOK_MORE used by the
        // multi-avatar skins.
        mDetectTouchSkin.onDetectTouchSkin(mFacebookAvatar, Constants.detectClickSkin.SET_FACEBOOK);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
    }
}
