/*
 * Shows three centred labels stacked in a column on a square skin: the date, a large clock time,
 * and the temperature followed by the weather text. addLabel builds them once in the constructor
 * and chains them with ids and BELOW rules, so each label's position depends on the one above it.
 * displayText fills and centres them, and detectOnTouch hooks only the temperature label.
 */
package mobi.cylerix.instaweather.skin.lifestyle;

import android.view.Gravity;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Lifestyle_2
 */
public class Lifestyle_2 extends SkinsBase {

    private AutoScaleTextView mDateLabel;
    private AutoScaleTextView mTimeLabel;
    private AutoScaleTextView mTemperatureLabel;

    public Lifestyle_2(RelativeLayout background, WeatherModel weatherModel, LocalizationModel locationModel, int widthScreen, int spaceFromTop,
                       String skinPackName, Constants.shareState shareState, boolean isPreview) {
        super(background, weatherModel, locationModel, widthScreen, spaceFromTop, skinPackName, shareState, isPreview);

        // Passes 0 where the other skins pass a drawable resource id.
        setSkinBackgroundParams( mWidthScreen, mWidthScreen, 0 );
        addLabel();
    }

    @Override
    public void displayText() {

        String date = getFormattedDate( FormattedDate.MEDIUM_DATE_FORMAT ).toUpperCase();
        mDateLabel.setText( date );

        String time = getFormattedDate( FormattedDate.SHORT_TIME_FORMAT );
        mTimeLabel.setText( time );

        String temperature = SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true );
        // Temperature and weather text are joined by a space and upper-cased together.
        mTemperatureLabel.setText( ( temperature + " " + mWeatherModel.getWeather() ).toUpperCase() );

        setGravityCenterHorizontal( mDateLabel );
        setGravityCenterHorizontal( mTimeLabel );
        setGravityCenterHorizontal( mTemperatureLabel );
    }

    private void addLabel() {

        //date label
        RelativeLayout.LayoutParams rlDateLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        rlDateLp.addRule( RelativeLayout.CENTER_HORIZONTAL );
        // The column starts 0.19375 of the width from the top, 209 px at 1080 px.
        rlDateLp.setMargins( 0, (int) ( mWidthScreen * 0.19375f ), 0, 0 );

        mDateLabel = initSkinLabel( 22f, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface( mContext ), rlDateLp, false, true, 0f, 0f, 0f, 0f );
        // Ids 1 and 2 anchor the BELOW rules of the clock and temperature labels.
        mDateLabel.setId( 1 );
        mSkinBackground.addView( mDateLabel );

        //clock
        RelativeLayout.LayoutParams rlClockLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        rlClockLp.addRule( RelativeLayout.CENTER_HORIZONTAL );
        rlClockLp.addRule( RelativeLayout.BELOW, mDateLabel.getId() );
        // Negative top margins pull the labels up toward the one above: -0.005 and -0.015 of the
        // width give -5 and -16 px at 1080, since the int cast truncates toward zero.
        rlClockLp.setMargins( 0, (int) ( mWidthScreen * -0.005f ), 0, 0 );

        mTimeLabel = initSkinLabel( 86f, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface( mContext ), rlClockLp, false, true, 0f, 0f, 0f, 0f );
        mTimeLabel.setId( 2 );
        // This thin typeface replaces the one passed to initSkinLabel, so the large clock text
        // uses a different face from the two labels around it.
        mTimeLabel.setTypeface( FontUtils.getHelveticaNeueUltralightTypeface(mContext) );
        mSkinBackground.addView( mTimeLabel );

        //temperature label
        RelativeLayout.LayoutParams rlTemperatureLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        rlTemperatureLp.addRule( RelativeLayout.CENTER_HORIZONTAL );
        rlTemperatureLp.addRule( RelativeLayout.BELOW, mTimeLabel.getId() );
        rlTemperatureLp.setMargins( 0, (int) ( mWidthScreen * -0.015f ), 0, 0 );

        mTemperatureLabel = initSkinLabel( 22f, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface( mContext ), rlTemperatureLp, false, true, 0f, 0f, 0f, 0f );
        // Multi-line lets a long temperature and weather string wrap instead of staying on one
        // line.
        mTemperatureLabel.setSingleLine( false );
        mSkinBackground.addView( mTemperatureLabel );
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin( mTemperatureLabel, Constants.detectClickSkin.SET_TEMP );
    }

}
