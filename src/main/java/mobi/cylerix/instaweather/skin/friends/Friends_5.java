/*
 * Builds a square versus card comparing the user's weather with one chosen friend's. A bottom
 * panel holds both weather icons, both temperature labels, a combined place label and two round
 * avatars, with the user on the left and the friend on the right. A red LIVE tag and the city name
 * sit above the panel on the card itself. The constructor builds the views in a fixed order,
 * displayText fills them from the models and mFriendVs, and detectOnTouch registers the tappable
 * views.
 */
package mobi.cylerix.instaweather.skin.friends;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBaseFacebook;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Friends_5 extends SkinsBaseFacebook{
    private ImageView mFacebookLeftAvatar;
    private ImageView mFacebookRightAvatar;
    /**
     * Panel that receives the icons, temperatures, place label and avatars; it must exist before
     * addWeatherIcon, addLabel and addFacebookAvatar run.
     */
    private RelativeLayout mSkinDrawableBackground;

    private TextView mLeftTemperatureLabel;
    private TextView mRightTemperatureLabel;
    private AutoScaleTextView mLocalizationLabel;
    private AutoScaleTextView mCityLabel;
    private ImageView mLeftWeatherIcon;
    private ImageView mRightWeatherIcon;
    private TextView mLiveLabel;
    /**
     * Field initializers run after the superclass constructor returns, so this uses the
     * mWidthScreen value it leaves; at width 640 it is 32 px.
     */
    private int mHorizontalMargin = (int)(mWidthScreen * 0.05);


    public Friends_5(RelativeLayout skinBackground, WeatherModel weatherModel, LocalizationModel localizationModel,
                     int locationMethod, int widthScreen, String colorSkin, Constants.shareState isShare,
                     FacebookFriendsContainer facebookFriendsContainer, boolean showShareSkinFb) {
        super(skinBackground, weatherModel, localizationModel, locationMethod, widthScreen, colorSkin, isShare,
                facebookFriendsContainer, showShareSkinFb);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_radial);
        // The panel is created first because the three following methods add children to it;
        // adding icons before labels and avatars keeps the icons lowest in the panel's drawing
        // order.
        addDrawableSkinBackground();
        addWeatherIcon();
        addLabel();
        addFacebookAvatar();

        mLiveLabel.setText("LIVE");
    }

    @Override
    public void displayText(){
        mCityLabel.setText(mLocalizationModel.getCity());
        // Both sides show the value of getTemperatureMax, not the current temperature.
        mLeftTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), false));

        if(mFacebookFriendsContainer.mMeAvatar == null){
            mFacebookLeftAvatar.setImageResource(R.drawable.skin_fb_addfriend);
        }else{
            mFacebookLeftAvatar.setImageBitmap(mFacebookFriendsContainer.mMeAvatar);
        }

        // Without a versus friend the right side shows the own city alone, a question mark, the
        // add-friend image and no icon; resource 0 clears the icon that initWeatherIcon took from
        // the user's own weather.
        if(mFacebookFriendsContainer.mFriendVs == null){
            mLocalizationLabel.setText(mLocalizationModel.getCity());
            mRightTemperatureLabel.setText("?");
            mFacebookRightAvatar.setImageResource(R.drawable.skin_fb_addfriend);
            mRightWeatherIcon.setImageResource(0);
        }else{
            // The place label reads own city, a hyphen, then the friend's city, for example
            // Paris-Rome.
            mLocalizationLabel.setText(mLocalizationModel.getCity() + "-" + mFacebookFriendsContainer.mFriendVs.mFacebookCity);
            mRightTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mFacebookFriendsContainer.mFriendVs.getTemperatureMax(), false));
            mFacebookRightAvatar.setImageBitmap(mFacebookFriendsContainer.mFriendVs.mFacebookAvatar);
            mRightWeatherIcon.setImageResource(SkinsUtils.setWeatherIcon(mFacebookFriendsContainer.mFriendVs.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));
            // An empty icon string replaces the friend's temperature, just set above, with a
            // question mark.
            if(mFacebookFriendsContainer.mFriendVs.getWeatherIcon().equals(""))
                mRightTemperatureLabel.setText("?");

        }
    }

    private void addDrawableSkinBackground(){
        mSkinDrawableBackground = new RelativeLayout(mContext);
        // Full width and 0.3 of the width tall, pinned to the card bottom; at 640 px it is 192 px
        // tall and about 19 px above the bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidthScreen, (int)(mWidthScreen * 0.3f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, (int)(mWidthScreen * 0.03f));
        mSkinDrawableBackground.setLayoutParams(params);
        mSkinDrawableBackground.setBackgroundResource(R.drawable.skin_facebook_5_bottom_panel);
        mSkinBackground.addView(mSkinDrawableBackground);
    }

    private void addFacebookAvatar(){
        mFacebookLeftAvatar = initFacebookAvatar(0.175f);//initialize imageView with round corner
        mFacebookRightAvatar = initFacebookAvatar(0.175f);//initialize imageView with round corner

        // The avatars are centred vertically in the panel and added after the icons and labels, so
        // they draw above them.
        RelativeLayout addFacebookLeftAvatarBackground = addFacebookAvatarBackground(0.0625f, 0, 0, 0, mFacebookLeftAvatar);
        RelativeLayout.LayoutParams paramsLeft = (RelativeLayout.LayoutParams)addFacebookLeftAvatarBackground.getLayoutParams();
        paramsLeft.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout addFacebookRightAvatarBackground = addFacebookAvatarBackground(0.7609375f, 0, 0, 0, mFacebookRightAvatar);
        RelativeLayout.LayoutParams paramsRight = (RelativeLayout.LayoutParams)addFacebookRightAvatarBackground.getLayoutParams();
        paramsRight.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        mSkinDrawableBackground.addView(addFacebookLeftAvatarBackground);
        mSkinDrawableBackground.addView(addFacebookRightAvatarBackground);
    }

    /**
     * Both icons start with the user's own weather icon, and displayText later replaces or clears
     * the right one. Size and margins are fractions of the width; CENTER_CROP fills the square
     * while keeping the aspect ratio and cropping the overflow.
     */
    private ImageView initWeatherIcon (float margin){
        ImageView weatherIcon = new ImageView(mContext);
        weatherIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(mWidthScreen * 0.34375f), (int)(mWidthScreen * 0.34375f));
        params.setMargins((int)(mWidthScreen * margin), (int)(mWidthScreen * 0.0365f), 0, 0);
        weatherIcon.setLayoutParams(params);
        weatherIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return weatherIcon;
    }

    private void addLabel(){
        // The LIVE tag anchors the city label, so it gets an id and is added before the city
        // label's rules refer to it.
        mLiveLabel = initLabel(18, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, mHorizontalMargin, mHorizontalMargin, 0, 0, Gravity.CENTER, Color.WHITE, false, false);
        mLiveLabel.setBackgroundColor(Color.parseColor("#ff2600"));
        mLiveLabel.setTypeface(FontUtils.getFFDinProMediumTypeface(mContext));
        // The horizontal padding of 0.0078125 of the width, 5 px at 640, frames the text on the
        // red background.
        mLiveLabel.setPadding((int)(mWidthScreen * 0.0078125f), 0, (int)(mWidthScreen * 0.0078125f), 0);
        mLiveLabel.setId(1);
        mSkinBackground.addView(mLiveLabel);

        mCityLabel = initLabel(22, RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(mWidthScreen * 0.069375f),  0, 0,  mHorizontalMargin, 0, Gravity.START, Color.WHITE, false, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mCityLabel.getLayoutParams();
        // BELOW and ALIGN_LEFT put the city name directly under the LIVE tag with the same left
        // edge.
        params.addRule(RelativeLayout.BELOW, mLiveLabel.getId());
        params.addRule(RelativeLayout.ALIGN_LEFT, mLiveLabel.getId());
        mSkinBackground.addView(mCityLabel);

        mLeftTemperatureLabel = initLabel(54, (int)(mWidthScreen * 0.235f),  (int)(mWidthScreen * 0.1796875f), (int)(mWidthScreen * 0.265625f), (int)(mWidthScreen * 0.075f), 0, 0, Gravity.CENTER, Color.parseColor("#183a55"), false, false);
        mLeftTemperatureLabel.setTypeface(FontUtils.getHelveticaNeueUltralightTypeface(mContext));
        mSkinDrawableBackground.addView(mLeftTemperatureLabel);

        // Shares size, font and vertical offset with the left temperature label and differs only
        // in the horizontal offset, 0.5 instead of 0.265625 of the width.
        mRightTemperatureLabel = initLabel(54, (int)(mWidthScreen * 0.235f),  (int)(mWidthScreen * 0.1796875f), (int)(mWidthScreen * 0.5f), (int)(mWidthScreen * 0.075f), 0, 0, Gravity.CENTER, Color.parseColor("#183a55"), false, false);
        mRightTemperatureLabel.setTypeface(FontUtils.getHelveticaNeueUltralightTypeface(mContext));
        mSkinDrawableBackground.addView(mRightTemperatureLabel);

        mLocalizationLabel = initLabel(16,  RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int)(mWidthScreen * 0.21875f), 0, (int)(mWidthScreen * 0.21875f), 0, Gravity.CENTER, Color.parseColor("#183a55"), false, true);
        mSkinDrawableBackground.addView(mLocalizationLabel);

    }

    private void addWeatherIcon(){
        // At 640 px the left margin is -12 px, and the right icon sits at 438 px with a 220 px
        // size, so both icons reach slightly past the panel's edges.
        mLeftWeatherIcon = initWeatherIcon(-0.01875f);
        mSkinDrawableBackground.addView(mLeftWeatherIcon);

        mRightWeatherIcon = initWeatherIcon(0.684375f);
        mSkinDrawableBackground.addView(mRightWeatherIcon);
    }

    @Override
    public void detectOnTouch(){
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mFacebookLeftAvatar, Constants.detectClickSkin.SET_FACEBOOK);
        mDetectTouchSkin.onDetectTouchSkin(mFacebookRightAvatar, Constants.detectClickSkin.SET_FACEBOOK_VS);
        mDetectTouchSkin.onDetectTouchSkin(mLeftTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
        mDetectTouchSkin.onDetectTouchSkin(mRightTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
    }


}
