/*
 * Drives a horizontal carousel of weather skins. SkinSets builds the chosen set (controlMain) into
 * actualSet. The skin at index controlId is shown, with its neighbours at controlId + 1 (leftSkin)
 * and controlId - 1 (rightSkin) parked at the sides. Swipes go through changeSkin, which tweens
 * the three backgrounds with one shared TweenManager; for each move a background thread feeds
 * elapsed time to that manager on the UI thread about every 16 ms while mIsMoveSkin is true, and
 * the tween's end callback clears the flag and shifts the neighbours. mIsUp records whether the
 * text is raised, and the timestamp position and gradient backgrounds follow it; initSets must run
 * before initSkin.
 */
package mobi.cylerix.instaweather.skin;

import air.byss.mobi.instaweatherpro.R;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.interfaces.IReleaseable;
import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.AnimationUtils;

public class SkinsManager implements IReleaseable {

	/**
	 * Values of controlMain, matched by the switch in initSets; the constructor restores one of
	 * them from Settings.getLastSkinSet.
	 */
	public static final int OXYGEN_SET = 0;
	public static final int RAINBOW_SET = 1;
	public static final int VACATION_SET = 2;
	public static final int ATMOSPHERE_SET = 3;
	public static final int FORECAST_SET = 4;
	public static final int WEATHER_TV_SET = 5;
	public static final int LIFESTYLE_SET = 6;
	public static final int FRIENDS_SET = 7;
	public static final int WINTER_SET = 8;
	public static final int SPRING_SET = 9;
	public static final int HIPSTER_SET = 10;
	public static final int SUMMER_SET = 11;
	public static final int ANIMATED_1_SET = 12;
	public static final int ANIMATED_2_SET = 13;
	public static final int STARTER_PACK_SET = 14;
	public static final int WINTER_2015_SET = 15;

	/**
	 * Skins of the current set, replaced by initSets; the array order defines controlId, from
	 * index 0 at one end of the carousel to countSkin at the other.
	 */
	public SkinsBase[] actualSet;

	/**
	 * controlMain selects the skin set; controlId is the index of the visible skin within
	 * actualSet.
	 */
	public int controlMain = 0;
	public int controlId = 0;

	/**
	 * True while a tween-driven move runs: the ticker threads loop on it and the tween end
	 * callbacks set it back to false. newSkinSet also holds it true until the new set is shown.
	 */
	public boolean mIsMoveSkin = false;

	AsyncTask<Void, Void, Void> mNewSkinSetAsyncTask;
	MainFragment mFragment;

	protected WeatherModel mWeatherModel;
	protected LocalizationModel mLocalizationModel;

	int mWidthScreen;
	private int mHeightScreen;

	/**
	 * True when the skin text is raised; initSets sets it true, startSkinDown sets it false, and
	 * reverseSkinBackground and the timestamp placement read it.
	 */
	boolean mIsUp;

	/**
	 * Highest valid index of actualSet (length - 1), set in initSkin; the loops over the set run
	 * from 0 to countSkin inclusive.
	 */
	public int countSkin;
	/**
	 * leftSkin is actualSet[controlId + 1] and rightSkin is actualSet[controlId - 1]; either is
	 * null at an end of the set.
	 */
	SkinsBase actualSkin;
	SkinsBase leftSkin;
	private SkinsBase rightSkin;

	PageIndicator mIndicator;

	private SkinSets mSkinSets;

	/**
	 * Advances only when one of the ticker threads posts update(delta) to the UI thread, so a
	 * tween started here does nothing without a running ticker.
	 */
	TweenManager mTweenManager = new TweenManager();

	private Thread mAnimationViewLeftNewThread;
	private Thread mAnimationViewRightNewThread;
	private Thread mBackSkinThread;
	Thread mStartAnimationThread;
	Thread mMoveStartThread;

	private Timestamp mTimestamp;

	/**
	 * Set from outside; while true, onPause and onResume leave the animations of an animated skin
	 * alone.
	 */
	private boolean mIsProcessingAnimated = false;

	/**
	 * Builds the SkinSets helper, restores the last chosen set, loads it with initSets and starts
	 * at skin 0. The timestamp and AnimationSkin are set up only when the fragment is attached to
	 * an activity; otherwise mTimestamp stays null, which refreshTimestamp checks for.
	 */
	public SkinsManager(MainFragment fra,
						Resources r,
						RelativeLayout layoutSkins,
						WeatherModel model,
						LocalizationModel modelLocalization,
						int width, int height,
						PageIndicator mainPagerIndicator,
						FacebookFriendsContainer friends,
						Date todayDate){
		super();
		mFragment = fra;
		mWeatherModel = model;
		mLocalizationModel = modelLocalization;

		mWidthScreen = width;
		mHeightScreen = height;

		mIndicator = mainPagerIndicator;
		mSkinSets = new SkinSets(mFragment, layoutSkins, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, friends);
		mSkinSets.setTodayDate(todayDate);
		controlMain = Settings.getLastSkinSet();
		initSets();

		controlId = 0;

		FragmentActivity activity = getActivity();
		if(activity != null){
			mTimestamp = new Timestamp(activity, r, layoutSkins, mWidthScreen, 10, 12);
			mTimestamp.addTimeStamp();

			if(todayDate != null){
				// Passes the date on to the timestamp as well; SkinSets already received it above.
				setTodayDate(todayDate);
			}

			AnimationSkin.init(activity);
		}
	}

	/**
	 * Only stores the indices; nothing is rebuilt until initSets and initSkin, or reloadSkin, run.
	 */
	public void setSkinSetAndSkin(int skinSet, int skin){
		controlMain = skinSet;
		controlId = skin;
	}
	public int getSkinSet(){
		return controlMain;
	}
	
	public int getSkin(){
		return controlId;
	}

	public void refreshIndicator() {
		if(mIndicator != null){
			mIndicator.invalidate();
		}
	}

	/**
	 * Called when the fragment has new views, so later skins attach to the new layout and
	 * invalidations reach the new indicator.
	 */
	public void updateLayout(RelativeLayout layoutSkins, PageIndicator mainPagerIndicator) {
		mSkinSets.updateLayout(layoutSkins);
		mIndicator = mainPagerIndicator;
	}

	final FragmentActivity getActivity(){
		return  (mFragment == null)
				? null
				: mFragment.getActivity();
	}

	private Context getContext(){
		Activity activity = getActivity();
		return (activity == null)
				? null
				: activity.getApplicationContext();
	}
	
	final SlidingFragmentActivity getSlidingFragmentActivity(){
		return (mFragment == null)
				? null
				: mFragment.getSlidingFragmentActivity();
	}

	public void onPause(){
		// Only animated skins are reset, and not while mIsProcessingAnimated is set.
		if(actualSkin != null && !mIsProcessingAnimated && actualSkin instanceof SkinBaseAnimated){
			actualSkin.resetAnimations();
		}
	}

	public void onResume(){
		if(actualSkin != null && !mIsProcessingAnimated && actualSkin instanceof SkinBaseAnimated){
			// Resets before starting, so the animations begin again from their initial state.
			actualSkin.resetAnimations();
			actualSkin.animations();
		}
	}

	/**
	 * Releases every skin of the set and the timestamp; tweens, the loading task and threads are
	 * stopped in release instead.
	 */
	public void onDestroy(){
		if(actualSet != null){
			for(SkinsBase s : actualSet){
				s.release();
			}
		}

		if(mTimestamp != null){
			mTimestamp.release();
		}
	}

	/**
	 * Rebuilds actualSet for controlMain and marks the text as up. For example, controlMain = 3
	 * (ATMOSPHERE_SET) loads initAtmosphereSet; a value with no case hits default and keeps the
	 * previous actualSet. When called from newSkinSet this runs on a pool thread.
	 */
	public void initSets(){

		mIsUp = true;
		
		switch (controlMain) {
		case OXYGEN_SET:
			actualSet = mSkinSets.initOxygenSet();
			break;
		case RAINBOW_SET:
			actualSet = mSkinSets.initRainbowSet();
			break;
		case VACATION_SET:
			actualSet = mSkinSets.initVacationSet();
			break;
		case ATMOSPHERE_SET:
			actualSet = mSkinSets.initAtmosphereSet();
			break;
		case FORECAST_SET:
			actualSet = mSkinSets.initForecastSet();
			break;
		case WEATHER_TV_SET:
			actualSet = mSkinSets.initTVSet();
			break;
		case LIFESTYLE_SET:
			actualSet = mSkinSets.initLifestyleSet();
			break;
		case FRIENDS_SET:
			actualSet = mSkinSets.initFriendsSet();
			break;
		case WINTER_SET:
			actualSet = mSkinSets.initWinterSet();
			break;
		case SPRING_SET:
			actualSet = mSkinSets.initSpringSet();
			break;
		case HIPSTER_SET:
			actualSet = mSkinSets.initHipsterSet();
			break;
		case SUMMER_SET:
			actualSet = mSkinSets.initSummerSet();
			break;
		case ANIMATED_1_SET:
			actualSet = mSkinSets.initAnimated1Set();
			break;
		case ANIMATED_2_SET:
			actualSet = mSkinSets.initAnimated2Set();
			break;
		case STARTER_PACK_SET:
			actualSet = mSkinSets.initStarterPackSet();
			break;
		case WINTER_2015_SET:
			actualSet = mSkinSets.initWinter2015Set();
			break;

		default:
			break;
		}
	}

	/**
	 * Requires a filled actualSet and controlId inside it. It shows the skin at controlId and both
	 * neighbours, parks the neighbours at the sides and lowers every skin, then refreshes
	 * timestamp, padlock and gradients before starting the visible skin's animations. With a
	 * 5-skin set and controlId 0, countSkin is 4, leftSkin is index 1 and rightSkin is null.
	 */
	public SkinsBase initSkin(){
		countSkin = actualSet.length - 1;

		leftSkin = choiceSkin(controlId + 1);
		actualSkin = choiceSkin(controlId);
		rightSkin = choiceSkin(controlId - 1);
		
		skinLeftRight();

		// startSkinDown sets mIsUp to false at once, so the refreshes that follow already see the
		// lowered state although the Y moves are posted to the UI thread.
		startSkinDown();

		refreshTimestamp();

		refreshPadLock();

		setReversedSkinBackground();

		actualSkin.animations();

		return actualSkin;
	}

	public void removeAll(){
		if(leftSkin != null) leftSkin.removeText();
		if(actualSkin != null) actualSkin.removeText();
		if(rightSkin != null) rightSkin.removeText();
	}
	
	/**
	 * Shifts the three-skin window after a swipe tween ends. Direction 0 moves to rightSkin:
	 * controlId 3 becomes 2, the old left skin loses its text, and index 1 becomes the new
	 * rightSkin. Any other value moves the other way: controlId 3 becomes 4, and index 5 becomes
	 * leftSkin, or null if the set ends at 4.
	 */
	public void removeText(int direction){
		if (direction == 0) {
			controlId-- ;
			int backControl = controlId - 1;

			if (leftSkin != null) leftSkin.removeText();
			leftSkin = actualSkin;
			actualSkin = rightSkin;
			rightSkin = choiceSkin(backControl);
		}
		else {
			controlId++;
			int backControl = controlId + 1;

			if (rightSkin != null) rightSkin.removeText();
			rightSkin = actualSkin;
			actualSkin = leftSkin;
			leftSkin = choiceSkin(backControl);

		}
		// An open share layout is closed whenever the visible skin changes.
		mFragment.closeShareLayout();

		skinLeftRight();
		actualSkin.animations();
	}

	/**
	 * Full rebuild of the current set; with the fragment detached it returns null right after
	 * removing the texts. controlId falls back to 0 when the rebuilt set is too short for it, e.g.
	 * index 7 in a 5-skin set.
	 */
	public SkinsBase reloadSkin(){
		removeAll();

		if( getActivity() == null){
			return null;
		}

		initSets();
		
		if(controlId >= actualSet.length)
			controlId = 0;
		
		initSkin();
		initTouchSkins();
		refreshIndicator();

		return actualSkin;
	}

	/**
	 * Redraws the text of every skin in the set without rebuilding the set, then sets up the touch
	 * handling for the whole set again.
	 */
	public void reloadSkinText() {
		for (SkinsBase s : actualSet) {
			s.displayText();
		}
		
		initTouchSkins();
	}

	/**
	 * Needs mTimestamp, which the constructor creates only when an activity is attached.
	 */
	public void setTodayDate(Date date) {
		mSkinSets.setTodayDate(date);
		mTimestamp.setTodayDate(date);
	}

	/**
	 * Puts the neighbours at their side positions and resets their animations, so only the centre
	 * skin animates; then syncs timestamp, padlock and gradients with the new centre.
	 */
	public void skinLeftRight(){
		
		if(rightSkin != null){
			rightSkin.rightSkin();
			rightSkin.resetAnimations();
		}

		if(leftSkin != null){
			leftSkin.leftSkin();
			leftSkin.resetAnimations();
		}

		refreshTimestamp();
		refreshPadLock();
		setReversedSkinBackground();

	}
	
	/**
	 * Switches to another set without blocking the UI: buttons are turned off and mIsMoveSkin
	 * stays true until showSkinInToView runs. That call comes from whichever happens second, the
	 * background load finishing (mIsFinished) or the sliding menu closing (mIsClosed); both flags
	 * are set and checked on the UI thread.
	 */
	public void newSkinSet(int skinSet){
		
		mIsMoveSkin = true;
		mFragment.buttonsOff();
		removeAll();
		controlMain = skinSet;

		// The new set is shown only once it is loaded and the sliding menu has closed.
		mNewSkinSetAsyncTask = new AsyncTask<Void, Void, Void>() {

			long timeStart;
			boolean mIsFinished;
			boolean mIsClosed;

			@Override
			protected void onPreExecute() {

				mIsFinished = false;
				mIsClosed = false;

				// Registered before the load starts, so a menu close during loading is still
				// recorded.
				getSlidingFragmentActivity().getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {
					@Override
					public void onClosed() {
						mIsClosed = true;
						if (mIsFinished) {
							showSkinInToView();
						}
						mFragment.closeDrawerListenerEmpty();
					}
				});

			}

			@Override
			protected Void doInBackground(Void... arg0) {
				timeStart = System.currentTimeMillis();
				// actualSet is replaced here, off the UI thread.
				initSets();
				mNewSkinSetAsyncTask.isCancelled();

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// With the fragment detached, mIsFinished stays false, so a later menu close does
				// not show the set.
				if(getActivity() != null) {
                    mIsFinished = true;
                    if (mIsClosed) {
                        showSkinInToView();
                    }
                }
			}
		};

		// THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting
		// behind them on the serial executor.
		mNewSkinSetAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
	}

	/**
	 * Completes a set switch: lays out the skins around controlId, ends the move state, re-enables
	 * input and runs the alpha animation on the foreground layout.
	 */
	final void showSkinInToView() {
		initSkin();
		mIsMoveSkin = false;
		initTouchSkins();
		mFragment.buttonsOn();

		mIndicator.invalidate();

		if(mFragment != null && mFragment.mLayoutForeground != null){
			AnimationUtils.animateAlphaWithLayers(mFragment.mLayoutForeground, 200, 0, 1);
		}
	}

	public void initTouchSkins(){
		mSkinSets.initTouchSkins(actualSet);
	}
	
	/**
	 * Acts only when the text is down; startAnimation sets mIsUp before returning, so the
	 * timestamp and gradient refreshes here already use the new state.
	 */
	public void moveTextUp(){
		if (!mIsUp) {
			new AnimationViewUp(this, getContext()).startAnimation();
			refreshTimestamp();
			setReversedSkinBackground();
		}
	}
	
	public void moveTextDown(){
		if(mIsUp){
			new AnimationViewDown(this, getContext()).startAnimation();
			refreshTimestamp();
			setReversedSkinBackground();
		}
	}
	
	/**
	 * Direction 0 steps toward index 0; at index 0 the skin nudges sideways by an eighth of the
	 * screen width and back (75 ms each way), e.g. 135 px on a 1080 px wide screen. Any other
	 * direction steps toward countSkin; past the last skin the secondary menu opens with the
	 * fragment's mMore content.
	 */
	public void changeSkin(int direction){
		if (direction == 0) {
			if(controlId <= 0){

				TranslateAnimation translate = new TranslateAnimation(0f, mWidthScreen / 8, 0f, 0f);
				translate.setDuration(75);
				translate.setRepeatCount(1);
				translate.setRepeatMode(Animation.REVERSE);
				actualSkin.mSkinBackground.startAnimation(translate);
			}
			else {
				AnimationViewLeftNew();
			}
		}
		else {
			if(controlId >= countSkin){
				getActivity().getSupportFragmentManager()
						.beginTransaction()

						.replace(R.id.menu_frame_two, mFragment.mMore)
						.commit();
				getSlidingFragmentActivity().showSecondaryMenu();
			}
			else {
				AnimationViewRightNew();
			}
		}
	}

	/**
	 * Returns null for any index outside actualSet, which is how the carousel ends get a missing
	 * neighbour. The hardware layer is on only while show runs.
	 */
	private SkinsBase choiceSkin(int position){
		if(position < actualSet.length && position >= 0){
			SkinsBase base = actualSet[position];
			base.mSkinBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			base.show();
			base.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, null);
			return base;
		}else{
			return null;
		}
	}

	/**
	 * A View subclass used here for its context. startAnimation snaps every skin but the visible
	 * one to Y 0 and tweens the visible one there over 0.5 s with Back.OUT.
	 */
	class AnimationViewUp extends View implements ValueAnimator.AnimatorUpdateListener{

		final SkinsManager manager;

		public AnimationViewUp(SkinsManager skinsManager, Context context) {
			super(context);
			manager = skinsManager;
		}

		public void startAnimation() {
			manager.mIsUp = true;
			manager.mIsMoveSkin = true;

			for (int i = 0; i <= manager.countSkin; i++) {
				if(manager.controlId != i)
					manager.actualSet[i].mSkinBackground.setY(0);
			}
			
			Tween.to(manager.actualSkin.mSkinBackground, SkinAccessor.Y, 0.5f)
				.target(0)
				.ease(Back.OUT)
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						manager.mIsMoveSkin = false;
					}
				})
				.start(manager.mTweenManager);

			// Ticker: the first pass only records the time; each later pass posts the seconds
			// since the previous pass, e.g. 17 ms gives delta 0.017. It stops once the tween
			// callback clears mIsMoveSkin or the activity is gone.
			manager.mStartAnimationThread = new Thread(new Runnable() {

				private long lastMillis = -1;

				public void run() {
					while(manager.mIsMoveSkin) {

						if(lastMillis > 0) {
							long newMillis = System.currentTimeMillis();
							final float delta = (newMillis - lastMillis) / 1000f;
							Activity activity = manager.getActivity();
							if(activity == null) return;
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									manager.mTweenManager.update(delta);

								}
							});
							lastMillis = newMillis;

						}
						else
							lastMillis = System.currentTimeMillis();

						// An interrupt is caught and the loop goes on; only mIsMoveSkin or a
						// missing activity end it.
						try { Thread.sleep(16); } catch (InterruptedException ex) { }
					}
				}
			});

			manager.mStartAnimationThread.start();

		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			invalidate();
		}

	}

	class AnimationViewDown extends View implements ValueAnimator.AnimatorUpdateListener{

		final SkinsManager manager;

		public AnimationViewDown(SkinsManager skinsManager, Context context) {
			super(context);
			manager = skinsManager;
		}

		public void startAnimation() {
			manager.mIsUp = false;
			manager.mIsMoveSkin = true;

			// The down position puts a skin's bottom at y = screen width: a 400 px tall background
			// on a 1080 px wide screen goes to Y 680. Each skin uses its own measured height.
			int SKIN_MOVE_DOWN = manager.mWidthScreen - manager.actualSkin.mSkinBackground.getMeasuredHeight();

			for (int i = 0; i <= manager.countSkin; i++) {
				if(manager.controlId != i){
					int SKIN_DOWN = manager.mWidthScreen - manager.actualSet[i].mSkinBackground.getMeasuredHeight();
					manager.actualSet[i].mSkinBackground.setY(SKIN_DOWN);
				}
			}
			
			Tween.to(manager.actualSkin.mSkinBackground, SkinAccessor.Y, 0.5f)
				.target(SKIN_MOVE_DOWN)
				.ease(Back.OUT)
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						manager.mIsMoveSkin = false;
					}
				})
				.start(manager.mTweenManager);

			manager.mStartAnimationThread = new Thread(new Runnable() {

				private long lastMillis = -1;

				public void run() {
					while(manager.mIsMoveSkin) {

						if(lastMillis > 0) {
							long newMillis = System.currentTimeMillis();
							final float delta = (newMillis - lastMillis) / 1000f;
							Activity activity = manager.getActivity();
							if(activity == null) return;
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									manager.mTweenManager.update(delta);

								}
							});
							lastMillis = newMillis;

						}
						else
							lastMillis = System.currentTimeMillis();

						try { Thread.sleep(16); } catch (InterruptedException ex) { }
					}
				}
			});

			manager.mStartAnimationThread.start();

		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			invalidate();
		}

	}

	/**
	 * Returns a partly dragged carousel to rest in 0.2 s: the left neighbour goes to +width, the
	 * right neighbour to -width and the visible skin to X 0. The ticker starts only when there is
	 * a visible skin, whose callback ends the move.
	 */
	public void backSkin(){
		mIsMoveSkin = true;

		if(leftSkin != null)
			Tween.to(leftSkin.mSkinBackground, SkinAccessor.X, 0.2f)
				.target(mWidthScreen)
				.start(mTweenManager);
		
		if(rightSkin != null)
			Tween.to(rightSkin.mSkinBackground, SkinAccessor.X, 0.2f)
				.target(-mWidthScreen)
				.start(mTweenManager);

		if(actualSkin != null){
			Tween.to(actualSkin.mSkinBackground, SkinAccessor.X, 0.2f)
				.target(0)
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						mIsMoveSkin = false;
					}
				})
				.start(mTweenManager);

			// Advances the tweens on the UI thread roughly every 16 ms until the move ends.
			mBackSkinThread = new Thread(new Runnable() {

				private long lastMillis = -1;

				public void run() {
					while(mIsMoveSkin) {

						if(lastMillis > 0) {
							final long newMillis = System.currentTimeMillis();
							final float delta = (newMillis - lastMillis) / 1000f;
							Activity activity = getActivity();
							if(activity == null) return;
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									mTweenManager.update(delta);

								}
							});
							lastMillis = newMillis;

						}
						else
							lastMillis = System.currentTimeMillis();

						try { Thread.sleep(16); } catch (InterruptedException ex) { }
					}
				}
			});

			mBackSkinThread.start();

		}
	}

	/**
	 * Slides the visible skin to +width while rightSkin slides in to X 0. The end callback shifts
	 * the window with removeText(0) before clearing mIsMoveSkin and redrawing the indicator, so
	 * controlId changes only after the slide ends.
	 */
	private void AnimationViewLeftNew() {
		mIsMoveSkin = true;
		if(rightSkin != null)
			Tween.to(rightSkin.mSkinBackground, SkinAccessor.X, 0.2f)
				.target(0)
				.start(mTweenManager);
		
		Tween.to(actualSkin.mSkinBackground, SkinAccessor.X, 0.2f)
			.target(mWidthScreen)
			.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					removeText(0);
					mIsMoveSkin = false;
					mIndicator.invalidate();
				}
			})
			.start(mTweenManager);

		mAnimationViewLeftNewThread = new Thread(new Runnable() {

			private long lastMillis = -1;

			public void run() {
				while(mIsMoveSkin) {

					if(lastMillis > 0) {
						long newMillis = System.currentTimeMillis();
						final float delta = (newMillis - lastMillis) / 1000f;
						Activity activity = getActivity();
						if(activity == null) return;
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mTweenManager.update(delta);

							}
						});
						lastMillis = newMillis;

					}
					else
						lastMillis = System.currentTimeMillis();

					// Here an interrupt from release ends the loop.
					try { Thread.sleep(16); } catch (InterruptedException ex) { break; }
				}
			}
		});

		mAnimationViewLeftNewThread.start();

	}
	
/**
 * Mirror of AnimationViewLeftNew: the visible skin leaves to -width, leftSkin slides in to X 0,
 * and the callback calls removeText(1), which raises controlId by one.
 */
private void AnimationViewRightNew() {
	mIsMoveSkin = true;
	if(leftSkin != null)
		Tween.to(leftSkin.mSkinBackground, SkinAccessor.X, 0.2f)
			.target(0)
			.start(mTweenManager);
	
	Tween.to(actualSkin.mSkinBackground, SkinAccessor.X, 0.2f)
		.target(-mWidthScreen)
		.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				removeText(1);
				mIsMoveSkin = false;
				mIndicator.invalidate();
			}
		})
		.start(mTweenManager);

	mAnimationViewRightNewThread = new Thread(new Runnable() {

		private long lastMillis = -1;

		public void run() {
			while(mIsMoveSkin) {

				if(lastMillis > 0) {
					long newMillis = System.currentTimeMillis();
					final float delta = (newMillis - lastMillis) / 1000f;
					Activity activity = getActivity();
					if(activity == null) return;
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mTweenManager.update(delta);

						}
					});
					lastMillis = newMillis;

				}
				else
					lastMillis = System.currentTimeMillis();

				try { Thread.sleep(16); } catch (InterruptedException ex) { }
			}
		}
	});

	mAnimationViewRightNewThread.start();

}
	/**
	 * Kills all tweens, cancels the set-loading task and interrupts each ticker thread that was
	 * started; mMoveStartThread also checks its interrupt flag in its loop condition.
	 */
	@Override
	public void release() {
		if(mTweenManager != null) mTweenManager.killAll();
		if(mNewSkinSetAsyncTask != null) mNewSkinSetAsyncTask.cancel(true);

		if(mBackSkinThread != null && !mBackSkinThread.isInterrupted()) mBackSkinThread.interrupt();
		if(mAnimationViewLeftNewThread != null && !mAnimationViewLeftNewThread.isInterrupted()) mAnimationViewLeftNewThread.interrupt();
		if(mAnimationViewRightNewThread != null && !mAnimationViewRightNewThread.isInterrupted()) mAnimationViewRightNewThread.interrupt();
		if(mStartAnimationThread != null && !mStartAnimationThread.isInterrupted()) mStartAnimationThread.interrupt();
		if(mMoveStartThread != null && !mMoveStartThread.isInterrupted()) mMoveStartThread.interrupt();
	}

	/**
	 * Sets mIsUp at once but posts the repositioning to the UI thread, so the Y moves may happen
	 * after the caller returns.
	 */
	private void startSkinDown(){
		mIsUp = false;

		FragmentActivity activity = getActivity();
		if(activity != null){
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i <= countSkin; i++) {
						RelativeLayout layout = actualSet[i].mSkinBackground;
						int y = mWidthScreen - layout.getMeasuredHeight();
						layout.setY(y);
					}
				}
			});
		}

	}
	
	/**
	 * Intro slide for sets of two or more skins: the visible skin starts one width to the left
	 * while leftSkin covers the screen. After 100 ms both bounce over 1.2 s, the visible skin to X
	 * 0 and leftSkin to +width. The initial setX needs a leftSkin, which exists when controlId is
	 * below the last index.
	 */
	public void moveStart(){
		if (actualSet.length < 2) {
			mIsMoveSkin = false;
		} else{
			actualSkin.mSkinBackground.setX(-mWidthScreen);
			leftSkin.mSkinBackground.setX(0);

			mIsMoveSkin = true;

			// new Handler() binds to the calling thread's looper, so this needs a thread with a
			// looper, normally the UI thread.
			new Handler().postDelayed(new Runnable() {
				public void run() {

					Tween.to(actualSkin.mSkinBackground, SkinAccessor.X, 1.2f)
						.target(0)
						.ease(Bounce.OUT)
						.setCallback(new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								mIsMoveSkin = false;
							}
						})
						.start(mTweenManager);
					if(leftSkin != null && leftSkin.mSkinBackground != null){
						Tween.to(leftSkin.mSkinBackground, SkinAccessor.X, 1.2f)
							.target(mWidthScreen)
							.ease(Bounce.OUT)
							.start(mTweenManager);
					}

					mMoveStartThread = new Thread(new Runnable() {

						private long lastMillis = -1;

						public void run() {
							while(mIsMoveSkin && !mMoveStartThread.isInterrupted()) {

								if(lastMillis > 0) {
									long newMillis = System.currentTimeMillis();
									final float delta = (newMillis - lastMillis) / 1000f;
									Activity activity = getActivity();
									if(activity == null) return;
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											mTweenManager.update(delta);

										}
									});
									lastMillis = newMillis;

								}
								else
									lastMillis = System.currentTimeMillis();

								try { Thread.sleep(16); } catch (InterruptedException ex) { }
							}
						}
					});

					mMoveStartThread.start();

				}
			}, 100);

		}
	}

	public void refreshTimestamp() {
		if(mTimestamp != null){
			mTimestamp.positionTimeStamp(getActualSkin(), isSkinUp());
		}
	}

	/**
	 * Only skins whose name matches one of these exactly, case included, get the gradient swap;
	 * the visible skin and both neighbours are checked.
	 */
	private void setReversedSkinBackground(){
		List<String> suitableSkins = Arrays.asList("HELLO_SUMMER",
									"SUMMER_2014",
									"GREETINGS_FROM-1",
									"SUMMER_HASLE",
									"SUMMER_ILOVE",
									"SUMMER_NOTFORWORK",
									"SUMMER_TIME",
									"Winter_2015_2",
									"Winter_2015_8",
									"Winter_2015_9");

	    if(suitableSkins.contains(actualSkin.getSkinName())){
	    	reverseSkinBackground(actualSkin);
	    }

	    if(leftSkin != null && suitableSkins.contains(leftSkin.getSkinName())){
	    	reverseSkinBackground(leftSkin);
	    }

	    if(rightSkin != null && suitableSkins.contains(rightSkin.getSkinName())){
	    	reverseSkinBackground(rightSkin);
	    }
	}

	/**
	 * The reverted gradient goes with raised text and the regular one with lowered text.
	 */
	private void reverseSkinBackground(SkinsBase skin){
		if(mIsUp){
			skin.mSkinBackground.setBackgroundResource(R.drawable.skin_bg_gradient_horizontal_reverted);
		} else{
			skin.mSkinBackground.setBackgroundResource(R.drawable.skin_bg_gradient_horizontal);
		}
	}

	public boolean isSkinUp() {
		return mIsUp;
	}

	public SkinsBase getActualSkin(){
		return  actualSkin;
	}

	public SkinsBase getLeftSkin() {
		return leftSkin;
	}

	public SkinsBase getRightSkin() {
		return rightSkin;
	}

	/**
	 * Shows the padlock for ONLY_INSTAPLACE skins in every version, and in the free version also
	 * for DISABLED and UNLOCK_FACEBOOK skins, with an image matching the block state; anything
	 * else hides it.
	 */
	public void refreshPadLock() {
		if(actualSkin.mBlockSkin == Constants.shareState.ONLY_INSTAPLACE ||
			(Settings.isVersionFree() && (actualSkin.mBlockSkin == Constants.shareState.DISABLED ||
					actualSkin.mBlockSkin == Constants.shareState.UNLOCK_FACEBOOK))){
			mFragment.setImagePadlock(actualSkin.mBlockSkin);
			mFragment.setVisibilityPadLock(true);
		}else{
			mFragment.setVisibilityPadLock(false);
		}
	}

	/**
	 * Delegates to the static SkinSets check with the current set and skin indices.
	 */
	public boolean isSkinAvailableHistory(){
		return SkinSets.isSkinAvailableHistory(getSkinSet(), getSkin());
	}

	public boolean isProcessingAnimated() {
		return mIsProcessingAnimated;
	}

	public void setProcessingAnimated(boolean isProcessing){
		this.mIsProcessingAnimated = isProcessing;
	}
}
