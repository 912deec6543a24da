/*
 * Drives the skin carousel from raw touches on the skin views. On API 11+, onTouch drags the
 * current skin and its two neighbours with the finger. On release it picks one outcome: switch
 * skin, open the More panel, move the text up or down, or slide the skins back. Every accepted
 * event is also passed to a GestureDetector wrapping GestureListener, which handles taps and, on
 * old devices, flings. DOWN stores the three skins, the start time and the position that MOVE, UP
 * and CANCEL then rely on.
 */
package mobi.cylerix.instaweather.gesture;

import air.byss.mobi.instaweatherpro.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsManager;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;

public class PhotoGestureListener implements View.OnTouchListener {
	
	/**
	 * Speed threshold in raw pixels per millisecond, because the distances are screen pixels and
	 * event times are in milliseconds.
	 */
	private final double mSpeedLimit = 0.8;
	
	MainFragment mFragment;
	SkinsManager mSkinsManager;
	private float mLastMotionX,mLastMotionY;
	private double mStartTapTime;
	/**
	 * Screen width in pixels; half of it is the horizontal swipe distance and a quarter of it the
	 * vertical one.
	 */
	private int mWidthScreen;
	TextView mEdit;
	private SkinsBase mActualSkin, mLeftSkin, mRightSkin;
	private GestureDetector mGestureDetector;
	private Paint mLayerPaint = new Paint();
	/**
	 * Static, so isTouch reports a drag in progress on any instance; it is set on DOWN and cleared
	 * on UP or CANCEL.
	 */
	private static boolean mIsTouch = false;
	/**
	 * Which tappable area of the skin was hit; GestureListener.onSingleTapUp reads it.
	 */
	Constants.detectClickSkin mChoice;


	public PhotoGestureListener (MainFragment fragment, int width) {
		mFragment = fragment;
		mSkinsManager = mFragment.mSkinsManager;
		// The detector gets the application context, which is null when the fragment has no
		// activity yet.
		mGestureDetector = new GestureDetector(getContext(), new GestureListener(this));
		mWidthScreen = width;
	}


	final SlidingFragmentActivity getSlidingFragmentActivity() {

		return null == mFragment ? null : mFragment.getSlidingFragmentActivity();
	}


	private Context getContext() {

		FragmentActivity activity = getActivity();
		return null == activity ? null : activity.getApplicationContext();
	}


	final FragmentActivity getActivity() {

		return null == mFragment ? null : mFragment.getActivity();
	}


	public void setChoice(Constants.detectClickSkin choice) {

		mChoice = choice;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Touches are ignored while the manager is moving skins, when the preview has skin
		// gestures disabled, or when there is no current skin.
		if (!mSkinsManager.mIsMoveSkin) {
			if (mFragment.mPreviewCamera.mIsGestureSkin && null != mSkinsManager.getActualSkin()) {
				// Remembers the touched TextView so the edit dialog knows which text to change.
				if (v instanceof TextView) {
					mEdit = (TextView) v;
				}

				if (Build.VERSION.SDK_INT > 10) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mIsTouch = true;
							mActualSkin = mSkinsManager.getActualSkin();
							mLeftSkin = mSkinsManager.getLeftSkin();
							mRightSkin = mSkinsManager.getRightSkin();

							// Hardware layers make the per-move setX translations cheap;
							// clearSkinLayers removes them on UP or CANCEL.
							mActualSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_HARDWARE, mLayerPaint);

							if (null != mLeftSkin) {
								mLeftSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_HARDWARE, mLayerPaint);
							}
							if (null != mRightSkin) {
								mRightSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_HARDWARE, mLayerPaint);
							}

							mStartTapTime = event.getEventTime();
							mLastMotionX = event.getRawX();
							mLastMotionY = event.getRawY();
							break;

						case MotionEvent.ACTION_UP:
							mIsTouch = false;
							// False means no DOWN was recorded, so there are no start values to
							// compare against.
							if (!clearSkinLayers()) return false;

							// The tests run in order: distance left, distance right, speed right,
							// speed left, then vertical distance and vertical speed. The first
							// match wins, and when nothing breaks out, backSkin below returns the
							// skins to rest.
							final float tx = event.getRawX();
							// Example: on a 1080 px wide screen, integer division gives a
							// horizontal threshold of 540 px. A 600 px drag to the left therefore
							// changes the skin whatever its speed.
							final double timeTap = event.getEventTime() - mStartTapTime;

							//dx
							if (mLastMotionX - tx > mWidthScreen / 2) {
								AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");
								if (mSkinsManager.controlId != mSkinsManager.countSkin) {
									mSkinsManager.changeSkin(1);
									break;
								}
								else
								{
									// At the last skin (controlId equals countSkin) the More panel
									// opens instead. There is no break, so backSkin below also
									// slides the dragged skin back.
									mFragment.addFragment(R.id.menu_frame_two, mFragment.mMore);
									getSlidingFragmentActivity().showSecondaryMenu();

								}
							}
							else if (mLastMotionX - tx < -mWidthScreen / 2) {
								AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");
								// At the first skin (controlId 0) there is nothing to go back to,
								// so the skin just slides back.
								if (mSkinsManager.controlId != 0)
									mSkinsManager.changeSkin(0);
								else mSkinsManager.backSkin();
								break;
							}
							// check speed of motion
							else if ((tx - mLastMotionX) / timeTap > mSpeedLimit) {
								// A short fast drag also counts: 200 px to the right in 150 ms is
								// 1.33 px/ms, above 0.8, so it acts like a right swipe.
								AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");
								if (mSkinsManager.controlId != 0) {
									mSkinsManager.changeSkin(0);
								}
								else mSkinsManager.backSkin();
								break;

							} else if ((tx - mLastMotionX) / timeTap < -mSpeedLimit) {
								AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");
								if (mSkinsManager.controlId != mSkinsManager.countSkin) {
									mSkinsManager.changeSkin(1);
									break;
								}
								else
								{
									mFragment.addFragment(R.id.menu_frame_two,mFragment.mMore);
									getSlidingFragmentActivity().showSecondaryMenu();
								}
							}
							// move texts if you didnt swipe left or right
							else {
								final float ty = event.getRawY();
								// Vertical thresholds also come from the screen width; on 1080 px
								// a rise of more than 270 px moves the text up, since raw Y
								// shrinks upward.
								if (mLastMotionY - ty > mWidthScreen / 4) {
									AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");
									// Snaps any horizontal offset left by the drag back to rest
									// before moving the text.
									restartSkin();
									mSkinsManager.moveTextUp();
									break;
								} else if (mLastMotionY - ty < -mWidthScreen / 4) {
									AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");
									restartSkin();
									mSkinsManager.moveTextDown();
									break;
								} else if ((ty - mLastMotionY) / timeTap < -mSpeedLimit) {
									AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");
									restartSkin();
									mSkinsManager.moveTextUp();
									break;
								} else if ((ty - mLastMotionY) / timeTap > mSpeedLimit){
									AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");
									restartSkin();
									mSkinsManager.moveTextDown();
									break;
								}
							}
							// change skin to its original position
							mSkinsManager.backSkin();

							break;

						case MotionEvent.ACTION_CANCEL:
							mIsTouch = false;
							// Puts the skins back at rest, but only if a DOWN had stored them.
							if (clearSkinLayers()) {
								restartSkin();
							}
							break;

						case MotionEvent.ACTION_MOVE:
							// animate only skins (leftSkin, actualSkin, rightSkin) not the whole PreviewCamera
							float tmpx = event.getRawX();
							// Example: width 1080 and dx -200 put the current skin at -200,
							// mLeftSkin at 880 and mRightSkin at -1280. Neighbours are only moved
							// when one exists on that side of controlId.
							float dx = tmpx - mLastMotionX;
							if (mSkinsManager.controlId != mSkinsManager.countSkin && null != mLeftSkin && null != mLeftSkin.mSkinBackground)
								mLeftSkin.mSkinBackground.setX(mWidthScreen + dx);

							if (mSkinsManager.controlId != 0 && null != mRightSkin && null != mRightSkin.mSkinBackground)
								mRightSkin.mSkinBackground.setX(dx - mWidthScreen);

							if (null != mActualSkin && null != mActualSkin.mSkinBackground)
								mActualSkin.mSkinBackground.setX(dx);
							break;

					}
				}

				// The detector's result is this listener's result; onDown returning true keeps the
				// rest of the touch coming here.
				return mGestureDetector.onTouchEvent(event);
			}
		}
		return false;
	}


	/**
	 * Takes the skins off their drag layers; false when this listener has no skin (it saw no DOWN).
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private boolean clearSkinLayers() {
		if (null == mActualSkin)
			return false;
		mActualSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, mLayerPaint);
		if (null != mLeftSkin)
			mLeftSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, mLayerPaint);
		if (null != mRightSkin)
			mRightSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, mLayerPaint);
		return true;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void restartSkin() {

		// Restores the layout MOVE produces at dx 0; needs mActualSkin, which the callers only
		// reach after clearSkinLayers has confirmed it.
		mActualSkin.mSkinBackground.setX(0);
		if (null != mLeftSkin)
			mLeftSkin.mSkinBackground.setX(mWidthScreen);
		if (null != mRightSkin)
			mRightSkin.mSkinBackground.setX(-mWidthScreen);
	}


	/**
	 * Lets other code know whether a skin drag is in progress on API 11+.
	 */
	public static boolean isTouch() {

		return mIsTouch;
	}

}
