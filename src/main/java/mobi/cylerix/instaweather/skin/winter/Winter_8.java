/*
 * Lays out a winter skin inside the shared background: white strips at the top and bottom, a
 * snowboard snow picture centred between them, and black labels for the city, the date, and a row
 * joining temperature, weather and elevation. The constructor builds each view once, and the label
 * order matters because the weather row is positioned relative to the date label. displayText
 * fills the labels from the weather and localization models and aligns them. detectOnTouch
 * registers the city, conditions and elevation labels with the base class's touch detector under
 * distinct setting kinds.
 */
package mobi.cylerix.instaweather.skin.winter;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Winter_8 extends SkinsBase {
  /**
   * Must exist before addWeatherConditionsLabel runs, since that method reads its id for an ABOVE
   * rule.
   */
  private TextView mDateLabel;
  private AutoScaleTextView mWeatherConditionsLabel, mLocalizationLabel, mElevation;
  /**
   * Holds the conditions and elevation labels side by side as one horizontally centred row.
   */
  private LinearLayout mLayoutWeatherElevation;

  public Winter_8(RelativeLayout _skinBackground, WeatherModel _weatherModel, LocalizationModel _localizationModel, int _textureId, int _orientation, String _font, Constants.shareState _shareState, boolean _isPreview) {
    super(_skinBackground, _weatherModel, _localizationModel, _textureId, _orientation, _font, _shareState, _isPreview);

    setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
    addDrawableSkinBackground();
    addLocalizationLabel();
    // addDateLabel precedes addWeatherConditionsLabel; reversing them leaves mDateLabel null when
    // its id is read.
    addDateLabel();
    addWeatherConditionsLabel();
  }

  @Override
  public void displayText() {
    mLocalizationLabel.setText(mLocalizationModel.getCity().toUpperCase());
    // The " | " suffix separates the weather text from the elevation shown right after it in the
    // same row.
    mWeatherConditionsLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.
        getTemperature(), true) + " " + mWeatherModel.getWeather().toUpperCase() + " | ");
    mElevation.setText(SkinsUtils.setElevationUnit(mLocalizationModel.
        getElevation()).toUpperCase());
    mDateLabel.setText(getFormattedDate(FormattedDate.MEDIUM_DATE_FORMAT).toUpperCase());
    setGravityCenterHorizontal(mDateLabel);
    setGravityCenterHorizontal(mLocalizationLabel);
    // Half the screen width, 320 at 640, is the reference passed to setGravityRight and
    // setGravityLeft for the two row labels.
    setGravityRight(mWidthScreen >> 1, mWeatherConditionsLabel);
    setGravityLeft(mWidthScreen >> 1, mElevation);
  }

  private void addDrawableSkinBackground() {
    // At width 640 the strips are 160 tall and the picture 320, so on a parent as tall as it is
    // wide, 160 + 320 + 160 fills it exactly.
    int scaleHeightOne = (int) (mWidthScreen * 0.25f);
    int scaleHeightTwo = (int) (mWidthScreen * 0.5f);
    RelativeLayout.LayoutParams layoutParamsSky = new RelativeLayout.LayoutParams(mWidthScreen, scaleHeightOne);
    // With no rule, the sky strip takes RelativeLayout's default top-left position.
    FrameLayout sky = new FrameLayout(mContext);
    sky.setBackgroundColor(Color.WHITE);
    sky.setLayoutParams(layoutParamsSky);
    mSkinBackground.addView(sky);
    RelativeLayout.LayoutParams layoutParamsSnowBoardSnow = new RelativeLayout.LayoutParams(mWidthScreen, scaleHeightTwo);
    // Centring the picture vertically places it between the two strips, from a quarter to three
    // quarters of a square parent's height.
    layoutParamsSnowBoardSnow.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    ImageView snowBoardSnow = new ImageView(mContext);
    snowBoardSnow.setImageResource(R.drawable.skin_snowboard_snow);
    snowBoardSnow.setLayoutParams(layoutParamsSnowBoardSnow);
    mSkinBackground.addView(snowBoardSnow);
    RelativeLayout.LayoutParams layoutParamsBloor = new RelativeLayout.
        LayoutParams(mWidthScreen, scaleHeightOne);
    // The lower strip reuses the top strip's height and anchors to the bottom edge.
    layoutParamsBloor.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    FrameLayout bloor = new FrameLayout(mContext);
    bloor.setBackgroundColor(Color.WHITE);
    bloor.setLayoutParams(layoutParamsBloor);
    mSkinBackground.addView(bloor);
  }

  private AutoScaleTextView initLabel(int _maxSize, int _width, int _height, float _leftMargin,
                                      float _topMargin, float _rightMargin, float _bottomMargin,
                                      int _color, boolean _isBottom) {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_width, _height);
    // Margins scale with the screen width, so a 0.0625 fraction gives 40 pixels at 640.
    layoutParams.setMargins((int) (mWidthScreen * _leftMargin), (int) (mWidthScreen * _topMargin),
        (int) (mWidthScreen * _rightMargin), (int) (mWidthScreen * _bottomMargin));
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    // Only bottom-anchored labels get ALIGN_PARENT_BOTTOM; the others are just centred
    // horizontally.
    if(_isBottom) {
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }
    AutoScaleTextView label = initSkinLabel(_maxSize, 1, FontUtils.getHelveticaLightTypeface(mContext),
        layoutParams, false, true, 0.0f, 0.0f, 0.0f, 0.0f);
    label.setTextColor(_color);
    return label;
  }

  private void addLocalizationLabel() {
    mLocalizationLabel = initLabel(28,
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        0.0625f, 0.09765f,
        0.0625f, 0.0f, Color.BLACK, false);
    // Allows up to two lines for long city names, in the extra-bold Futura face that replaces the
    // default Helvetica.
    mLocalizationLabel.setSingleLine(false);
    mLocalizationLabel.setMaxLines(2);
    mLocalizationLabel.setTypeface(FontUtils.getFuturaComExtraBoldTypeface(mContext));
    mSkinBackground.addView(mLocalizationLabel);
  }

  private void addWeatherConditionsLabel() {
    mLayoutWeatherElevation = new LinearLayout(mContext);
    mLayoutWeatherElevation.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams layoutParamsLayout = new RelativeLayout.
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParamsLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    mLayoutWeatherElevation.setLayoutParams(layoutParamsLayout);
    // One params object is passed to both labels in this row.
    RelativeLayout.LayoutParams layoutParamsTemperature = new RelativeLayout.
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mWeatherConditionsLabel = initSkinLabel(15.0f,
        0, FontUtils.getHelveticaLightTypeface(mContext),
        layoutParamsTemperature, false, true, 0.0f, 0.0f, 0.0f, 0.0f);
    mWeatherConditionsLabel.setTextColor(Color.BLACK);
    mWeatherConditionsLabel.setId(1);
    // the label id is passed as the rule verb here
    layoutParamsTemperature.addRule(mWeatherConditionsLabel.getId(), 1);
    // The top margin of 0.8283125 of the width is 530 pixels at 640, and the right margin comes
    // from mBackgroundMargin.
    layoutParamsTemperature.setMargins(0, (int) (mWidthScreen * 0.8283125f),
        mBackgroundMargin, 0);
    mElevation = initSkinLabel(15.0f,
        0, FontUtils.getHelveticaLightTypeface(mContext),
        layoutParamsTemperature, false, true, 0.0f, 0.0f, 0.0f, 0.0f);
    mElevation.setTextColor(Color.BLACK);
    mLayoutWeatherElevation.addView(mWeatherConditionsLabel);
    mLayoutWeatherElevation.addView(mElevation);
    ((RelativeLayout.LayoutParams) mLayoutWeatherElevation.getLayoutParams()).
        addRule(RelativeLayout.ABOVE, mDateLabel.getId());
    // Before being added, the row is ruled ABOVE the date label, which must already carry id 2
    // from addDateLabel.
    mSkinBackground.addView(mLayoutWeatherElevation);
  }

  private void addDateLabel() {
    // Anchored to the bottom with a bottom margin of 0.076 of the width, 48 pixels at 640.
    mDateLabel = initLabel(15,
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        0.0f, 0.0f,
        0.0f, 0.076f, Color.BLACK, true);
    mSkinBackground.addView(mDateLabel);
    // Assigned after addView, yet before the weather row reads it.
    mDateLabel.setId(2);
  }

  @Override
  public void detectOnTouch() {
    // Only these three labels respond to touch; the date label is left out.
    mDetectTouchSkin.onDetectTouchSkin(mWeatherConditionsLabel,
        Constants.detectClickSkin.SET_TEMP);
    mDetectTouchSkin.onDetectTouchSkin(mElevation,
        Constants.detectClickSkin.SET_UNITS);
    mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel,
        Constants.detectClickSkin.SET_CITY);
  }
}
