/*
 * Builds a friends skin on a horizontal gradient. The user's avatar sits at the top left, up to
 * six selected friends' avatars sit to its right, and a temperature, city, weather and date
 * cluster has a divider over it. When text is displayed, a name line such as "Ann, Bob" and an
 * "are here" caption are added. The constructor places the avatars first, then the labels, then
 * the divider, because the divider anchors to the temperature label's id. addFacebookAvatar fills
 * mFriendsName and the friend image array that displayText and detectOnTouch read later, so both
 * rely on mWhoFriendInSkin keeping its construction-time size.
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
import android.widget.TextView;

import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsBaseFacebook;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Friends_1 extends SkinsBaseFacebook {

    /**
     * Holds the user's avatar and gets id 2, so the name label and each friend avatar can anchor
     * to it with RelativeLayout rules.
     */
    private RelativeLayout  mLayoutAvatar;

    private TextView        mAreHereLabel;

    /**
     * mFacebookFriendName stays null until displayText builds it, and displayText only builds it
     * when friends are shown or the user's first name is non-empty.
     */
    private AutoScaleTextView mFacebookFriendName,
                            mCityLabel,
                            mTemperatureLabel,
                            mWeatherLabel,
                            mDateLabel;

    /**
     * mFacebookFriendAvatarImage gets one view per mWhoFriendInSkin entry and stays null when that
     * list is empty.
     */
    private ImageView       mFacebookAvatarImage,
                            mFacebookFriendAvatarImage[];

    /**
     * Collects ", Name" for each friend placed by addFacebookAvatar; displayText appends it to the
     * user's first name, so user Ann with friends Bob and Cid reads "Ann, Bob, Cid".
     */
    private String          mFriendsName = "";

    /**
     * Field initializers run after the superclass constructor returns, so this reads mWidthScreen
     * as the superclass left it; a width of 1080 gives 54.
     */
    private int horizontalMargin = (int) (mWidthScreen * 0.05);

    public Friends_1(
            RelativeLayout relativeLayout,
            WeatherModel weatherModel,
            LocalizationModel localizationModel,
            int width,
            int height,
            String typeFacebook,
            Constants.shareState state,
            FacebookFriendsContainer facebookFriendsContainer,
            boolean isGrayscale) {

        super(relativeLayout, weatherModel, localizationModel, width, height, typeFacebook, state, facebookFriendsContainer, isGrayscale);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen,
                R.drawable.skin_bg_gradient_horizontal);

                // Order matters: addDivider adds a rule pointing at mTemperatureLabel's id, so it
                // must run after addLabels has created that label.
                addFacebookAvatar();
                addLabels();
                addDivider();
    }

    @Override
    public void displayText() {

        mCityLabel.setText(mLocalizationModel.getCity());
        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
        mWeatherLabel.setText(mWeatherModel.getWeather());
        // Shows the short time, a space, then the medium date.
        mDateLabel.setText(getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT) + " " + getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));

        // When there is no avatar bitmap for the user, the add-friend drawable is shown in its
        // place.
        if (mFacebookFriendsContainer.mMeAvatar == null) {
            mFacebookAvatarImage.setImageResource(R.drawable.skin_fb_addfriend);
        } else {
            mFacebookAvatarImage.setImageBitmap(mFacebookFriendsContainer.mMeAvatar);
        }

        // With friends in the skin, the full name list goes on its own line under the avatar row,
        // left-aligned with the user's avatar, and the plural "are here" caption follows.
        if(mFacebookFriendsContainer.mWhoFriendInSkin.size() > 0) {

            mFacebookFriendName = initLabel(20, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 0,
                    (int) (mWidthScreen * (0.03F)),
                    mBackgroundMargin, 0, Gravity.START, Color.WHITE,
                    false, false);
            mFacebookFriendName.setText(mFacebookFriendsContainer.mMeFirstName + mFriendsName);

            ((RelativeLayout.LayoutParams) mFacebookFriendName.getLayoutParams()).addRule(
                    RelativeLayout.ALIGN_LEFT, mLayoutAvatar.getId());
            ((RelativeLayout.LayoutParams) mFacebookFriendName.getLayoutParams()).addRule(
                    RelativeLayout.BELOW, mLayoutAvatar.getId());

            mAreHereLabel = initLabel(20, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, Gravity.START,
                    Color.WHITE, false, false);
            mAreHereLabel.setText(mContext.getString(R.string.are_here));

        } else if(!mFacebookFriendsContainer.mMeFirstName.equals("")) {

            mFacebookFriendName = initLabel(20, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    (int) (mWidthScreen * (0.0325F)),
                    (int) (mWidthScreen * (0.03F)),
                    mBackgroundMargin, 0, Gravity.START, Color.WHITE,
                    false, false);
            mFacebookFriendName.setText(mFacebookFriendsContainer.mMeFirstName);

            ((RelativeLayout.LayoutParams) mFacebookFriendName.getLayoutParams()).addRule(
                    RelativeLayout.RIGHT_OF, mLayoutAvatar.getId());
            ((RelativeLayout.LayoutParams) mFacebookFriendName.getLayoutParams()).addRule(
                    RelativeLayout.ALIGN_TOP, mLayoutAvatar.getId());

            mAreHereLabel = initLabel(20, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, Gravity.START,
                    Color.WHITE, false, false);
            mAreHereLabel.setText(mContext.getString(R.string.is_here));
        }

        // Id 1 lets the caption anchor below this label, and it stays distinct from the avatar
        // layout's 2 and the temperature label's 3.
        if(mFacebookFriendName != null) {
            mFacebookFriendName.setId(1);
            mSkinBackground.addView(mFacebookFriendName);
        }

        // The caption is only ever assigned in the same branches as the name label, so the name
        // label exists whenever this block runs.
        if(mAreHereLabel != null) {
            ((RelativeLayout.LayoutParams) mAreHereLabel.getLayoutParams()).addRule(
                    RelativeLayout.BELOW, mFacebookFriendName.getId());

            ((RelativeLayout.LayoutParams) mAreHereLabel.getLayoutParams()).addRule(
                    RelativeLayout.ALIGN_LEFT, mFacebookFriendName.getId());

            mSkinBackground.addView(mAreHereLabel);
        }

    }

    private void addDivider() {
        // The width is 0.9 of the screen width and horizontalMargin is passed twice, so on 1080
        // pixels the line is 972 wide plus two margins of 54, which adds up to 1080.
        View divider = skinDivider((int) (mWidthScreen * 0.9F), 1,
                horizontalMargin, 0, horizontalMargin, 0,
                RelativeLayout.ABOVE, false);
        ((RelativeLayout.LayoutParams) divider.getLayoutParams()).addRule(RelativeLayout.ABOVE, mTemperatureLabel.getId());
        mSkinBackground.addView(divider);
    }

    private void addFacebookAvatar() {

        // The user's avatar is placed at shift 0.0625; friend shifts below start from that same
        // value.
        mFacebookAvatarImage = initFacebookAvatar(0.21875F);
        mLayoutAvatar = addFacebookAvatarBackground(0.0625F, 0.0625F, 0.0F, 0.0F, mFacebookAvatarImage);
        mLayoutAvatar.setId(2);
        mSkinBackground.addView(mLayoutAvatar);

        float positionShift = 0.0625F;
        // fbFriendShow is the number of selected entries; fbFriendSum decides whether each entry
        // indexes mFriends or mInvite.
        int fbFriendShow = mFacebookFriendsContainer.mWhoFriendInSkin.size(), fbFriendSum = mFacebookFriendsContainer.mFriends.size();

        if(fbFriendShow > 0) {

            mFacebookFriendAvatarImage = new ImageView[fbFriendShow];

            float delimiterFriendRight = 0;

            // The step between avatars shrinks as the count rises so the row fits; a count above
            // six matches no case, leaves the step at 0, and stacks every friend at 0.0625.
            switch(fbFriendShow){
                case 1:
                    delimiterFriendRight = 0.25F;
                    break;
                case 2:
                    delimiterFriendRight = 0.1953125F;
                    break;
                case 3:
                    delimiterFriendRight = 0.125F;
                    break;
                case 4:
                    delimiterFriendRight = 0.09375F;
                    break;
                case 5:
                    delimiterFriendRight = 0.078125F;
                    break;
                case 6:
                    delimiterFriendRight = 0.0703125F;
                    break;
            }

            for(int i = 0; i < fbFriendShow; i++) {

                // The shift grows before each placement, so the first friend already sits one step
                // right of the user; two friends (step 0.1953125) land at 0.2578125 and 0.453125.
                positionShift += delimiterFriendRight;

                Bitmap friendAvatar = null;

                // indices past the friends list refer to invited people
                if(mFacebookFriendsContainer.mWhoFriendInSkin.get(i) < fbFriendSum) {

                    mFriendsName += ", " + mFacebookFriendsContainer.mFriends.get(mFacebookFriendsContainer.mWhoFriendInSkin.get(i)).mFacebookFirstName;
                    friendAvatar = mFacebookFriendsContainer.mFriends.get(mFacebookFriendsContainer.mWhoFriendInSkin.get(i)).mFacebookAvatar;

                } else {

                    // The entry is reduced by fbFriendSum, so with 10 friends an entry of 12 reads
                    // mInvite.get(2).
                    mFriendsName += ", " + mFacebookFriendsContainer.mInvite.get(mFacebookFriendsContainer.mWhoFriendInSkin.get(i) - fbFriendSum).mFacebookFirstName;
                    friendAvatar = mFacebookFriendsContainer.mInvite.get(mFacebookFriendsContainer.mWhoFriendInSkin.get(i) - fbFriendSum).mFacebookAvatar;
                }

                mFacebookFriendAvatarImage[i] = initFacebookAvatar(0.21875F);
                // No placeholder drawable is substituted for a friend's avatar, unlike the user's
                // own.
                mFacebookFriendAvatarImage[i].setImageBitmap(friendAvatar);

                // ALIGN_TOP with the user's avatar layout keeps every friend on the same row; only
                // the horizontal shift differs between them.
                RelativeLayout mLabelLayout = addFacebookAvatarBackground(positionShift, 0.0F, 0.0F, 0.0F,
                        mFacebookFriendAvatarImage[i]);
                ((RelativeLayout.LayoutParams) mLabelLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_TOP, mLayoutAvatar.getId());
                mSkinBackground.addView(mLabelLayout);

            }
        }
    }

    private void addLabels() {
        // The temperature label gets id 3 and anchors the city, weather, date and divider, so it
        // is added before all of them.
        mTemperatureLabel = initLabel(52, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                horizontalMargin, 0,
                0, horizontalMargin, Gravity.START, Color.WHITE,
                true, false);

        mTemperatureLabel.setTypeface(FontUtils.getHelveticaNeueUltralightTypeface(mContext));
        mTemperatureLabel.setId(3);
        mSkinBackground.addView(mTemperatureLabel);

        mCityLabel = initLabel(85, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0, 0, horizontalMargin, 0,
                Gravity.START, Color.WHITE, false, false);
        mCityLabel.setTypeface(FontUtils.getRobotoThinTypeface(mContext));
        ((RelativeLayout.LayoutParams) mCityLabel.getLayoutParams()).addRule(
                RelativeLayout.ALIGN_LEFT, mTemperatureLabel.getId());
        ((RelativeLayout.LayoutParams) mCityLabel.getLayoutParams()).addRule(
                RelativeLayout.ABOVE, mTemperatureLabel.getId());

        mSkinBackground.addView(mCityLabel);

        // Weather is top-aligned and date bottom-aligned with the temperature, both right of it
        // and pushed to the parent's right edge; -1 is RelativeLayout.TRUE for these anchorless
        // rules.
        mWeatherLabel = initLabel(20, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0,
                (int) (mWidthScreen * 0.015), horizontalMargin, 0,
                Gravity.END, Color.WHITE, false, false);
        mWeatherLabel.setTypeface(FontUtils.getHelveticaLightTypeface(mContext));
        ((RelativeLayout.LayoutParams) mWeatherLabel.getLayoutParams()).addRule(
                RelativeLayout.RIGHT_OF, mTemperatureLabel.getId());
        ((RelativeLayout.LayoutParams) mWeatherLabel.getLayoutParams()).addRule(
                RelativeLayout.ALIGN_TOP, mTemperatureLabel.getId());
        ((RelativeLayout.LayoutParams) mWeatherLabel.getLayoutParams()).addRule(
                RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        mSkinBackground.addView(mWeatherLabel);

        mDateLabel = initLabel(20, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0, 0, horizontalMargin,
                (int) (mWidthScreen * 0.015), Gravity.END,
                        Color.WHITE, false, false);
        mDateLabel.setTypeface(FontUtils.getHelveticaLightTypeface(mContext));
        ((RelativeLayout.LayoutParams) mDateLabel.getLayoutParams()).addRule(
                RelativeLayout.RIGHT_OF, mTemperatureLabel.getId());
        ((RelativeLayout.LayoutParams) mDateLabel.getLayoutParams()).addRule(
                RelativeLayout.ALIGN_BOTTOM, mTemperatureLabel.getId());
        ((RelativeLayout.LayoutParams) mDateLabel.getLayoutParams()).addRule(
                RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        mSkinBackground.addView(mDateLabel);

    }

    @Override
    public void detectOnTouch() {
        // All avatars open SET_FACEBOOK_MORE. The loop re-reads the list size, which matches the
        // array length only if mWhoFriendInSkin has not changed since construction; an empty list
        // never touches the null array.
        mDetectTouchSkin.onDetectTouchSkin(mFacebookAvatarImage, Constants.detectClickSkin.SET_FACEBOOK_MORE);
        int fbFriendShow = mFacebookFriendsContainer.mWhoFriendInSkin.size();
        for(int i = 0; i < fbFriendShow; i++) {
            mDetectTouchSkin.onDetectTouchSkin(mFacebookFriendAvatarImage[i], Constants.detectClickSkin.SET_FACEBOOK_MORE);
        }
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
    }
}
