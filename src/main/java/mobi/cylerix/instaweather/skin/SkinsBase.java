/*
 * Builds a skin's panel from labels, icons and dividers placed by margins and rules, and moves
 * that panel on and off the skins' layout. A subclass sizes the panel with setSkinBackgroundParams
 * and fills it in displayText. The caller then uses initSkin, leftSkin or rightSkin, show, and
 * finally removeText or release. Dates and times are formatted from setTodayDate's date, or from
 * the current time. Custom text, the offline flag and the share state are kept here for callers.
 */
package mobi.cylerix.instaweather.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;

/**
 * Base of every weather skin: a panel (mSkinBackground) laid over the picture, whose views each
 * skin builds in code with the helpers below. Sizes are fractions of the screen width; text sizes
 * are given for a 320 px wide screen and scaled to it.
 */
public abstract class SkinsBase {

	/**
	 * Tells, for each label a user may tap, what a tap on it edits.
	 */
	public interface OnDetectTouchSkin {

		void onDetectTouchSkin(View view, Constants.detectClickSkin choice);
	}

	/**
	 * Picks the pattern getFormattedDate uses; YEAR is handled by its default branch.
	 */
	public enum FormattedDate {
		DAY_AND_SHORT_MONTH,
		LONG_DAY_OF_WEEK,
		LONG_MONTH_IN_YEAR,
		MEDIUM_DATE_FORMAT,
		NUMBER_DAY_OF_MONTH,
		SHORT_DAY_OF_WEEK,
		SHORT_TIME_FORMAT,
		YEAR
	}

	/**
	 * Example: size 20 on a 480 px screen gives 20 × 480 / 320 = 30 px.
	 */
	private static final float BASE_WIDTH = 320f;

	/**
	 * The share state given at construction, public so callers can read and change it.
	 */
	public Constants.shareState mBlockSkin;
	public RelativeLayout mSkinBackground;
	public OnDetectTouchSkin mDetectTouchSkin;

	protected final Context mContext;
	protected final RelativeLayout mLayout;
	protected final WeatherModel mWeatherModel;
	protected final LocalizationModel mLocalizationModel;
	protected final int mWidthScreen;
	protected final int mHeightScreen;
	/**
	 * 0.046875 of the width: 15 px on a 320 px screen, and 22 px on a 480 px screen (22.5
	 * truncated).
	 */
	protected int mBackgroundMargin;

	private final String mSkinName;
	private final boolean mIsAvailableOffline;
	private String mCustomText;
	private Date mTodayDate;
	/**
	 * The height from setSkinBackgroundParams, used only until the panel has a measured height; 0
	 * if it was never set.
	 */
	private int mSkinBackgroundHeight;

	public SkinsBase(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel,
			int widthScreen, int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		mLayout = layout;
		mContext = layout.getContext();
		mWeatherModel = weatherModel;
		mLocalizationModel = localizationModel;
		mWidthScreen = widthScreen;
		mHeightScreen = heightScreen;
		mSkinName = skinName;
		mBlockSkin = shareState;
		mIsAvailableOffline = isAvailableOffline;
		mBackgroundMargin = (int) (widthScreen * 0.046875f);
		mSkinBackground = new RelativeLayout(mContext);
		// Full screen width and content height until a subclass calls setSkinBackgroundParams.
		mSkinBackground.setLayoutParams(new RelativeLayout.LayoutParams(widthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	public abstract void displayText();

	public abstract void detectOnTouch();

	/**
	 * Overridden by skins that move.
	 */
	public void animations() {
	}

	/**
	 * Does nothing by default; release calls it before the panel is detached.
	 */
	public void resetAnimations() {
	}

	public String getSkinName() {
		return mSkinName;
	}

	public boolean isAvailableInOfflineMode() {
		return mIsAvailableOffline;
	}

	public void setCustomText(String text) {
		mCustomText = text;
	}

	public String getCustomText() {
		return mCustomText;
	}

	public boolean hasCustomText() {
		// Null text and empty text both count as none.
		return mCustomText != null && mCustomText.length() > 0;
	}

	/**
	 * A null date makes getFormattedDate use the time of each call.
	 */
	public void setTodayDate(Date date) {
		mTodayDate = date;
	}

	/**
	 * The skin's size and background: a drawable or colour resource, or 0 for none.
	 */
	protected void setSkinBackgroundParams(int width, int height, int background) {
		mSkinBackgroundHeight = height;
		mSkinBackground.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		// 0 keeps whatever background the panel already has.
		if (background != 0) {
			mSkinBackground.setBackgroundResource(background);
		}
	}

	public int getSkinBackgroundHeight() {
		// A WRAP_CONTENT height set there gives -2 here while the measured height is still 0.
		return mSkinBackground.getMeasuredHeight() > 0 ? mSkinBackground.getMeasuredHeight() : mSkinBackgroundHeight;
	}

	/**
	 * Hides the panel until show() puts it into the skins' layout; it is measured at once, as the
	 * manager places every skin of the set by its measured height.
	 */
	public void initSkin() {
		// Hidden first, so the panel can be positioned before it appears.
		mSkinBackground.setVisibility(View.INVISIBLE);
		measurePanel();
	}

	public void show() {
		// Adding a view that already has a parent throws, so a skin shown again is not added
		// twice.
		if (mSkinBackground.getParent() == null) {
			mLayout.addView(mSkinBackground);
		}
		measurePanel();
		// Clears the sideways offset left by leftSkin or rightSkin.
		mSkinBackground.setX(0);
		mSkinBackground.setVisibility(View.VISIBLE);
	}

	private void measurePanel() {
		ViewGroup.LayoutParams params = mSkinBackground.getLayoutParams();
		// A MATCH_PARENT or WRAP_CONTENT width is replaced by the screen width. Example: a
		// WRAP_CONTENT height (-2) becomes size 0 with UNSPECIFIED, so the content sets the
		// measured height, while a height of 200 is measured exactly.
		mSkinBackground.measure(View.MeasureSpec.makeMeasureSpec(params.width > 0 ? params.width : mWidthScreen, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(Math.max(params.height, 0), params.height > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED));
	}

	/**
	 * Waiting places beside the screen: the next skin to the right, the previous one to the left.
	 */
	public void leftSkin() {
		mSkinBackground.setX(mWidthScreen);
	}

	public void rightSkin() {
		mSkinBackground.setX(-mWidthScreen);
	}

	/**
	 * Sets the on-screen translation, not a margin.
	 */
	public void setSkinPosition(int y) {
		mSkinBackground.setY(y);
	}

	/**
	 * Takes the panel off the screen and out of the skins' layout.
	 */
	public void removeText() {
		// Animations are not cleared here; release does that as well as detaching the panel.
		mSkinBackground.setVisibility(View.INVISIBLE);
		if (mSkinBackground.getParent() != null) {
			((ViewGroup) mSkinBackground.getParent()).removeView(mSkinBackground);
		}
	}

	public void release() {
		resetAnimations();
		if (mSkinBackground.getParent() != null) {
			((ViewGroup) mSkinBackground.getParent()).removeView(mSkinBackground);
		}
	}

	public String getFormattedDate(FormattedDate format) {
		Date date = mTodayDate != null ? mTodayDate : new Date(System.currentTimeMillis());
		// The day number and the year use Locale.US for Western digits, and names use the device
		// locale; "LLLL" is the stand-alone month name.
		switch (format) {
			case DAY_AND_SHORT_MONTH:
				return new SimpleDateFormat("d MMM", Locale.getDefault()).format(date);
			case LONG_DAY_OF_WEEK:
				return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
			case LONG_MONTH_IN_YEAR:
				return new SimpleDateFormat("LLLL", Locale.getDefault()).format(date);
			case MEDIUM_DATE_FORMAT:
				return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
			case NUMBER_DAY_OF_MONTH:
				return new SimpleDateFormat("dd", Locale.US).format(date);
			case SHORT_DAY_OF_WEEK:
				return new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
			case SHORT_TIME_FORMAT:
				// Follows the device's 12- or 24-hour setting.
				return android.text.format.DateFormat.getTimeFormat(mContext).format(date);
			default:
				return new SimpleDateFormat("yyyy", Locale.US).format(date);
		}
	}

	/**
	 * "H:MM" in the device's clock format ("7:05 PM" on a 12-hour clock); text that is no time
	 * comes back as it is.
	 */
	public String setTimeFormat(String time) {
		try {
			// Parsing reads only a leading time, so "19:05 UTC" still gives 19:05; null or
			// unparseable text throws and is returned as it came.
			Date date = new SimpleDateFormat("H:mm", Locale.US).parse(time);
			return android.text.format.DateFormat.getTimeFormat(mContext).format(date);
		} catch (Exception e) {
			return time;
		}
	}

	protected float textSize(float size) {
		return size * mWidthScreen / BASE_WIDTH;
	}

	/**
	 * A label: size for a 320 px screen, gravity, font, layout (relative or linear), a shadow
	 * under the text (shadow), a single line (singleLine), padding as fractions of the width.
	 */
	public AutoScaleTextView initSkinLabel(float size, int gravity, Typeface typeface, ViewGroup.LayoutParams params,
			boolean shadow, boolean singleLine, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
		AutoScaleTextView label = new AutoScaleTextView(mContext);
		label.setLayoutParams(params);
		// The size is in raw pixels, already scaled by textSize.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize(size));
		label.setGravity(gravity);
		label.setTypeface(typeface);
		label.setTextColor(Color.WHITE);
		label.setIncludeFontPadding(false);
		label.setSingleLine(singleLine);
		if (shadow) {
			// Example: size 20 on a 320 px screen gives a shadow radius of 1 and an offset of 1 px
			// right and down, in half-transparent black.
			label.setShadowLayer(textSize(size) / 20, 1, 1, Color.argb(128, 0, 0, 0));
		}
		// Example: a padding of 0.05 on a 320 px screen gives 16 px.
		label.setPadding((int) (mWidthScreen * paddingLeft), (int) (mWidthScreen * paddingTop),
				(int) (mWidthScreen * paddingRight), (int) (mWidthScreen * paddingBottom));
		return label;
	}

	/**
	 * A label at the background's left or right edge (side: ALIGN_PARENT_LEFT or ALIGN_PARENT_RIGHT), centred
	 * vertically at the background's margin, with the id that other labels' rules name; added to the background.
	 */
	protected AutoScaleTextView addSideLabel(int side, int id, float size, Typeface typeface, boolean shadow) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(side);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// Only the aligned side gets mBackgroundMargin; a side value other than these two gets no
		// margin at all.
		params.setMargins(side == RelativeLayout.ALIGN_PARENT_LEFT ? mBackgroundMargin : 0, 0, side == RelativeLayout.ALIGN_PARENT_RIGHT ? mBackgroundMargin : 0, 0);
		AutoScaleTextView label = initSkinLabel(size, Gravity.NO_GRAVITY, typeface, params, shadow, true, 0, 0, 0, 0);
		// The id needs to be unique in the panel for other labels' rules to resolve to this label.
		label.setId(id);
		mSkinBackground.addView(label);
		return label;
	}

	/**
	 * The weather icon (size and left margin as fractions of the width) at the background's left, centred
	 * vertically, as id 1; added to the background.
	 */
	protected ImageView addWeatherIconAtLeft(float size, float left) {
		// Icon resource 0 leaves the image empty for the caller to set.
		ImageView icon = initSkinWeatherIcon(size, 0, left, 0f, 0f, 0f);
		((RelativeLayout.LayoutParams) icon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		((RelativeLayout.LayoutParams) icon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		// Id 1 lets labels place themselves beside the icon by rule.
		icon.setId(1);
		mSkinBackground.addView(icon);
		return icon;
	}

	/**
	 * A square weather icon of size × width (a negative size leaves the size to the caller's
	 * layout), with margins as fractions of the width.
	 */
	public ImageView initSkinWeatherIcon(float size, int icon, float left, float top, float right, float bottom) {
		ImageView image = new ImageView(mContext);
		// Example: size 0.2 on a 320 px screen gives a 64 px square.
		int side = size < 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : (int) (mWidthScreen * size);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
		params.setMargins((int) (mWidthScreen * left), (int) (mWidthScreen * top), (int) (mWidthScreen * right), (int) (mWidthScreen * bottom));
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (icon != 0) {
			image.setImageResource(icon);
		}
		return image;
	}

	/**
	 * A coloured panel of width × height at the given left and top margins.
	 */
	public RelativeLayout initTVSkinBackground(int color, int width, int height, int left, int top) {
		RelativeLayout panel = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(left, top, 0, 0);
		panel.setLayoutParams(params);
		// color is a colour resource id, not a colour value.
		panel.setBackgroundColor(mContext.getResources().getColor(color));
		return panel;
	}

	/**
	 * A white line of width × height with margins; rule is a parent rule (ALIGN_PARENT_*,
	 * CENTER_*) added when it needs no anchor; translucent draws it at half strength.
	 */
	public View skinDivider(int width, int height, int left, int top, int right, int bottom, int rule, boolean translucent) {
		View divider = new View(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(left, top, right, bottom);
		// RelativeLayout numbers ALIGN_PARENT_LEFT through CENTER_VERTICAL as one consecutive run,
		// so this range takes exactly those parent rules; any other value, such as 0 or -1, adds
		// no rule.
		if (rule >= RelativeLayout.ALIGN_PARENT_LEFT && rule <= RelativeLayout.CENTER_VERTICAL) {
			params.addRule(rule);
		}
		divider.setLayoutParams(params);
		// translucent gives white at alpha 128.
		divider.setBackgroundColor(translucent ? Color.argb(128, 255, 255, 255) : Color.WHITE);
		return divider;
	}

	/**
	 * An icon of width × height beside the text ("left" or "right"), padding px apart.
	 */
	public void setDrawableIcons(TextView label, int drawable, int width, int height, String side, int padding) {
		Drawable icon = mContext.getResources().getDrawable(drawable);
		// setCompoundDrawables draws the icon at its bounds, so without these bounds it would have
		// no size.
		icon.setBounds(0, 0, width, height);
		// Any side other than "right", including null, puts the icon on the left.
		if ("right".equals(side)) {
			label.setCompoundDrawables(null, null, icon, null);
		} else {
			label.setCompoundDrawables(icon, null, null, null);
		}
		label.setCompoundDrawablePadding(padding);
	}

	/**
	 * Gives both labels the width of the wider one, so the icons beside them line up.
	 */
	public void fitIconsPosition(TextView first, TextView second) {
		// Each label is measured at its natural width; setWidth then fixes both widths in pixels,
		// so later text changes do not resize them.
		first.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		second.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = Math.max(first.getMeasuredWidth(), second.getMeasuredWidth());
		first.setWidth(width);
		second.setWidth(width);
	}

	public int getViewWidth(RelativeLayout view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Missing params, MATCH_PARENT or WRAP_CONTENT all give the screen width.
		return params != null && params.width > 0 ? params.width : mWidthScreen;
	}

	/**
	 * Centres a label in a box of the given width by its left margin.
	 */
	public void setGravityCenterHorizontal(int width, TextView label) {
		// Example: a box of 320 and a label 100 wide give a left margin of 110.
		setLeftMargin(label, (width - measuredWidth(label)) / 2);
	}

	public void setGravityCenterHorizontal(TextView label) {
		setGravityCenterHorizontal(mWidthScreen, label);
	}

	/**
	 * Ends a label at x (the right edge of the screen without x).
	 */
	public void setGravityRight(int x, AutoScaleTextView label) {
		// Example: on a 320 px screen with a margin of 15, x is 305, so a label 80 wide gets a
		// left margin of 225.
		setLeftMargin(label, x - measuredWidth(label));
	}

	public void setGravityRight(AutoScaleTextView label) {
		setGravityRight(mWidthScreen - mBackgroundMargin, label);
	}

	/**
	 * Starts a label at x.
	 */
	public void setGravityLeft(int x, AutoScaleTextView label) {
		setLeftMargin(label, x);
	}

	private static int measuredWidth(TextView label) {
		label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return label.getMeasuredWidth();
	}

	private static void setLeftMargin(TextView label, int left) {
		if (label.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) label.getLayoutParams()).leftMargin = Math.max(0, left);
			// The new margin takes effect only on the next layout pass.
			label.requestLayout();
		}
	}
}
