/*
 * Lays out a square skin over a polaroid-frame drawable and fills it with date and weather text.
 * The constructor sizes the background and builds the views in addViews, which stores the labels
 * in fields. displayText later writes month, year, day, temperature with humidity, city and
 * weather into those labels, and detectOnTouch hooks two of them to touch handling. A white strip
 * along the bottom holds the temperature/humidity and month labels with the weather icon just
 * above it, the year and day labels are rotated to run vertically, and the city and weather labels
 * stack near the top. Sizes and margins are fractions of mWidthScreen, so the layout scales with
 * screen width.
 */
package mobi.cylerix.instaweather.skin.hipster;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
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
import mobi.cylerix.instaweather.utils.StringUtils;

public class Hipster_8 extends SkinsBase {

    private AutoScaleTextView mTemperatureAndHumidityLabel;
    private AutoScaleTextView mCityLabel;
    private AutoScaleTextView mWeatherLabel;
    private AutoScaleTextView mMonthLabel;
    private AutoScaleTextView mYearLabel;
    private AutoScaleTextView mDayNameLabel;


    public Hipster_8( RelativeLayout background,
                     WeatherModel weatherModel,
                     LocalizationModel locationModel,
                     int widthScreen,
                     int spaceFromTop,
                     String skinPackName,
                     Constants.shareState shareState,
                     boolean isPreview
    ) {
        super(background, weatherModel, locationModel, widthScreen, spaceFromTop, skinPackName, shareState, isPreview );

        // Width and height are both mWidthScreen, so the skin is square.
        setSkinBackgroundParams( mWidthScreen, mWidthScreen, R.drawable.skin_polaroid_frame );

        addViews();
    }

    @Override
    public void displayText() {

        // The month is upper-cased before kerning and again after; the trim on the next line
        // strips any leading or trailing whitespace from the kerned text.
        String monthShortName = StringUtils.kerningOn( getFormattedDate( FormattedDate.LONG_MONTH_IN_YEAR ).toUpperCase() );
        mMonthLabel.setText( monthShortName.toUpperCase().trim() );

        String temperature = SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true);
        String humidity = mWeatherModel.getHumidity();
        // Temperature and humidity share one label, joined as "temperature, humidity".
        mTemperatureAndHumidityLabel.setText( temperature + ", " + humidity );

        String year = getFormattedDate( FormattedDate.YEAR );
        mYearLabel.setText( year );

        // Integer.parseInt throws NumberFormatException if the formatted day of month is not a
        // plain integer.
        int day = Integer.parseInt( getFormattedDate( FormattedDate.NUMBER_DAY_OF_MONTH ) );
        String dayInMonthName = SkinsUtils.getDayInMonthName( day );
        mDayNameLabel.setText( dayInMonthName );
        // The width passed matches the label's own layout width, 0.25 of the screen (270 px on a
        // 1080 px screen).
        setGravityRight( (int) (mWidthScreen * 0.25f), mDayNameLabel );

        String city = StringUtils.kerningOn( mLocalizationModel.getCity() );
        mCityLabel.setText( city.toUpperCase() );

        String weather = StringUtils.kerningOn( mWeatherModel.getWeather() );
        mWeatherLabel.setText( weather.toUpperCase() );
    }

    private void addViews() {

        //bottom white background
        RelativeLayout.LayoutParams rlBottomWhiteLp = new RelativeLayout.LayoutParams( mWidthScreen, (int) (mWidthScreen * 0.1665f) );
        // The strip spans the full width and is 0.1665 of it tall (179 px at 1080), pinned to the
        // bottom.
        rlBottomWhiteLp.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );

        RelativeLayout rlBottomWhite = new RelativeLayout( mContext );
        // Id 1 lets the weather icon and year label, siblings in mSkinBackground, use ABOVE
        // against this strip.
        rlBottomWhite.setId( 1 );
        rlBottomWhite.setLayoutParams( rlBottomWhiteLp );
        rlBottomWhite.setBackgroundColor( Color.WHITE );
        mSkinBackground.addView( rlBottomWhite );

        //weather icon
        int weatherIconDimension = (int) (mWidthScreen * 0.15f);
        // The icon is a square 0.15 of the width (162 px at 1080), drawn from the HIPSTER icon set
        // for the model's icon value.
        int weatherIconResource = SkinsUtils.setWeatherIcon( mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.HIPSTER, mContext );

        RelativeLayout.LayoutParams rlWeatherIconLp = new RelativeLayout.LayoutParams( weatherIconDimension, weatherIconDimension );
        rlWeatherIconLp.bottomMargin = (int) (mWidthScreen * 0.0125f);
        rlWeatherIconLp.addRule( RelativeLayout.CENTER_HORIZONTAL );
        // A bottom margin of 0.0125 of the width (13 px at 1080) keeps the icon just clear of the
        // white strip.
        rlWeatherIconLp.addRule( RelativeLayout.ABOVE, rlBottomWhite.getId() );

        ImageView weatherIcon = initSkinWeatherIcon( -1f, weatherIconResource, 0f, 0f, 0f, 0f );
        weatherIcon.setLayoutParams( rlWeatherIconLp );
        mSkinBackground.addView( weatherIcon );

        //temperature and humidity
        RelativeLayout.LayoutParams rlTemperatureHumidityLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        rlTemperatureHumidityLp.bottomMargin = (int) ( mWidthScreen * 0.02125f );
        rlTemperatureHumidityLp.addRule( RelativeLayout.CENTER_HORIZONTAL );
        rlTemperatureHumidityLp.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );

        // This label lives inside the white strip, aligned to its bottom with a 0.02125 margin (22
        // px at 1080).
        mTemperatureAndHumidityLabel = initSkinLabel( 15f, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface( mContext ), rlTemperatureHumidityLp, false, true, 0f, 0f, 0f, 0f );
        mTemperatureAndHumidityLabel.setTextColor( Color.parseColor( "#00D473" ) );
        // Id 2 lets the month label, also a child of the strip, stack ABOVE it.
        mTemperatureAndHumidityLabel.setId( 2 );
        rlBottomWhite.addView( mTemperatureAndHumidityLabel );

        //month name
        RelativeLayout.LayoutParams rlMonthLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        rlMonthLp.addRule( RelativeLayout.CENTER_HORIZONTAL );
        rlMonthLp.addRule( RelativeLayout.ABOVE, mTemperatureAndHumidityLabel.getId() );

        mMonthLabel = initSkinLabel( 20f, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface( mContext ), rlMonthLp, false, true, 0f, 0f, 0f, 0.011f );
        mMonthLabel.setTextColor( Color.parseColor( "#00D473" ) );
        rlBottomWhite.addView( mMonthLabel );

        //year
        RelativeLayout.LayoutParams rlYearLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        rlYearLp.bottomMargin = (int) (mWidthScreen * 0.03f);
        rlYearLp.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
        rlYearLp.addRule( RelativeLayout.ABOVE, rlBottomWhite.getId() );

        mYearLabel = initSkinLabel( 8f, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface( mContext ), rlYearLp, false, true, 0f, 0f, 0f, 0f );
        mYearLabel.setTextColor( Color.parseColor( "#00D473" ) );
        // Rotation does not change layout, so the label is measured and placed horizontally, then
        // turned a quarter turn about its centre.
        mYearLabel.setRotation( -90f );
        mSkinBackground.addView( mYearLabel );

        //day of month
        RelativeLayout.LayoutParams rlDayNameLp = new RelativeLayout.LayoutParams((int)( mWidthScreen * 0.25f ), (int)( mWidthScreen * 0.035f ) );
        // At 1080 px the box is 270 by 37 px, 135 px plus mBackgroundMargin from the top, and its
        // right margin of -118 px pushes it past the right edge; after the -90 degree rotation it
        // stands vertically near that edge.
        rlDayNameLp.topMargin = (int) ( mWidthScreen * 0.125f ) + mBackgroundMargin;
        rlDayNameLp.rightMargin = - (int)( mWidthScreen * 0.11f );
        rlDayNameLp.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
        rlDayNameLp.addRule( RelativeLayout.ALIGN_PARENT_TOP );

        mDayNameLabel = initSkinLabel( 8f, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface( mContext ), rlDayNameLp, false, true, 0f, 0f, 0f, 0f );
        mDayNameLabel.setTextColor( Color.parseColor( "#00D473" ) );
        mDayNameLabel.setRotation( -90f );
        mSkinBackground.addView( mDayNameLabel );

        //city
        int cityHeight = (int) ( mWidthScreen * 0.10185f );
        // The city label has a fixed height of 0.10185 of the width (109 px at 1080) and sits
        // 0.1795 of the width (193 px) from the top.
        RelativeLayout.LayoutParams rlCityLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, cityHeight );
        rlCityLp.topMargin = (int) (mWidthScreen * 0.1795f);
        rlCityLp.addRule( RelativeLayout.CENTER_HORIZONTAL );

        mCityLabel = initSkinLabel( 23f, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface( mContext ), rlCityLp, false, true, .0625f, 0f, .0625f, 0f );
        mCityLabel.setTextColor( Color.WHITE );
        // Id 3 lets the weather label be placed BELOW the city.
        mCityLabel.setId( 3 );
        mSkinBackground.addView( mCityLabel );

        //weather
        RelativeLayout.LayoutParams rlWeatherLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        rlWeatherLp.addRule( RelativeLayout.CENTER_HORIZONTAL );
        rlWeatherLp.addRule( RelativeLayout.BELOW, mCityLabel.getId() );

        mWeatherLabel = initSkinLabel( 17f, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface( mContext ), rlWeatherLp, false, true, .0625f, 0f, .0625f, 0f );
        mWeatherLabel.setTextColor( Color.WHITE );
        mSkinBackground.addView( mWeatherLabel );
    }

    @Override
    public void detectOnTouch() {

        // Only the temperature/humidity and city labels respond to touch.
        mDetectTouchSkin.onDetectTouchSkin( mTemperatureAndHumidityLabel, Constants.detectClickSkin.SET_TEMP  );
        mDetectTouchSkin.onDetectTouchSkin( mCityLabel, Constants.detectClickSkin.SET_CITY );
    }

}
