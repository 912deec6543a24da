/*
 * Owns one TextView in the given layout that shows a date and time next to the active skin.
 * addTimeStamp must run first to create the hidden label. positionTimeStamp then fills and places
 * it on each call, and it does nothing before addTimeStamp or after release. setTodayDate pins the
 * moment that is shown; while it is null, the clock is read afresh on every positioning.
 */
package mobi.cylerix.instaweather.skin;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.DateFormat;
import java.util.Date;

import mobi.cylerix.instaweather.settings.Settings;

/**
 * The date and time stamp beside the current skin, when the settings want one: the time of an
 * imported picture, else the current time, renewed each time the skin manager positions it.
 */
public class Timestamp {

	private final FragmentActivity mActivity;
	private final RelativeLayout mLayout;
	private final int mWidthScreen;
	private final float mTextSize;
	private final int mMargin;
	private TextView mLabel;
	private Date mTodayDate;

	/**
	 * textSize is for a 320 px wide screen; margin is in such pixels too.
	 */
	public Timestamp(FragmentActivity activity, Resources resources, RelativeLayout layout, int widthScreen, int textSize, int margin) {
		mActivity = activity;
		mLayout = layout;
		mWidthScreen = widthScreen;
		// Scaled to this screen as a float: textSize 12 on a 1080 px screen gives 40.5 px.
		mTextSize = textSize * widthScreen / 320f;
		// Integer arithmetic truncates: margin 8 on a 1080 px screen gives 8640 / 320 = 27 px.
		mMargin = margin * widthScreen / 320;
	}

	public void addTimeStamp() {
		mLabel = new TextView(mActivity);
		mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mLabel.setTextColor(Color.WHITE);
		mLabel.setShadowLayer(2, 1, 1, Color.BLACK);
		mLabel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// Starts hidden, so nothing shows until positionTimeStamp finds a skin and the setting
		// switched on.
		mLabel.setVisibility(View.GONE);
		mLayout.addView(mLabel);
	}

	public void setTodayDate(Date date) {
		mTodayDate = date;
	}

	/**
	 * Writes the time and puts the stamp at the right edge, below a skin at the top (isSkinUp)
	 * or above a skin at the bottom.
	 */
	public void positionTimeStamp(SkinsBase skin, boolean isSkinUp) {
		if (mLabel == null) {
			return;
		}
		// The label is hidden rather than removed, so a later call can show it again without
		// rebuilding it.
		if (skin == null || !Settings.hasTimestamp()) {
			mLabel.setVisibility(View.GONE);
			return;
		}
		Date date = mTodayDate != null ? mTodayDate : new Date(System.currentTimeMillis());
		mLabel.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " "
				+ android.text.format.DateFormat.getTimeFormat(mActivity).format(date));
		// Measured by hand because setX needs the width before any layout pass has run.
		mLabel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Right-aligned: with a 1080 px width, a 300 px label and a 27 px margin, x is 753.
		mLabel.setX(mWidthScreen - mLabel.getMeasuredWidth() - mMargin);
		float skinTop = skin.mSkinBackground.getY();
		mLabel.setY(isSkinUp ? skinTop + skin.getSkinBackgroundHeight() + mMargin : skinTop - mLabel.getMeasuredHeight() - mMargin);
		mLabel.setVisibility(View.VISIBLE);
	}

	public void release() {
		if (mLabel != null && mLabel.getParent() != null) {
			((ViewGroup) mLabel.getParent()).removeView(mLabel);
		}
		// Once nulled, every positionTimeStamp call is a no-op until addTimeStamp builds a new
		// label.
		mLabel = null;
	}
}
