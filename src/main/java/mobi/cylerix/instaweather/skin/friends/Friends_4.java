/*
 * Builds a square weather card showing the temperature, a coloured weather icon, a greeting above
 * the city name, and a row of round avatars along the bottom edge. The row holds the user's own
 * avatar plus one avatar per index in mWhoFriendInSkin. The constructor creates every view once,
 * and friend avatars are chosen and placed only then. displayText later fills the temperature,
 * city and own avatar from the models, and detectOnTouch registers the avatars and labels for
 * taps.
 */
package mobi.cylerix.instaweather.skin.friends;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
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

public class Friends_4 extends SkinsBaseFacebook {
    private ImageView mFacebookAvatarImage;
    /**
     * One view per entry of mWhoFriendInSkin, in the same order; the array is created only when
     * that list is non-empty and stays null otherwise.
     */
    private ImageView [] mFacebookFriendAvatarImage;
    private AutoScaleTextView mTemperatureLabel;
    private AutoScaleTextView mGreetingsLabel;
    private AutoScaleTextView mCityLabel;
    private ImageView mWeatherIcon;


    public Friends_4(RelativeLayout skinBackground, WeatherModel weatherModel, LocalizationModel localizationModel,
                     int locationMethod, int widthScreen, String colorSkin, Constants.shareState isShare,
                     FacebookFriendsContainer facebookFriendsContainer, boolean showShareSkinFb) {
        super(skinBackground, weatherModel, localizationModel, locationMethod, widthScreen, colorSkin, isShare,
                facebookFriendsContainer, showShareSkinFb);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        // addLabel must run first because it creates mGreetingsLabel, which the last constructor
        // line sets; adding labels before avatars also puts the avatars later in the child order.
        addLabel();
        addFacebookAvatar();

        mGreetingsLabel.setText(mContext.getString(R.string.greetings_from));
    }

    @Override
    public void displayText(){
        mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
        mCityLabel.setText(mLocalizationModel.getCityAndCountry());
        if(mFacebookFriendsContainer.mMeAvatar == null){
            mFacebookAvatarImage.setImageResource(R.drawable.skin_fb_addfriend);

        }else{
            mFacebookAvatarImage.setImageBitmap(mFacebookFriendsContainer.mMeAvatar);
        }

    }

    /**
     * Computes one position value per avatar for addFacebookAvatarBackground, spacing friends by a
     * step that depends on the friend count, with the own avatar left of them. One friend gives
     * own 0.28125 and friend 0.53125. Two give own 0.15625 and friends 0.40625, 0.65625. Three
     * give own 0.03125 and friends 0.28125, 0.53125, 0.78125. Four, five and six put own at 0 and
     * friends stepped by 0.1953125, 0.15625 and 0.13125. Counts above six leave both values at
     * 0.40625.
     */
    private void addFacebookAvatar(){
        RelativeLayout relativeLayout;
        // weightSum: position of the own avatar, weight: position of the current friend's avatar
        float weightSum = 0.40625f;
        float weight = 0.40625f;

         int countFacebookAvatar = mFacebookFriendsContainer.mWhoFriendInSkin.size();
        mFacebookAvatarImage = initFacebookAvatar(0.1875f); //initialize imageView with round corner

        // With no friends the loop is skipped and the own avatar stays at 0.40625.
        if(countFacebookAvatar > 0){

            mFacebookFriendAvatarImage = new ImageView[countFacebookAvatar];

            for(int i = 0; i < countFacebookAvatar; i++){

                if(countFacebookAvatar == 1){

                    // This branch runs once, moving the friend right by 0.125 and the own avatar
                    // left by 0.125.
                    weight = weight + 0.125f;
                    weightSum = weightSum - 0.125f;
                }else if(countFacebookAvatar == 2){

                    // on the first pass move the starting position to the left
                    if(weightSum == 0.40625f){
                        // 0.40625 is exact in binary, so the equality test is reliable; afterwards
                        // weightSum no longer equals it, so this shift happens only on the first
                        // pass.
                        weight = weightSum - 0.25f;
                        weightSum = weight;
                    }
                    weight = weight + 0.25f;

                }else if(countFacebookAvatar == 3){

                    if(weightSum == 0.40625f){
                        weight = weightSum - 0.375f;
                        weightSum = weight;
                    }
                    weight = weight + 0.25f;

                }else if(countFacebookAvatar == 4){

                    if(weightSum == 0.40625f){
                        // Counts four to six restart from 0, and because weightSum becomes 0 this
                        // reset also runs only once.
                        weight = 0;
                        weightSum = 0;
                    }
                    weight = weight + 0.1953125f;

                }else if(countFacebookAvatar == 5){

                    if(weightSum == 0.40625f){
                        weight = 0;
                        weightSum = 0;
                    }
                    weight = weight + 0.15625f;

                }else if(countFacebookAvatar == 6){

                    if(weightSum == 0.40625f){
                        weight = 0;
                        weightSum = 0;
                    }
                    weight = weight + 0.13125f;

                }

                Bitmap avatar;

                // Indices below mFriends.size() address mFriends and higher ones continue into
                // mInvite, so with 10 friends index 12 reads mInvite.get(2).
                if(mFacebookFriendsContainer.mWhoFriendInSkin.get(i) < mFacebookFriendsContainer.mFriends.size())
                    avatar = mFacebookFriendsContainer.mFriends.get(mFacebookFriendsContainer.mWhoFriendInSkin.get(i)).mFacebookAvatar;
                else
                    avatar = mFacebookFriendsContainer.mInvite.get(mFacebookFriendsContainer.mWhoFriendInSkin.get(i)-mFacebookFriendsContainer.mFriends.size()).mFacebookAvatar;

                mFacebookFriendAvatarImage[i] = initFacebookAvatar(0.1875f);
                mFacebookFriendAvatarImage[i].setImageBitmap(avatar);

                // Every avatar passes the same 0.2575f argument, so only the position value
                // differs between them.
                relativeLayout = addFacebookAvatarBackground(weight, 0, 0, 0.2575f, mFacebookFriendAvatarImage[i]);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // Friend avatars are added before the own avatar, so the own avatar draws above
                // any friend avatar it overlaps.
                mSkinBackground.addView(relativeLayout);
            }
        }

        relativeLayout = addFacebookAvatarBackground(weightSum, 0, 0, 0.2575f, mFacebookAvatarImage);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mSkinBackground.addView(relativeLayout);

    }

    private void addLabel(){
        // The icon is added first so the labels added after it draw on top.
        mWeatherIcon = initWeatherIcon();
        mSkinBackground.addView(mWeatherIcon);
        mTemperatureLabel = initLabel(60, RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(mWidthScreen * 0.078125f), (int)(mWidthScreen * 0.0375f), 0, 0, Gravity.START, Color.WHITE, false, false);
        mTemperatureLabel.setTypeface(FontUtils.getHelveticaNeueUltralightTypeface(mContext));
        mSkinBackground.addView(mTemperatureLabel);

        mCityLabel = initLabel(32, RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT,  0, 0, 0, (int)(mWidthScreen * 0.05f), Gravity.CENTER, Color.WHITE, true, true);
        // The ABOVE rule for the greeting reads mCityLabel.getId(), so this id must be set before
        // that rule is added.
        mCityLabel.setId(1);
        mSkinBackground.addView(mCityLabel);

        mGreetingsLabel = initLabel(18, RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, Gravity.CENTER, Color.WHITE, false, true);
        mGreetingsLabel.setId(2);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGreetingsLabel.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, mCityLabel.getId());
        mSkinBackground.addView(mGreetingsLabel);
    }

    private ImageView initWeatherIcon(){
        ImageView mWeatherIcon = new ImageView(mContext);
        mWeatherIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));

        // A square 0.375 of the width, raised by mBackgroundMargin through a negative top margin;
        // at width 640 it is 240 px with a 130 px left margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(mWidthScreen * 0.375f), (int)(mWidthScreen * 0.375f));
        params.setMargins((int)(mWidthScreen * 0.203125f), -mBackgroundMargin, 0, 0);
        mWeatherIcon.setLayoutParams(params);

        return mWeatherIcon;
    }

    @Override
    public void detectOnTouch(){
        mDetectTouchSkin.onDetectTouchSkin(mFacebookAvatarImage, Constants.detectClickSkin.SET_FACEBOOK_MORE);
        for(int i = 0; i < mFacebookFriendsContainer.mWhoFriendInSkin.size(); i++){
            mDetectTouchSkin.onDetectTouchSkin(mFacebookFriendAvatarImage[i], Constants.detectClickSkin.SET_FACEBOOK_MORE);
        }

        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
    }
}
