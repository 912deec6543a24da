/*
 * Builds a square skin on a radial-gradient background with a two-part card: a short red box
 * showing the weekday above a taller blue box holding the weather icon and temperature, plus a
 * multi-line message near the bottom. The constructor must run addTVBackground first, because
 * addWeatherIcon and addLabel add children into mRedBackground and mBlueBackground, which would
 * still be null otherwise. The icon is added before the temperature label, so the label is drawn
 * over it. displayText fills the labels and centres the weekday and temperature within their
 * boxes; detectOnTouch hooks the temperature and message labels.
 */
package mobi.cylerix.instaweather.skin.lifestyle;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Lifestyle_1 extends SkinsBase {

    private AutoScaleTextView mPerfectWeatherLabel;
    private AutoScaleTextView mTemperatureLabel;
    private AutoScaleTextView mWeekdayLabel;
    private RelativeLayout mRedBackground;
    private RelativeLayout mBlueBackground;


    public Lifestyle_1(RelativeLayout background,
                       WeatherModel weatherModel,
                       LocalizationModel locationModel,
                       int widthScreen,
                       int spaceFromTop,
                       String skinPackName,
                       Constants.shareState shareState,
                       boolean isPreview
    ) {
        super(background, weatherModel, locationModel, widthScreen, spaceFromTop, skinPackName, shareState, isPreview );

        setSkinBackgroundParams( mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_radial );

        addTVBackground();
        addWeatherIcon();
        addLabel();
    }

    @Override
    public void displayText() {

        String weekday = getFormattedDate( SkinsBase.FormattedDate.LONG_DAY_OF_WEEK ).toUpperCase();

        mWeekdayLabel.setText( weekday );

        String temp = SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false );

        mTemperatureLabel.setText( temp );

        // Custom text, when set, replaces the default two-line message.
        if ( hasCustomText() )
            mPerfectWeatherLabel.setText( getCustomText() );
        else
            mPerfectWeatherLabel.setText( "PERFECT WEATHER\nFOR RUNNING!" );


        //set gravity center
        setGravityCenterHorizontal( getViewWidth( mRedBackground ) , mWeekdayLabel);
        // Each label is centred against the width of the box that holds it: the red box for the
        // weekday, the blue box for the temperature.
        setGravityCenterHorizontal( getViewWidth( mBlueBackground ) , mTemperatureLabel);
    }

    private  void addTVBackground() {

        // Both boxes are 0.3125 of the width; at 1080 px they are 337 px wide, the red one 87 px
        // and the blue one 253 px tall. Only the red box gets mBackgroundMargin for its last two
        // arguments; the blue box passes 0 and is placed by the rules added below.
        mRedBackground = initTVSkinBackground( R.color.transparent_red_80, (int) (mWidthScreen * 0.3125f), (int) (mWidthScreen * 0.08125f), mBackgroundMargin, mBackgroundMargin );
        mBlueBackground = initTVSkinBackground( R.color.transparent_blue_80, (int) (mWidthScreen * 0.3125f), (int) (mWidthScreen * 0.234375f), 0, 0 );

        // setBackgroundResource replaces whatever background the view had with these rounded
        // shapes.
        mRedBackground.setBackgroundResource( R.drawable.skin_rounded_up );
        // Id 1 is what the blue box's BELOW and ALIGN_LEFT rules refer to.
        mRedBackground.setId( 1 );

        mBlueBackground.setBackgroundResource( R.drawable.skin_rounded_down );

        // The cast assumes initTVSkinBackground gave the box RelativeLayout.LayoutParams; any
        // other type throws ClassCastException.
        RelativeLayout.LayoutParams rlBlueBgLp = (RelativeLayout.LayoutParams) mBlueBackground.getLayoutParams();
        rlBlueBgLp.addRule( RelativeLayout.BELOW, mRedBackground.getId() );
        rlBlueBgLp.addRule( RelativeLayout.ALIGN_LEFT,mRedBackground.getId() );

        // Both boxes go into the same parent so the sibling rules on the blue box can resolve.
        mSkinBackground.addView( mRedBackground );
        mSkinBackground.addView( mBlueBackground );
    }

    private void addLabel() {

        //weekday label
        RelativeLayout.LayoutParams rlWeekdayLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        rlWeekdayLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        mWeekdayLabel = initSkinLabel( 18f, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface( mContext ), rlWeekdayLp, false, true, 0f, 0f, 0f, 0f );
        mRedBackground.addView( mWeekdayLabel );


        //temperature
        RelativeLayout.LayoutParams rlTemperatureLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        // The temperature sits at the bottom of the blue box, over the icon that fills it.
        rlTemperatureLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM );
        rlTemperatureLp.addRule(RelativeLayout.CENTER_HORIZONTAL );

        mTemperatureLabel = initSkinLabel( 18f, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface( mContext ), rlTemperatureLp, false, true, 0f, 0f, 0f, 0f );
        mBlueBackground.addView( mTemperatureLabel );


        //perfect weather
        RelativeLayout.LayoutParams rlPerfectWeatherLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        rlPerfectWeatherLp.bottomMargin = mBackgroundMargin;
        rlPerfectWeatherLp.addRule( RelativeLayout.CENTER_HORIZONTAL );
        rlPerfectWeatherLp.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );

        mPerfectWeatherLabel = initSkinLabel( 34, 17, FontUtils.getHelveticaLightTypeface( mContext ), rlPerfectWeatherLp, false, true, 0f, 0f, 0f, 0f );
        // This typeface overrides the one passed to initSkinLabel just above.
        mPerfectWeatherLabel.setTypeface( FontUtils.getFuturaCondensedExtraBoldTypeface( mContext ) );
        // Multi-line is needed so the "\n" in the default message produces two lines.
        mPerfectWeatherLabel.setSingleLine( false );
        mPerfectWeatherLabel.getLayoutParams();

        mSkinBackground.addView( mPerfectWeatherLabel );
    }

    private ImageView initWeatherIcon() {
        // The icon comes from the COLORED set; the -0.025 argument is the only non-zero offset
        // passed.
        ImageView weatherIcon = initSkinWeatherIcon( 0f, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext ),
                0f, ( -1f ) * 0.025f, 0, 0 );
        // MATCH_PARENT makes the icon fill the blue box it is added to.
        weatherIcon.setLayoutParams( new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) );

        return weatherIcon;
    }

    private void addWeatherIcon() {

        ImageView weatherIcon = initWeatherIcon();
        mBlueBackground.addView(weatherIcon );
    }

    @Override
    public void detectOnTouch() {

        // Only the temperature and the message react to touch; the weekday label does not.
        mDetectTouchSkin.onDetectTouchSkin( mTemperatureLabel, Constants.detectClickSkin.SET_TEMP );
        mDetectTouchSkin.onDetectTouchSkin( mPerfectWeatherLabel, Constants.detectClickSkin.SET_TEXT );
    }

}
