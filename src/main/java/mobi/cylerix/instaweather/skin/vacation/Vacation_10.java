/*
 * Draws a wind meter skin: a background dial centered in mSkinBackground holding a red gust
 * pointer and a white speed pointer, a date and time label at the top left, centered wind speed
 * and direction labels, and a translucent red bar at the bottom showing street, city and
 * temperature. Both pointers are rotated about a pivot near their lower end, each by an angle of
 * wind value times 3.2 degrees minus 90. displayText sets the rotation at once, animations
 * animates it from -90 over 500 ms, and resetAnimations returns both pointers to -90. The bar and
 * the wind speed label are registered as touch targets.
 */
package mobi.cylerix.instaweather.skin.vacation;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Vacation_10 extends SkinsBase {

	private AutoScaleTextView mDateLabel, mWindSpeedLabel, mWindDirectionLabel, mBarLabel;
	private ImageView mWhiteWindPointer, mRedWindPointer;
	private RelativeLayout redBarImage;

	/**
	 * Field initializers run after the super constructor returns, so they use the mWidthScreen
	 * value set there; for 640 px, pointerWidth = 27 and pointerHeight = 176.
	 */
	private int pointerWidth = (int) (mWidthScreen * 0.0421875f);
	private int pointerHeight = (int) (mWidthScreen * 0.275f);

	public Vacation_10(RelativeLayout containerDisplayFragment, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen, int heightScreen, String temperatureUnit, Constants.shareState mShareState, boolean mEnablePreview) {
		super(containerDisplayFragment, weatherModel, localizationModel, widthScreen, heightScreen, temperatureUnit, mShareState, mEnablePreview);

		// The background resource argument is 0 here.
		setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);

		// The red bar is added first, then the meter, date and wind labels; the direction label
		// relies on the speed label's id 1, so addWindConditionLabels keeps that pair in order.
		addRedBar();
		addWindMeterLayout();
		addDateLabel();
		addWindConditionLabels();
	}

	@Override
	public void displayText() {
		mDateLabel.setText(getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK).toUpperCase() + " " + getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT));
		mBarLabel.setText(mLocalizationModel.getStreetAndCity() + " (" + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + ")");
		// Shows speed and gust joined by a dash, e.g. "10-18", with the unit added only after the
		// gust value through the true flag.
		mWindSpeedLabel.setText(SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), false) + "-" + SkinsUtils.setSpeedUnit(mWeatherModel.getWindGust(), true));
		mWindDirectionLabel.setText(mWeatherModel.getWindDir().toUpperCase());

		setGravityCenterHorizontal(mWindSpeedLabel);
		setGravityCenterHorizontal(mWindDirectionLabel);

		// Pivot is near the horizontal center and near the bottom end of the pointer; with 27 x
		// 176 px, pivotX = 13 + 2 = 15 and pivotY = 178 - 13 = 165.
		int pivotX = (pointerWidth / 2) + 2;
		int pivotY = (pointerHeight + 2) - (pointerWidth / 2);

		// Before API 11 a view has no rotation property, so the angle is held by a zero-length
		// RotateAnimation with fillAfter.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			// The shift multiplies by 32 and the integer division by 10 runs before the float
			// conversion, so the angle is speed times 3.2 degrees truncated: speed 10 gives 32,
			// speed 3 gives 96 / 10 = 9, not 9.6.
			float windSpeedAngle = (mWeatherModel.getWindSpeed() << 5) / 10;
			// The -90 offset means a wind value of 0 leaves the pointer at -90 degrees, and speed
			// 10 ends at -58.
			RotateAnimation rotateWindSpeedAnimation = new RotateAnimation(-90, windSpeedAngle - 90, pivotX, pivotY);
			rotateWindSpeedAnimation.setFillAfter(true);
			mWhiteWindPointer.startAnimation(rotateWindSpeedAnimation);

			float windGustAngle = (mWeatherModel.getWindGust() << 5) / 10;
			RotateAnimation rotateWindGustAnimation = new RotateAnimation(-90, windGustAngle - 90, pivotX, pivotY);
			rotateWindGustAnimation.setFillAfter(true);
			mRedWindPointer.startAnimation(rotateWindGustAnimation);
		} else {
			float windSpeedAngle = (mWeatherModel.getWindSpeed() << 5) / 10;
			// A 0 to 0 animation replaces any animation already running on the pointer, so only
			// the rotation property set below turns it.
			RotateAnimation rotateWindSpeedAnimation = new RotateAnimation(0, 0, pivotX, pivotY);
			mWhiteWindPointer.startAnimation(rotateWindSpeedAnimation);
			float windGustAngle = (mWeatherModel.getWindGust() << 5) / 10;
			RotateAnimation rotateWindGustAnimation = new RotateAnimation(0, 0, pivotX, pivotY);
			mRedWindPointer.startAnimation(rotateWindGustAnimation);
			// The pivot must be set before the rotation so the pointer turns about the same point
			// the animations use.
			mWhiteWindPointer.setPivotX(pivotX);
			mWhiteWindPointer.setPivotY(pivotY);
			mWhiteWindPointer.setRotation(windSpeedAngle - 90);
			mRedWindPointer.setPivotX(pivotX);
			mRedWindPointer.setPivotY(pivotY);
			mRedWindPointer.setRotation(windGustAngle - 90);
		}
	}

	private RelativeLayout initWindMeterLayout() {
		RelativeLayout windMeterLayout = new RelativeLayout(mContext);
		windMeterLayout.setBackgroundResource(R.drawable.skin_windmeter_background);
		// The dial is 0.640625 by 0.596875 of the screen width, e.g. 410 by 382 px at 640 px, and
		// is centered in the background.
		RelativeLayout.LayoutParams windMeterParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.640625f), (int) (mWidthScreen * 0.596875f));
		windMeterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		windMeterLayout.setLayoutParams(windMeterParams);
		return windMeterLayout;
	}

	private ImageView initWindPointer(int leftMargin, int topMargin, int resDrawable) {
		ImageView windPointer = new ImageView(mContext);
		windPointer.setBackgroundResource(resDrawable);
		// Same fractions as pointerWidth and pointerHeight, so the pivot values computed from
		// those fields match the pointer's actual size.
		RelativeLayout.LayoutParams windPointerParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.0421875f), (int) (mWidthScreen * 0.275f));
		windPointerParams.setMargins(0, topMargin, 0, 0);
		// Only the top margin positions the pointer vertically; horizontally it is centered in the
		// dial.
		windPointerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		windPointer.setLayoutParams(windPointerParams);

		return windPointer;
	}

	/**
	 * Creates a horizontally centered label whose top margin is topMargin times the screen width,
	 * e.g. 0.5625 * 640 = 360 px for the speed label.
	 */
	private AutoScaleTextView initLabel(int textSize, float leftMargin, float topMargin, Typeface typeface) {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		params.setMargins(0, (int) (mWidthScreen * topMargin), 0, 0);

		AutoScaleTextView label = initSkinLabel(textSize, Gravity.START, typeface, params, false, true, 0, 0, 0, 0);
		return label;
	}

	private LayerDrawable initRedBar() {
		ShapeDrawable rectangle = new ShapeDrawable(new RectShape());
		rectangle.setIntrinsicWidth(mWidthScreen);
		// The bar is as wide as the screen and 0.09 of its width tall, 57 px at 640 px, matching
		// the height set on its container in addRedBar.
		rectangle.setIntrinsicHeight((int) (mWidthScreen * 0.09f));
		rectangle.getPaint().setColor(mContext.getResources().getColor(R.color.transparent_red_50));
		rectangle.getPaint().setAntiAlias(true);

		Drawable[] layers = {rectangle};
		LayerDrawable layerDrawable = new LayerDrawable(layers);

		return layerDrawable;
	}

	private AutoScaleTextView initBarLabel() {
		// The label fills the bar, and START | CENTER_VERTICAL gravity keeps its text vertically
		// centered, indented by a left margin of 37 px at 640 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.setMargins((int) (mWidthScreen * 0.0578125f), 0, 0, 0);

		AutoScaleTextView barLabel = initSkinLabel(24, Gravity.START | Gravity.CENTER_VERTICAL, FontUtils.getDinProCondMediumTypeface(mContext), params, false, true, 0, 0, 0, 0);
		// Attaches the wind icon on the left of the bar text, sized at 0.06 of the screen width
		// with 0.015 of it as spacing.
		setDrawableIcons(barLabel, R.drawable.skin_wind_icon, (int) (mWidthScreen * 0.06f), (int) (mWidthScreen * 0.06f), "left", (int) (mWidthScreen * 0.015f));
		return barLabel;
	}

	/********************MEGASKIN**********************/

	private void addWindMeterLayout() {
		RelativeLayout windMeterLayout = initWindMeterLayout();

		// Top margin is one fifth of the space left under the pointer: at 640 px, (382 - 176) / 5
		// = 41 px; both pointers get the same value so they overlap.
		mRedWindPointer = initWindPointer(0, ((windMeterLayout.getLayoutParams().height - pointerHeight) / 5), R.drawable.skin_windmeter_pointer_red);
		windMeterLayout.addView(mRedWindPointer);
		// The white pointer is added after the red one, so it is drawn on top where the two
		// overlap.
		mWhiteWindPointer = initWindPointer(0, ((windMeterLayout.getLayoutParams().height - pointerHeight) / 5), R.drawable.skin_windmeter_pointer_white);
		windMeterLayout.addView(mWhiteWindPointer);

		mSkinBackground.addView(windMeterLayout);
	}

	private void addRedBar() {
		redBarImage = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams redBarImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.09f));
		// The bar is pinned to the bottom of the background; its width wraps the content, and its
		// background drawable is screen-wide.
		redBarImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		redBarImage.setLayoutParams(redBarImageParams);

		redBarImage.setBackgroundDrawable(initRedBar());
		mBarLabel = initBarLabel();
		redBarImage.addView(mBarLabel);

		mSkinBackground.addView(redBarImage);
	}

	/**************MEGALABELS*********************/

	private void addDateLabel() {
		RelativeLayout.LayoutParams todayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		todayParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.0703125f), 0, 0);

		mDateLabel = initSkinLabel(22, Gravity.START, FontUtils.getDinProCondMediumTypeface(mContext), todayParams, false, true, 0, 0, 0, 0);
		mSkinBackground.addView(mDateLabel);
	}

	private void addWindConditionLabels() {
		mWindSpeedLabel = initLabel(27, 0, 0.5625f, FontUtils.getFFDinProRegularTypeface(mContext));
		// Id 1 lets the direction label be placed below the speed label.
		mWindSpeedLabel.setId(1);
		mSkinBackground.addView(mWindSpeedLabel);
		mWindDirectionLabel = initLabel(27, 0, 0, FontUtils.getFFDinProRegularTypeface(mContext));
		RelativeLayout.LayoutParams windDirectionLabelParams = (RelativeLayout.LayoutParams) mWindDirectionLabel.getLayoutParams();
		windDirectionLabelParams.addRule(RelativeLayout.BELOW, mWindSpeedLabel.getId());
		mSkinBackground.addView(mWindDirectionLabel);
	}

	/**
	 * Animates one pointer over 500 ms from -90 to speed - 90 degrees about the same pivot as
	 * displayText and keeps the end angle through fillAfter; speed is already an angle, not a wind
	 * value.
	 */
	private void rotateWindArrow(float speed, ImageView windDirection) {
		int pivotX = (pointerWidth / 2) + 2;
		int pivotY = (pointerHeight + 2) - (pointerWidth / 2);
		RotateAnimation rotateAnimation = new RotateAnimation(-90, speed - 90, pivotX, pivotY);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		windDirection.startAnimation(rotateAnimation);
	}

	@Override
	public void detectOnTouch() {
		// The whole bar container, not only its label, maps to SET_CITY; the speed label maps to
		// SET_UNITS.
		mDetectTouchSkin.onDetectTouchSkin(redBarImage, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mWindSpeedLabel, Constants.detectClickSkin.SET_UNITS);
	}

	@Override
	public void animations() {
		// Same conversion as displayText: wind value times 32, integer-divided by 10, e.g. gust 18
		// gives 576 / 10 = 57 degrees.
		float windSpeedAngle = (mWeatherModel.getWindSpeed() << 5) / 10;
		float windGustAngle = (mWeatherModel.getWindGust() << 5) / 10;
		rotateWindArrow(windSpeedAngle, mWhiteWindPointer);
		rotateWindArrow(windGustAngle, mRedWindPointer);
	}

	@Override
	public void resetAnimations() {
		int pivotX = pointerWidth / 2 + 2;
		int pivotY = pointerHeight + 2 - pointerWidth / 2;
		// A single -90 to -90 animation with fillAfter is shared by both pointers and parks them
		// at -90.
		RotateAnimation rotateAnimation = new RotateAnimation(-90, -90, pivotX, pivotY);
		rotateAnimation.setFillAfter(true);
		mWhiteWindPointer.startAnimation(rotateAnimation);
		mRedWindPointer.startAnimation(rotateAnimation);

		// From API 11 the rotation property set by displayText is cleared to 0, so it is not added
		// on top of the animation angle.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			mWhiteWindPointer.setPivotX(pivotX);
			mWhiteWindPointer.setPivotY(pivotY);
			mWhiteWindPointer.setRotation(0);
			mRedWindPointer.setPivotX(pivotX);
			mRedWindPointer.setPivotY(pivotY);
			mRedWindPointer.setRotation(0);
		}
	}
}
