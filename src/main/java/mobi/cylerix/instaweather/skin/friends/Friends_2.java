/*
 * Builds a friends skin with a translucent dark band across its lower half, a vertically centred
 * row of avatars for the user and up to six selected friends, and a temperature, divider and city
 * stack linked by ids. The constructor adds the band first, then the avatars, then the labels.
 * addLabels calls addDivider between the temperature and city labels, because the divider anchors
 * to the temperature id and the city anchors to the divider id. displayText only fills the city,
 * the temperature and the user's avatar; friend avatars get their bitmaps during construction.
 */
package mobi.cylerix.instaweather.skin.friends;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Bitmap;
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
import mobi.cylerix.instaweather.skin.SkinsBaseFacebook;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Friends_2 extends SkinsBaseFacebook {

    private ImageView mFacebookAvatarImage, mFacebookFriendAvatarImage[];

    private AutoScaleTextView mCityLabel, mTemperatureLabel;

    private View mSkinDivider;

    private RelativeLayout mBlackBackground;

    public Friends_2(RelativeLayout relativeLayout, WeatherModel weather,
            LocalizationModel localization, int width, int height,
            String type, Constants.shareState state,
            FacebookFriendsContainer facebookFriends,
            boolean isGrayscale) {

        super(relativeLayout, weather, localization, width, height, type, state, facebookFriends, isGrayscale);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen,
                0);

        addBlackBackground();
        addFacebookAvatar();
        addLabels();

    }

    @Override
    public void displayText() {

        mCityLabel.setText(mLocalizationModel.getCity());

        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(
                mWeatherModel.getTemperature(), true));

        if (mFacebookFriendsContainer.mMeAvatar == null) {
            mFacebookAvatarImage.setImageResource(R.drawable.skin_fb_addfriend);
        } else {
            mFacebookAvatarImage.setImageBitmap(mFacebookFriendsContainer.mMeAvatar);
        }

    }

    /**
     * Full screen width, half a screen width tall, pinned to the parent bottom and filled with
     * transparent_black_20; on a 1080-wide screen it is 1080 by 540.
     */
    private RelativeLayout initBlackBackground() {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_black_20));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.5F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    private void addBlackBackground() {
        mBlackBackground = initBlackBackground();
        mSkinBackground.addView(mBlackBackground);
    }

    private void addFacebookAvatar() {

        // positionShift1 places the friends' avatars, positionShiftMe the user's own avatar
        float positionShift1 = 0.390625F, positionShiftMe = 0.390625F;

        int fbFriendShow = mFacebookFriendsContainer.mWhoFriendInSkin.size(), fbFriendSum = mFacebookFriendsContainer.mFriends.size();
        mFacebookAvatarImage = initFacebookAvatar(0.21875F);

        if (fbFriendShow > 0) {

            mFacebookFriendAvatarImage = new ImageView[fbFriendShow];

            // Starting shifts by count: one friend moves the user to 0.265625 and keeps the friend
            // start at 0.390625; two and three friends move both starts to 0.140625 and 0.015625;
            // four to six start both at 0. Above six no branch matches, so every avatar stays at
            // 0.390625 and they overlap.
            if (fbFriendShow == 1) {
                positionShiftMe = positionShiftMe - 0.125F;
            } else if (fbFriendShow == 2) {
                positionShift1 = positionShift1 - 0.25F;
                positionShiftMe = positionShift1;
            } else if (fbFriendShow == 3) {
                positionShift1 = positionShift1 - 0.375F;
                positionShiftMe = positionShift1;
            } else if (fbFriendShow == 4) {
                positionShift1 = 0.0F;
                positionShiftMe = 0.0F;
            } else if (fbFriendShow == 5) {
                positionShift1 = 0.0F;
                positionShiftMe = 0.0F;
            } else if (fbFriendShow == 6) {
                positionShift1 = 0.0F;
                positionShiftMe = 0.0F;
            }

            for (int i = 0; i < fbFriendShow; i++) {

                // The step is added before each placement, so friends follow the user: three
                // friends land at 0.265625, 0.515625 and 0.765625, and a single friend lands at
                // 0.515625.
                if (fbFriendShow == 1) {
                    positionShift1 += 0.125F;
                } else if (fbFriendShow == 2) {
                    positionShift1 += 0.25F;
                } else if (fbFriendShow == 3) {
                    positionShift1 += 0.25F;
                } else if (fbFriendShow == 4) {
                    positionShift1 += 0.1953125F;
                } else if (fbFriendShow == 5) {
                    positionShift1 += 0.15625F;
                } else if (fbFriendShow == 6) {
                    positionShift1 += 0.13125F;
                }

                Bitmap avatarFriendImage = null;
                // Entries below fbFriendSum index mFriends; larger entries index mInvite after
                // fbFriendSum is subtracted.
                if (mFacebookFriendsContainer.mWhoFriendInSkin.get(i) < fbFriendSum) {
                    avatarFriendImage = mFacebookFriendsContainer.mFriends.get(mFacebookFriendsContainer.mWhoFriendInSkin.get(i)).mFacebookAvatar;
                } else {
                    avatarFriendImage = mFacebookFriendsContainer.mInvite.get(mFacebookFriendsContainer.mWhoFriendInSkin.get(i) - fbFriendSum).mFacebookAvatar;
                }

                mFacebookFriendAvatarImage[i] = initFacebookAvatar(0.21875F);
                mFacebookFriendAvatarImage[i].setImageBitmap(avatarFriendImage);

                RelativeLayout mLabelLayout = addFacebookAvatarBackground(positionShift1, 0.0F, 0.0F, 0.0F, mFacebookFriendAvatarImage[i]);
                ((RelativeLayout.LayoutParams) mLabelLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
                mSkinBackground.addView(mLabelLayout);

            }
        }

        // The user's avatar is added after the friends, so under the default drawing order it
        // appears on top where shifts overlap; with no friends it sits alone at 0.390625.
        RelativeLayout mLabelLayout = addFacebookAvatarBackground(positionShiftMe, 0.0F, 0.0F, 0.0F, mFacebookAvatarImage);
        ((RelativeLayout.LayoutParams) mLabelLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        mSkinBackground.addView(mLabelLayout);
    }

    private void addDivider() {
        mSkinDivider = skinDivider((int) (mWidthScreen * 0.235), 1, 0, 0, 0,
                                                    (int) (mWidthScreen * 0.015F), RelativeLayout.ABOVE, false);
        mSkinDivider.setId(2);
        ((RelativeLayout.LayoutParams) mSkinDivider.getLayoutParams()).addRule(RelativeLayout.ABOVE, mTemperatureLabel.getId());

        ((RelativeLayout.LayoutParams) mSkinDivider.getLayoutParams())
                .addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        mSkinBackground.addView(mSkinDivider);

    }

    private void addLabels() {
        // The temperature gets id 1 and is the base that the divider and city stack upward from.
        mTemperatureLabel = initLabel(60, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0, 0, 0, (int) (mWidthScreen * 0.075F),
                Gravity.CENTER, Color.WHITE, true, true);
        mTemperatureLabel.setTypeface(FontUtils.getHelveticaNeueUltralightTypeface(mContext));
        mTemperatureLabel.setId(1);

        mSkinBackground.addView(mTemperatureLabel);

        addDivider();

        mCityLabel = initLabel(20, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0, 0, 0, (int) (mWidthScreen * 0.025F), Gravity.CENTER,
                Color.WHITE, false, true);
        ((RelativeLayout.LayoutParams) mCityLabel.getLayoutParams()).addRule(RelativeLayout.ABOVE, mSkinDivider.getId());
        mSkinBackground.addView(mCityLabel);

    }

    @Override
    public void detectOnTouch() {
        // With no friends the array is null but the loop runs zero times; the loop assumes the
        // list still has its construction-time size.
        mDetectTouchSkin.onDetectTouchSkin(mFacebookAvatarImage, Constants.detectClickSkin.SET_FACEBOOK_MORE);
        int fbFriendShow = mFacebookFriendsContainer.mWhoFriendInSkin.size();
        for (int i = 0; i < fbFriendShow; i++) {
            mDetectTouchSkin.onDetectTouchSkin(mFacebookFriendAvatarImage[i], Constants.detectClickSkin.SET_FACEBOOK_MORE);
        }
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
    }

}
