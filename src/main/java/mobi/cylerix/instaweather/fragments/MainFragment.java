/*
 * Runs the app's main camera screen. It hosts a CameraPreview with a SkinsManager weather overlay
 * on top, two sliding side menus filled with list fragments, and a row of share buttons, and it
 * swaps the bottom menu controller as the user moves between taking a picture, recording video and
 * sharing. onCreate registers the network and timer receivers, builds the models and drawer
 * fragments, and installs the NetworkController listener through which location and weather
 * results arrive. onActivityCreated binds the views, sizes the bars, creates the preview and
 * either asks for a location or handles an incoming share intent. Gallery imports read a capture
 * place and time so that weather for that moment can be fetched, and every share path funnels into
 * share().
 */
package mobi.cylerix.instaweather.fragments;

import air.byss.mobi.instaweatherpro.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.maps.model.LatLng;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.cylerix.instaweather.activity.ActivityWhatNew;
import mobi.cylerix.instaweather.camera.AnimatedSkinProcessing;
import mobi.cylerix.instaweather.camera.CameraPreview;
import mobi.cylerix.instaweather.camera.CameraPreview.MediaRecorderListener;
import mobi.cylerix.instaweather.controllers.NetworkController;
import mobi.cylerix.instaweather.data.wunderground.LocationVO;
import mobi.cylerix.instaweather.drawer.FriendAddListFragment;
import mobi.cylerix.instaweather.drawer.FriendListFragment;
import mobi.cylerix.instaweather.drawer.GoogleListFragment;
import mobi.cylerix.instaweather.drawer.LocateListFragment;
import mobi.cylerix.instaweather.drawer.MenuListFragment;
import mobi.cylerix.instaweather.drawer.MoreListFragment;
import mobi.cylerix.instaweather.events.AddPhotoEvent;
import mobi.cylerix.instaweather.events.CameraFilterVisibilityEvent;
import mobi.cylerix.instaweather.events.CameraFlashVisibilityEvent;
import mobi.cylerix.instaweather.events.CropEnabledEvent;
import mobi.cylerix.instaweather.events.GoogleVenuesDetailsEvent;
import mobi.cylerix.instaweather.events.NetworkChangeEvent;
import mobi.cylerix.instaweather.events.OfflineModeEvent;
import mobi.cylerix.instaweather.events.RefreshModelEvent;
import mobi.cylerix.instaweather.events.SurfaceChangedEvent;
import mobi.cylerix.instaweather.gesture.PhotoGestureListener;
import mobi.cylerix.instaweather.interfaces.IMainMenuListener;
import mobi.cylerix.instaweather.interfaces.IOverlay;
import mobi.cylerix.instaweather.interfaces.IReleaseable;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.managers.OfflineActionManager;
import mobi.cylerix.instaweather.menu.AbstractMainMenuController;
import mobi.cylerix.instaweather.menu.RecordVideoMainMenuController;
import mobi.cylerix.instaweather.menu.SharePictureMainMenuController;
import mobi.cylerix.instaweather.menu.ShareVideoMainMenuController;
import mobi.cylerix.instaweather.menu.TakePictureMainMenuController;
import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.FacebookVenuesModel;
import mobi.cylerix.instaweather.model.FoursquareModel;
import mobi.cylerix.instaweather.model.GoogleVenuesModel;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.model.WeatherFacebookModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.mp4parser.iso6709.ISO6709;
import mobi.cylerix.instaweather.other.AccessPro;
import mobi.cylerix.instaweather.other.RateMe;
import mobi.cylerix.instaweather.service.FacebookService;
import mobi.cylerix.instaweather.service.GPSLocationListener;
import mobi.cylerix.instaweather.service.HashtagService;
import mobi.cylerix.instaweather.service.NetworkService;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.shareAction;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.share.ShareComparator;
import mobi.cylerix.instaweather.share.ShareLogicModel;
import mobi.cylerix.instaweather.share.ShareVideoAction;
import mobi.cylerix.instaweather.skin.AnimationSkin;
import mobi.cylerix.instaweather.skin.PageIndicator;
import mobi.cylerix.instaweather.skin.SkinBaseAnimated;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsManager;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.tasks.DetectPictureSavedTask;
import mobi.cylerix.instaweather.tasks.GetWeatherForLocationTask;
import mobi.cylerix.instaweather.utils.APIUtils;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.AnimationUtils;
import mobi.cylerix.instaweather.utils.BitmapUtils;
import mobi.cylerix.instaweather.utils.CameraHelper;
import mobi.cylerix.instaweather.utils.DialogUtils;
import mobi.cylerix.instaweather.utils.FontUtils;
import mobi.cylerix.instaweather.utils.HashTagsUtils;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.OfflineUtils;
import mobi.cylerix.instaweather.utils.ParseLanguage;
import mobi.cylerix.instaweather.utils.PhotoUtils;
import mobi.cylerix.instaweather.utils.ResourcesUtils;
import mobi.cylerix.instaweather.utils.ScreenUtils;
import mobi.cylerix.instaweather.utils.ShareUtils;
import mobi.cylerix.instaweather.utils.StorageUtils;
import mobi.cylerix.instaweather.utils.UriUtils;
import mobi.cylerix.instaweather.utils.ViewUtils;
import mobi.cylerix.instaweather.view.OfflineWidget;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fragment for the main screen. It handles clicks itself through View.OnClickListener, and
 * release() frees its menus, camera, services and tasks.
 */
public class MainFragment extends Fragment implements View.OnClickListener, IReleaseable
{

	/**
	 * Values passed to viewShare to choose between the picture share controller and the video
	 * share controller.
	 */
	public static final int SHARE_TYPE_PICTURE = 0;
	public static final int SHARE_TYPE_VIDEO = 1;
	/**
	 * Request codes for startActivityForResult. onActivityResult dispatches on them, and a code it
	 * does not recognise goes to the superclass.
	 */
	public static final int REQUEST_PICK_IMAGE = 1;
	private static final int REQUEST_CROP_API_19 = 2;
	private static final int REQUEST_PICK_VIDEO = 3;
	private static final int REQUEST_TRIM_VIDEO = 4;
	/**
	 * Public so that code outside this class can start an activity with it. onActivityResult
	 * consumes it without doing anything, so the superclass never sees it.
	 */
	public static final int REQUEST_SHARE_TO_UNLOCK = 5;
	/**
	 * Duration in milliseconds of the bar colour fade that setBackgroundColor runs through
	 * AnimationUtils.animateColor.
	 */
	private static final long BACKGROUND_COLOR_ANIMATION_DURATION = 1000;
	/**
	 * Display rotation read once in onCreate and handed to the CameraPreview when it is created.
	 */
	private int mWindowRotation;
	private int mWidthScreen;
	/**
	 * Screen height. It is refreshed when recording starts and whenever video mode is entered or
	 * left, and setBarBackgroundColor and initLocationLayout use it to find where the bottom bars
	 * begin.
	 */
	private int mHeightScreen;
	/**
	 * Computed in initLocationLayout and passed to the CameraPreview constructor, so
	 * initLocationLayout must run before the preview is built.
	 */
	private int mActionBarHeight;
	private LayoutInflater mLayoutInflater;
	private ViewGroup mRootView;
	private WeatherModel mWeatherModel;
	LocalizationModel mLocalizationModel;
	private FoursquareModel mFoursquareModel;
	private FacebookVenuesModel mFacebookVenuesModel;
	private GoogleVenuesModel mGoogleVenuesModel;
	private FacebookFriendsContainer mFacebookFriendsContainer;
	/**
	 * True while the camera slider menu is hidden. Both setPhotoFromGallery overloads slide it
	 * down and flip the flag when it is open.
	 */
	Boolean mIsMenuOff = true;
	/**
	 * False after the shutter is pressed or a gallery photo is shown. viewCamera and viewRecording
	 * resume the preview only when this is false, and onResume resumes it only when it is true.
	 */
	boolean mIsCameraOn = true;
	boolean mPhotoFromCamera = false;
	/**
	 * True while the share slider is hidden. Each path that plays the slide-down animation flips
	 * the flag back to true.
	 */
	boolean mIsShareSliderOff = true;
	/**
	 * Decided in onActivityCreated from the API level, the 720p camcorder profile and whether any
	 * camera exists. It selects the take-picture layout and whether the video settings button is
	 * shown.
	 */
	Boolean mIsVideoAvaiable = true;
	public String mCurrentPhotoPath;
	public File pictureFile2;
	public SkinsManager mSkinsManager;
	public FacebookService mFacebookService;
	public PageIndicator mIndicator;
	/**
	 * Kept so that release() can cancel the "what's new" header check if it is still running.
	 */
	private AsyncTask<Void, Void, Boolean> mDetectWhatsNewPushASync;
	private HashtagService mHashtagService;
	private ProgressDialog mProgressDialog;
	AnimatedSkinProcessing mAnimatedSkinProcessing;
	/**
	 * These three flags copy the results of onMediaRecordingCompleted. mIsValidVideoDuration later
	 * gates sharing through isVideoSupportedForSharing.
	 */
	boolean mIsMinimalDurationVideoRecorded;
	boolean mIsValidVideoDuration;
	boolean mIsValidVideoSize;
	/**
	 * Last-Modified header fetched by detectWhatsNewPush on a background thread. It is saved to
	 * Settings when the badge on the menu button is tapped.
	 */
	String mLastModifiedString;
	Thread mOnMediaEncodingCompletedThread;

	private OfflineWidget mOfflineWidget;
	public RelativeLayout mLayoutMain;
	public LinearLayout mActionBar;
	public RelativeLayout mLayoutForeground;
	private LinearLayout mDownBar1;
	private LinearLayout mDownBar2;

	/**
	 * These two flags record whether each bar is currently opaque. Offline mode and the end of
	 * crop mode then repaint the bars with the new colour pair without changing their opacity.
	 */
	private boolean mIsOpaqueTopBackground = true;
	private boolean mIsOpaqueBottomBackground = true;
	private boolean mCanAnimateBackground = true;
	/**
	 * Current colour pair for the bars. It is set to the online colours in onCreate and switched
	 * by onOfflineMode.
	 */
	private int mBackgroundOpaqueColor;
	private int mBackgroundTransparentColor;
	LinearLayout mCameraMenu;
	private ImageView mBtnSettings2;
	Animation mAnimationUp;
	Animation mAnimationDown;

	TextView mTextChooseSkin;
	private ImageView mBtnFilter;
	private ImageView mBtnFlash;
	ImageView mBtnFlash2;
	private ImageView mBtnFilter2;
	ImageView mBtnMenu;
	private ImageView mBtnFriend;
	LinearLayout mBtnShareYouTube;
	private ImageView mPadlock;
	/**
	 * Set when a photo is accepted and when the chosen share target is GALLERY, and cleared on
	 * back navigation.
	 */
	public boolean saveGallery = false;
	/**
	 * While true, onBackPressed does nothing and still reports the back press as handled.
	 */
	public boolean mWait = false;
	File mPhotoGalleryFile;
	File mVideoFromGalleryFile;
	/**
	 * True in video mode. The shutter then records instead of taking a picture, the gallery button
	 * picks a video, and the second flash button drives the video flash.
	 */
	boolean mVideoScreen = false;
	/**
	 * These two flags track video encoding. share() uses them to decide whether to start encoding,
	 * wait for it, or share the finished file.
	 */
	boolean mIsVideoProccessingStarted = false;
	boolean mIsVideoProccessingFinished = false;
	/**
	 * Callbacks from whichever bottom menu controller is active. They move the screen between
	 * photo, video and share states.
	 */
	private IMainMenuListener mMainMenuListener = new IMainMenuListener()
	{
		@Override
		public void onMainMenuPhotoAccept()
		{
			// Accepting a photo disables the menu and share buttons, marks the picture for the
			// gallery and mutes the camera buttons.
			buttonsForRecord();
			saveGallery = true;
			buttonsDisableSound();
		}
		@Override
		public void onMainMenuPhotoAcceptNewRecord()
		{
			// Starting a new recording stops the skin from moving, disables the buttons and backs
			// the preview out of its current state. The switch to video mode is then posted 50 ms
			// later.
			mSkinsManager.mIsMoveSkin = false;
			buttonsOff();
			mPreviewCamera.onBackPressed();
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// The progress bar maximum comes from the preview's maximum duration, so
					// progress values are in the same units.
					mHeightScreen = ScreenUtils.height();
					mMediaRecorderProgressBar.setMax(mPreviewCamera.getMaxDuration());
					mMediaRecorderProgressBar.setProgress(0);
					mVideoScreen = true;
					hideMediaRecorderProgressBar();
					buttonsDisableSound();
					// Removing the foreground touch listener turns off photo gestures in video
					// mode. onBackPressed installs a new PhotoGestureListener when recording is
					// abandoned.
					mLayoutForeground.setOnTouchListener(null);
					createRecordVideoMenuController();
				}
			}, 50);
		}
		@Override
		public void onMainMenuPhotoCancel()
		{
			viewCamera();
		}
		@Override
		public void onMainMenuVideoAccept()
		{
			buttonsForRecord();
			// The preview gets the current model location before encoding starts, and the finished
			// flag is cleared so that share() waits for the new encoding.
			mPreviewCamera.setLatLng(getLatLng());
			mIsVideoProccessingFinished = false;
			mPreviewCamera.startEncodingVideoThread();

			mIsVideoProccessingStarted = true;
			mSkinsManager.mIsMoveSkin = false;
			viewShare(SHARE_TYPE_VIDEO);
			// The ternary flips the flag. This branch is entered only when the slider is open, so
			// the flag becomes true.
			if(!mIsShareSliderOff)
			{
				mSliderShare.startAnimation(mAnimationDown2);
				mIsShareSliderOff = (mIsShareSliderOff) ? false : true;
			}
			buttonsEnableSound();
		}
		@Override
		public void onMainMenuVideoCancel()
		{
			// Cancelling a video resets and hides the progress bar and brings the buttons and
			// their sounds back.
			hideMediaRecorderProgressBar();
			mMediaRecorderProgressBar.setProgress(0);
			buttonsOn();
			buttonsEnableSound();
		}
		@Override
		public void onMainMenuCancel()
		{
			// The cast activity is set only in onActivityCreated, so a cancel that arrives earlier
			// is ignored.
			if(mSlidingFragmentActivity != null) {
				mSlidingFragmentActivity.showContent();
			}
		}
	};
	/**
	 * Callbacks from CameraPreview for rendering the skin overlay and for tracking video encoding.
	 * createOverlay returns null until the foreground layout is bound.
	 */
	private IOverlay mOverlay = new IOverlay() {
		@Override public Bitmap createOverlay(int width, int height) {
			Bitmap bitmap = null;
			if (mLayoutForeground != null) {
				bitmap = createOverlayImpl(width, height);
			}
			return bitmap;
		}
		@Override public void onProcessingStarted() {
			// Encoding has started. The thicker processing bar replaces the recording bar and
			// restarts from zero.
			mIsVideoProccessingStarted = true;
			showMediaRecorderProcessingProgressBar();
			mMediaRecorderProgressBar.setProgress(0);
		}
		// Encoding has finished. The output URI is stored for sharing, and if the user tapped a
		// share target while encoding ran, that tap is replayed.
		@Override public void onProcessingFinished(Uri uri) {
			mShareVideoUri = uri;
			mIsVideoProccessingFinished = true;
			hideMediaRecorderProgressBar();
			mMediaRecorderProgressBar.setProgress(0);
			hideProgressDialog();
			if (mClickedShareProvider != null) {
				// The pending view is cleared before share() runs, so the stored tap is replayed
				// once and the call cannot pick it up again.
				View clickedShareProvider = mClickedShareProvider;
				mClickedShareProvider = null;
				share(clickedShareProvider);
			} else {
				buttonsOn();
			}
		}
		@Override public void onProcessingProgress(int progress) {
			mMediaRecorderProgressBar.setProgress(progress);
		}
	};
	/**
	 * True until the first successful weather result, which runs the one-time setup in
	 * onWeatherForLocationCompleteImpl. onCreate and onDestroyView set it back to true.
	 */
	private boolean mIsFirstStart;
	/**
	 * Limits the "no GPS fix" alert to once. onCreate and onResume clear it, so it can appear
	 * again after the screen resumes.
	 */
	boolean mIsIgnoreFirstTimeRunningApp;
	public GoogleListFragment mGoogleVenues;
	public LocateListFragment mLocate;
	public MenuListFragment mMenu;
	public MoreListFragment mMore;
	public FriendListFragment mFriend;
	public FriendAddListFragment mFriendAdd;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it keeps listening while the
	 * fragment is paused, unlike mBroadcastReceiver.
	 */
	private BroadcastReceiver mNetworkChangeBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Only the network-change action is acted on, using the online flag that
			// NetworkChangeEvent reads from the intent.
			if ("mobi.cylerix.instaweather.events.NetworkChangeEvent.EVENT_NETWORK_CHANGE".equals(action))
			{
				onNetworkChange(NetworkChangeEvent.isOnline(intent));
			}
		}
	};
	/**
	 * Receives the periodic timer tick, registered for the fragment's lifetime like the network
	 * receiver.
	 */
	private BroadcastReceiver mTimerBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if("mobi.cylerix.instaweather.events.TimerEvent.EVENT_TICK".equals(action))
			{
				onTimerTickEvent();
			}
		}
	};
	/**
	 * Dispatches the thirteen in-app event actions that registerBroadcastReceivers subscribes in
	 * onResume. onPause and release() unregister it, so events sent while the fragment is paused
	 * are not handled.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if ("mobi.cylerix.instaweather.events.SurfaceChangedEvent.EVENT_SURFACE_CHANGED".equals(action))
			{
				setBarBackgroundColor(SurfaceChangedEvent.getLeft(intent),
					SurfaceChangedEvent.getTop(intent), SurfaceChangedEvent.getRight(intent),
					SurfaceChangedEvent.getBottom(intent));
			}
			else if ("mobi.cylerix.instaweather.events.CameraFilterVisibilityEvent.EVENT_VISIBLE".equals(action))
			{
				setCameraFilterVisibility(CameraFilterVisibilityEvent.getVisibility(intent));
			}
			else if ("mobi.cylerix.instaweather.events.CameraFlashVisibilityEvent.EVENT_VISIBLE".equals(action))
			{
				setCameraFlashVisibility(CameraFlashVisibilityEvent.getVisibility(intent));
			}
			else if ("mobi.cylerix.instaweather.events.OfflineModeEvent.EVENT_OFFLINE_MODE".equals(action))
			{
				onOfflineMode(OfflineModeEvent.isEnabled(intent), OfflineModeEvent.hasOfflineWeather(intent));
			}
			else if ("mobi.cylerix.instaweather.events.RefreshModelEvent.EVENT_REFRESH".equals(action))
			{
				onRefreshModel(RefreshModelEvent.isLastLocation(intent));
			}
			else if ("mobi.cylerix.instaweather.events.GoogleVenuesDetailsEvent.EVENT_DETAILS".equals(action))
			{
				onGetGoogleVenuesDetails(GoogleVenuesDetailsEvent.getReference(intent));
			}
			else if ("mobi.cylerix.instaweather.events.AddPhotoEvent.EVENT_ADD".equals(action))
			{
				onAddPhoto(AddPhotoEvent.useExifData(intent));
			}
			else if ("mobi.cylerix.instaweather.events.EnvironmentSensorChangedEvent.EVENT_CHANGED".equals(action))
			{
				onEnvironmentSensorChanged();
			}
			else if ("mobi.cylerix.instaweather.events.HistoryCreditUsedEvent.EVENT_USED".equals(action))
			{
				onHistoryCreditUsed();
			}
			else if ("mobi.cylerix.instaweather.events.HistoryCreditsEmptyEvent.EVENT_EMPTY".equals(action))
			{
				onHistoryCreditsEmpty();
			}
			else if ("mobi.cylerix.instaweather.events.HistoryCreditsBoughtEvent.EVENT_BOUGHT".equals(action))
			{
				onHistoryCreditsBoughtEvent();
			}
			else if ("mobi.cylerix.instaweather.events.CropEnabledEvent.EVENT_CROP".equals(action))
			{
				onCropEnabledEvent(CropEnabledEvent.isEnabled(intent));
			}
			else if("mobi.cylerix.instaweather.events.UnlockFacebookEvent.UNLOCK_SKIN".equals(action))
			{
				onUnlockSkinEvent();
			}
		}
	};
	/**
	 * Host activity, cast in onActivityCreated. The cast requires the host to be a
	 * SlidingFragmentActivity, and it stays null before that call.
	 */
	SlidingFragmentActivity mSlidingFragmentActivity;
	public SlidingFragmentActivity getSlidingFragmentActivity()
	{
		return mSlidingFragmentActivity;
	}
	/**
	 * On each tick the skin's timestamp and text are refreshed. When online without valid weather,
	 * the missing step is retried: weather if a location is known, otherwise the location first.
	 */
	final void onTimerTickEvent()
	{
		if (mSkinsManager != null)
		{
			mSkinsManager.refreshTimestamp();
			mSkinsManager.reloadSkinText();
		}
		if (NetworkUtils.isOnline() && !ModelFacade.getWeatherModel().isValidWeatherData())
		{
			if(NetworkController.hasLocation())
			{
				NetworkController.getWeatherForLocation();
			}
			else
			{
				NetworkController.getLocation();
			}
		}
	}
	/**
	 * Marks the current skin as unlocked, saves the unlock under "name_skin_" followed by the skin
	 * name, and redraws the padlock. It needs mSkinsManager and a current skin to exist.
	 */
	final void onUnlockSkinEvent()
	{
		SkinsBase skin = mSkinsManager.getActualSkin();
		skin.mBlockSkin = shareState.ENABLED;
		Settings.unlockSkin("name_skin_" + skin.getSkinName());
		mSkinsManager.refreshPadLock();
	}
	Animation mAnimationDown2;
	Animation mAnimationUp2;
	LinearLayout mSliderShare;
	/**
	 * Crop mode paints both bars in the crop colour and hides their children. Leaving it restores
	 * each bar's colour according to its opacity flag.
	 */
	final void onCropEnabledEvent(boolean isEnabled)
	{
		String message = "isEnabled: " + isEnabled;
		if (isEnabled)
		{
			enableBackgroundColorForCrop();
			hideViewForCrop();
			// Records whether the offline widget was showing when crop started, so it reappears on
			// exit only if it had been visible.
			mIsOfflineWidget = ((mOfflineWidget != null) && (mOfflineWidget.getVisibility() == View.VISIBLE)) ? true : false;
			if (mIsOfflineWidget)
			{
				mOfflineWidget.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			disableBackgroundColorForCrop();
			showViewForCrop();
			if (mIsOfflineWidget && (mOfflineWidget != null))
			{
				mOfflineWidget.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * When credits are bought, the import that had stopped for lack of credits is retried, picture
	 * before video, and its pending flag is cleared. Pro users in offline mode also get their
	 * queued offline actions run.
	 */
	final void onHistoryCreditsBoughtEvent()
	{
		DialogUtils.showToast(getApplicationContext(), getString(R.string.history_credits_bought));
		if (Settings.hasNoCreditsDuringImportPicture())
		{
			onImportFromGallery(true);
			Settings.setNoCreditsDuringImport();
		}
		else if (Settings.hasNoCreditsDuringImportVideo())
		{
			onImportFromGallery(false);
			Settings.setNoCreditsDuringImport();
		}
		if (Settings.isVersionPro() && Settings.isOfflineModeEnabled())
		{
			Context applicationContext = getApplicationContext();
			OfflineActionManager.execute(applicationContext);
		}
	}
	final void onHistoryCreditsEmpty()
	{
		DialogUtils.showToast(getApplicationContext(), getString(R.string.history_credits_empty));
	}
	final void onHistoryCreditUsed()
	{
		DialogUtils.showToast(getApplicationContext(), getString(R.string.history_credit_used));
	}
	final void onEnvironmentSensorChanged()
	{
		if (mSkinsManager != null)
		{
			mSkinsManager.reloadSkinText();
		}
	}
	/**
	 * Chooses the bar colour pair from three states: offline with estimated data, offline with no
	 * data (which also shows an alert after 500 ms), or online (which dismisses any alert and
	 * hides the widget). The bars are then repainted, each keeping its opacity.
	 */
	final void onOfflineMode(boolean isOfflineModeEnabled, boolean hasOfflineWeather)
	{
		if (isOfflineModeEnabled)
		{
			showOfflineWidget(hasOfflineWeather);
			AnalyticsUtils.sendScreenStatistic("View Camera Offline");
			if (hasOfflineWeather)
			{
				AnalyticsUtils.sendStatistic("Offline", "has_offline_weather", "yellow");
				mBackgroundOpaqueColor = getResources().getColor(R.color.offline_estimated_background_opaque_color);
				mBackgroundTransparentColor = getResources().getColor(R.color.offline_estimated_background_transparent_color);
			}
			else
			{
				AnalyticsUtils.sendStatistic("Offline", "no_offline_weather", "red");
				mBackgroundOpaqueColor = getResources().getColor(R.color.offline_nodata_background_opaque_color);
				mBackgroundTransparentColor = getResources().getColor(R.color.offline_nodata_background_transparent_color);
				showAlertDialog(ResourcesUtils.getString(R.string.offline_mode_no_data_title),
					ResourcesUtils.getString(R.string.offline_mode_no_data_message),
					ResourcesUtils.getString(R.string.offline_mode_no_data_accept), null, 500, true);
			}
		}
		else
		{
			mBackgroundOpaqueColor = getResources().getColor(R.color.online_background_opaque_color);
			mBackgroundTransparentColor = getResources().getColor(R.color.online_background_transparent_color);
			releaseAlertDialog();
			hideOfflineWidget();
		}
		// Repainting through the opaque or transparent setter reapplies the newly chosen colours
		// while keeping each bar's opacity unchanged.
		if (mIsOpaqueTopBackground)
		{
			setColorOpaqueTopBarBackground();
		}
		else
		{
			setColorTransparentTopBarBackground();
		}
		if (mIsOpaqueBottomBackground)
		{
			setColorOpaqueBottomBarBackground();
		}
		else
		{
			setColorTransparentBottomBarBackground();
		}
	}
	/**
	 * Online with EXIF data, the stored gallery picture is imported. Pro users offline with no
	 * offline weather get a warning instead. Any other case does nothing.
	 */
	final void onAddPhoto(boolean useExifData)
	{
		String message = "useExifData: " + useExifData;
		if (NetworkUtils.isOnline() && useExifData)
		{
			onImportFromGallery(true);
		}
		else if (Settings.isVersionPro() &&
			Settings.isOfflineModeEnabled() && !NetworkUtils.isOnline() &&
			!ModelFacade.getWeatherModel().hasOfflineWeather())
		{
			AnalyticsUtils.sendStatistic("Offline", "no_offline_weather_add_photo", "");
			showAlertDialog(ResourcesUtils.getString(R.string.add_photo_offline_mode_title),
				ResourcesUtils.getString(R.string.add_photo_offline_mode_message),
				ResourcesUtils.getString(R.string.add_photo_offline_mode_accept), null, 500, true);
		}
	}
	/**
	 * Finds where and when the stored gallery item was captured and points the models at that
	 * moment. The file path comes from the MediaStore DATA column, falling back to the URI text. A
	 * picture's location is read from EXIF, a video's from its location metadata, and both fall
	 * back to the MediaStore latitude and longitude columns. With a location found, it chooses
	 * history or current weather, sets the skin date, caches the original location and asks for a
	 * geocode of the capture place and hour.
	 */
	private void onImportFromGallery(boolean isPicture)
	{
		String message;
		message = "isPicture: " + isPicture;
		// Runs only on API level 10 and above. On older devices the import is skipped.
		if (android.os.Build.VERSION.SDK_INT >= 10)
		{
			Uri uri;
			if (isPicture)
			{
				uri = StorageUtils.getStoredPhotoGalleryUri();
			}
			else
			{
				uri = StorageUtils.getStoredVideoGalleryUri();
			}
			message = "uri: " + uri;
			if (uri != null)
			{
				// The projection is never queried as a whole. Each column is read with its own
				// getFromMediaStore call, picked by index.
				String[] projection =
				{
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.LATITUDE,
					MediaStore.Images.Media.LONGITUDE,
					MediaStore.Images.Media.DATE_TAKEN
				};
				String data = UriUtils.getFromMediaStore(getApplicationContext(), uri, projection[0]);
				// If MediaStore has no path, the URI's string form is used as the data source for
				// EXIF or MediaMetadataRetriever.
				if (data == null)
				{
					data = uri.toString();
				}
				message = "data: " + data;
				if (data != null)
				{
					LatLng latLng = null;
					Date date = null;
					boolean hasLatLng = false;
					if (isPicture)
					{
						float[] latLngArray = null;
						try
						{
							// The array starts at zero and stays that way when the image has no
							// GPS tags. The check below then treats a coordinate with either value
							// exactly 0 as missing.
							latLngArray = new float[]
							{
								0.0f, 0.0f
							};
							ExifInterface exifInterface = new ExifInterface(data);
							exifInterface.getLatLong(latLngArray);
							String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
							if (dateTime != null)
							{
								// EXIF stores the date with colons between year, month and day.
								// The string is parsed in the device's default time zone. A parse
								// error is caught, which leaves date null, and the MediaStore
								// DATE_TAKEN column is used later instead.
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
								date = formatter.parse(dateTime);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						if ((latLngArray != null) && (latLngArray.length == 2) && ((latLngArray[0] != 0.0f) && (latLngArray[1] != 0.0f)))
						{
							latLng = new LatLng(latLngArray[0], latLngArray[1]);
							hasLatLng = true;
							message = "from EXIF latLng: " + latLng.toString();
						}
					}
					else
					{
						boolean exceptionThrowed = false;
						String location = null;
						// For videos the location metadata is an ISO 6709 string, which ISO6709
						// turns into latitude and longitude.
						MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
						try
						{
							metaRetriver.setDataSource(data);
							location = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
						}
						catch (Exception ex)
						{
						}
						// Released whether or not setDataSource succeeded. Any failure there is
						// swallowed and leaves location null, which sends the code to the
						// MediaStore fallback. (release declares IOException on newer SDKs.)
						try { metaRetriver.release(); } catch (IOException ex) { }
						if (location != null)
						{
							ISO6709 iso6709 = null;
							try
							{
								iso6709 = new ISO6709(location);
								latLng = new LatLng(iso6709.getLatitude(), iso6709.getLongitude());
							}
							catch (Exception ex)
							{
								exceptionThrowed = true;
							}
							// A coordinate is accepted only if parsing did not throw. Otherwise
							// hasLatLng stays false and the MediaStore columns are tried next.
							if ((iso6709 != null) && !exceptionThrowed)
							{
								hasLatLng = true;
								message = "from MediaMetadataRetriever location: " + location +
									" latLng: " + latLng;
							}
						}
					}
					// MediaStore fallback. Both columns must be present and numeric, and a parse
					// failure resets latLng to null.
					if (!hasLatLng)
					{
						String latitude = UriUtils.getFromMediaStore(getApplicationContext(), uri, projection[1]);
						String longitude = UriUtils.getFromMediaStore(getApplicationContext(), uri, projection[2]);
						if ((latitude != null) && (longitude != null))
						{
							try
							{
								latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
							}
							catch (Exception e)
							{
								e.printStackTrace();
								latLng = null;
							}
						}
					}
					// The capture time comes from the EXIF date when there is one. Otherwise it
					// comes from DATE_TAKEN in milliseconds, and failing that from the file's
					// last-modified time, which File reports as 0 for a missing file.
					if (latLng != null)
					{
						message = "from MediaStore latLng: " + latLng.toString();
						Calendar calendarTaken = Calendar.getInstance();
						String dateTaken = null;
						if (date != null)
						{
							calendarTaken.setTime(date);
						}
						else
						{
							dateTaken = UriUtils.getFromMediaStore(getApplicationContext(), uri, projection[3]);
							if (dateTaken == null)
							{
								File file = new File(data);
								dateTaken = String.valueOf(file.lastModified());
							}
							calendarTaken.setTimeInMillis(Long.parseLong(dateTaken));
						}
						int yearTaken = calendarTaken.get(Calendar.YEAR);
						// Calendar months start at 0, so 1 is added to give 1 to 12 for the
						// geocode request.
						int monthTaken = calendarTaken.get(Calendar.MONTH) + 1;
						int dayTaken = calendarTaken.get(Calendar.DAY_OF_MONTH);
						int hourTaken = calendarTaken.get(Calendar.HOUR_OF_DAY);
						Calendar calendarNow = Calendar.getInstance();
						boolean isSameDay = ((calendarNow.get(Calendar.YEAR) == yearTaken) &&
							(calendarNow.get(Calendar.MONTH) + 1 == monthTaken) &&
							(calendarNow.get(Calendar.DAY_OF_MONTH) == dayTaken));
						int hourNow = calendarNow.get(Calendar.HOUR_OF_DAY);
						message = "isSameDay: " + isSameDay + " hour taken: " + hourTaken +
							" now hour: " + hourNow;
						// Live weather is used only when the item was taken today within the last
						// three hours. For example, at 15h a photo from 13h passes isHoursPast(15,
						// 13, 3), while one from 11h or from yesterday switches to history
						// weather.
						if (isSameDay && isHoursPast(hourNow, hourTaken, 3))
						{
							GetWeatherForLocationTask.useHistoryWeather = false;
						}
						else
						{
							GetWeatherForLocationTask.useHistoryWeather = true;
						}
						Location location = new Location("gps");
						location.setLatitude(latLng.latitude);
						location.setLongitude(latLng.longitude);
						// Before the skins manager exists, the date is parked in ModelFacade.
						// initSkinManager reads it once and then clears it.
						if (mSkinsManager != null)
						{
							mSkinsManager.setTodayDate(calendarTaken.getTime());
						}
						else
						{
							ModelFacade.setTodayDate(calendarTaken.getTime());
						}
						// The original localization is cached only on the first import, while the
						// flag is still false. onBackPressed restores it when the imported photo
						// or video is dropped.
						if (!Settings.isLocationOrWeatherChangedDuringImport() &&
							ModelFacade.getLocalizationModel().hasResults())
						{
							ModelFacade.cacheLocalizationModel();
						}
						ModelFacade.getLocalizationModel().setLatitude(latLng.latitude);
						ModelFacade.getLocalizationModel().setLongitude(latLng.longitude);
						// GPS is turned off so that live fixes do not replace the imported
						// location. onBackPressed turns it back on.
						NetworkController.setIsGPSEnabled(false);
						NetworkController.getGeocodeFromLocation(location, yearTaken, monthTaken, dayTaken, hourTaken);
						Settings.setLocationOrWeatherChangedDuringImport(true);
						mSkinsManager.reloadSkin();
						if (isPicture)
						{
							AnalyticsUtils.sendStatistic("History", "gallery_import_picture_use_history",
								location.getLatitude() + "_" + location.getLongitude() + "_" +
									yearTaken + "_" + monthTaken + "_" + dayTaken + "_" + hourTaken);
						}
						else
						{
							AnalyticsUtils.sendStatistic("History", "gallery_import_video_use_history",
								location.getLatitude() + "_" + location.getLongitude() + "_" +
									yearTaken + "_" + monthTaken + "_" + dayTaken + "_" + hourTaken);
						}
						message = "dateTaken: " + dateTaken + " " + yearTaken + " " + monthTaken +
							" " + dayTaken + " " + hourTaken + " " + isSameDay;
					}
					else if (!NetworkController.hasLocation())
					{
						NetworkController.getLocation();
					}
				}
			}
		}
	}
	/**
	 * True when hourTaken lies within [hourNow - hoursPast, hourNow]. For example, with hourNow 2
	 * and hoursPast 3 the range is -1 to 2, so hours 0 to 2 pass. Hours from the evening before
	 * fail, and they have already failed the same-day test.
	 */
	private boolean isHoursPast(int hourNow, int hourTaken, int hoursPast)
	{
		return (hourTaken <= hourNow) && (hourTaken >= (hourNow - hoursPast));
	}
	AlertDialog mAlertDialog;
	/**
	 * Shows the dialog on the main thread after startDelay milliseconds, and does nothing if the
	 * fragment has been detached by then. The dialog is kept in mAlertDialog so that
	 * releaseAlertDialog can dismiss it.
	 */
	private void showAlertDialog(final String title, final String message, final String accept,
		final DialogInterface.OnClickListener acceptListener, long startDelay, final boolean cancelable)
	{
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (getActivity() == null)
				{
					return;
				}
				mAlertDialog = new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(accept, acceptListener)
					.setCancelable(cancelable)
					.create();
				mAlertDialog.show();
			}
		}, startDelay);
	}
	/**
	 * Same as showAlertDialog with a negative button added. It also stores its dialog in
	 * mAlertDialog.
	 */
	final void showGpsAlertDialog(final String title, final String message, final String accept,
		final DialogInterface.OnClickListener acceptListener, final String cancel, final DialogInterface.OnClickListener cancelListener, long
		startDelay, final boolean cancelable) {
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (getActivity() == null)
				{
					return;
				}
				mAlertDialog = new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(accept, acceptListener)
					.setNegativeButton(cancel, cancelListener)
					.setCancelable(cancelable)
					.create();
				mAlertDialog.show();
			}
		}, startDelay);
	}
	/**
	 * Dismisses and forgets the tracked dialog. Calling it when no dialog is tracked has no
	 * effect.
	 */
	final void releaseAlertDialog()
	{
		if (mAlertDialog != null)
		{
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
	}
	/**
	 * Stores the place reference in the localization model, then asks for weather at that place.
	 * onGetWeatherForPlaceComplete reports the result.
	 */
	final void onGetGoogleVenuesDetails(String reference)
	{
		ModelFacade.getLocalizationModel().setGoogleReference(reference);
		NetworkController.getWeatherForPlace(reference);
	}
	/**
	 * Offline, it only shows a toast. Online with isLastLocation, it reverse-geocodes the stored
	 * coordinates and, when a place reference is stored, also refetches that place's weather.
	 * Otherwise it requests a new location fix.
	 */
	final void onRefreshModel(boolean isLastLocation)
	{
		if (!NetworkUtils.isOnline())
		{
			Toast.makeText(getApplicationContext(), getString(R.string.check_your_internet_connection), Toast.LENGTH_LONG).show();
		}
		else
		{
			releaseAlertDialog();
			if (isLastLocation)
			{
				LocalizationModel localizationModel = ModelFacade.getLocalizationModel();
				// The provider name only labels the Location object. Its coordinates are copied
				// from the model.
				Location location = new Location(LocationManager.PASSIVE_PROVIDER);
				location.setLatitude(localizationModel.getLatitude());
				location.setLongitude(localizationModel.getLongitude());
				NetworkController.getGeocodeFromLocation(location);
				if (localizationModel.hasGoogleReference())
				{
					NetworkController.getWeatherForPlace(localizationModel.getGoogleReference());
				}
			}
			else
			{
				NetworkController.getLocation();
			}
		}
	}
	/**
	 * Whether the offline widget was visible when crop mode began, used to restore it when crop
	 * mode ends.
	 */
	private boolean mIsOfflineWidget = false;
	/**
	 * Looks up the widget and attaches its listener the first time only. With offline weather it
	 * builds a label from the observation time, for example "07:05", then the upper-case short
	 * month name in the default locale, the day, a comma and the year, followed by the upper-cased
	 * city, country or both when known.
	 */
	private void showOfflineWidget(boolean hasOfflineWeather)
	{
		if (mOfflineWidget == null)
		{
			mOfflineWidget = (OfflineWidget) findViewById(R.id.offlineWidget);
			mOfflineWidget.setViewListener(new OfflineWidget.IViewListener() {
				@Override public boolean onIsFacebookLogin() {
					// Logged in means the service has a session and that session is open.
					return (mFacebookService.mSession != null) && mFacebookService.mSession.isOpened();
				}
				@Override public void onFacebookLogin() {
					mFacebookService.createSession();
				}
				@Override public void onEditLocation() {
					// Editing the location opens the add-friend list in the right-hand menu.
					addFragment(R.id.menu_frame_two, mFriendAdd);
					mSlidingFragmentActivity.showSecondaryMenu(true);
				}
				@Override public void onTakePhoto(LatLng latLng) {
					// The offline widget supplies its own coordinates. The camera menu is hidden,
					// the preview takes those coordinates and the camera resumes.
					mCameraMenu.setVisibility(View.GONE);
					mPreviewCamera.setLatLng(latLng);
					mPreviewCamera.onResume();
				}
			});
		}
		if (mOfflineWidget != null)
		{
			String locationDateTaken = null;
			if (hasOfflineWeather)
			{
				Calendar currentObservationTime = ModelFacade.getWeatherModel().getWundergroundWeather().getCurrentObservationTime();
				String year = String.valueOf(currentObservationTime.get(Calendar.YEAR));
				String month = currentObservationTime.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase();
				String day = String.valueOf(currentObservationTime.get(Calendar.DAY_OF_MONTH));
				String time = String.format("%02d", currentObservationTime.get(Calendar.HOUR_OF_DAY)) + ":" +
					String.format("%02d", currentObservationTime.get(Calendar.MINUTE));
				locationDateTaken = time + " " + month + " " + day + ", " + year;
				LocationVO locationVO = ModelFacade.getWeatherModel().getWundergroundWeather().getLocation();
				if (locationVO != null)
				{
					if (locationVO.hasCity() && locationVO.hasCountryName())
					{
						locationDateTaken = locationDateTaken + " " + locationVO.getCity().toUpperCase() + " " + locationVO.getCountryName().toUpperCase();
					}
					else if (locationVO.hasCity())
					{
						locationDateTaken = locationDateTaken + " " + locationVO.getCity().toUpperCase();
					}
					else if (locationVO.hasCountryName())
					{
						locationDateTaken = locationDateTaken + " " + locationVO.getCountryName().toUpperCase();
					}
				}
			}
			mOfflineWidget.show(hasOfflineWeather, locationDateTaken);
		}
	}
	private void hideOfflineWidget()
	{
		if (mOfflineWidget != null)
		{
			mOfflineWidget.hide();
		}
	}
	/**
	 * When the device comes back online, the model is refreshed if no weather was ever created
	 * (createdAt == -1), there is no offline weather, or the data is older than an hour. For
	 * example, data created 90 minutes ago gives 5,400,000 ms, which is more than 3,600,000, so it
	 * refreshes.
	 */
	final void onNetworkChange(boolean isOnline)
	{
		String message = "onNetworkChange: " + isOnline;
		if (isOnline)
		{
			final long createdAt = ModelFacade.getWeatherModel().getCreatedAt();
			if ((createdAt == -1) || !ModelFacade.getWeatherModel().hasOfflineWeather() ||
				((System.currentTimeMillis() - createdAt) > DateUtils.HOUR_IN_MILLIS))
			{
				onRefreshModel(false);
			}
			// Pro users in offline mode get their queued offline actions run once the connection
			// returns.
			if (Settings.isVersionPro() && Settings.isOfflineModeEnabled())
			{
				Context context = getApplicationContext();
				if (context != null)
				{
					OfflineActionManager.execute(context);
				}
			}
		}
	}
	/**
	 * Slides the loading banner down from minus its height to 0 over 500 ms, or shows it directly
	 * if AnimationUtils reports that it did not animate. The looping stripe animation starts only
	 * while mLoadingAnimator is null, so later calls just change the text.
	 */
	final void showLoadingMessage(String text)
	{
		String message;
		final View loadingContainerClipping = findViewById(R.id.loading_data_container_clipping);
		if (loadingContainerClipping != null)
		{
			// Measuring with UNSPECIFIED gives the banner's natural height even before it has been
			// laid out, so the slide starts fully above the screen.
			loadingContainerClipping.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			message = "view.getHeight(): " + loadingContainerClipping.getMeasuredHeight();
			if (!AnimationUtils.animateMoveLayersY(loadingContainerClipping, 500L, -loadingContainerClipping.getMeasuredHeight(), 0.0f))
			{
				loadingContainerClipping.setVisibility(View.VISIBLE);
			}
		}
		TextView textView = (TextView) loadingContainerClipping.findViewById(R.id.loading_data_text);
		if (textView != null)
		{
			textView.setText(text);
		}
		final View loadingImage = loadingContainerClipping.findViewById(R.id.loading_data_image);
		final View loadingImage2 = loadingContainerClipping.findViewById(R.id.loading_data_image2);
		// -1 means not yet captured. The first image's starting X is recorded once.
		if (mLoadingAnimatorStartX == -1)
		{
			mLoadingAnimatorStartX = loadingImage.getX();
		}
		if (mLoadingAnimator == null)
		{
			mLoadingAnimator = loadingImage.animate();
			mLoadingAnimator2 = loadingImage2.animate();
			mLoadingAnimator.setInterpolator(new LinearInterpolator());
			mLoadingAnimator2.setInterpolator(new LinearInterpolator());
			mLoadingAnimator.setDuration(600);
			mLoadingAnimator2.setDuration(600);
			// Each time the first animator ends, animateLoading starts both animators again, so
			// the stripes loop until hideLoadingMessage removes this listener.
			mLoadingAnimator.setListener(new Animator.AnimatorListener() {
				@Override public void onAnimationStart(Animator animation) {}
				@Override public void onAnimationRepeat(Animator animation) {}
				@Override public void onAnimationCancel(Animator animation) {}
				@Override public void onAnimationEnd(Animator animation) {
					animateLoading(loadingImage, loadingImage2);
				}
			});
			animateLoading(loadingImage, loadingImage2);
		}
	}
	private ViewPropertyAnimator mLoadingAnimator;
	private ViewPropertyAnimator mLoadingAnimator2;
	/**
	 * -1 marks the start position as not yet captured.
	 */
	private float mLoadingAnimatorStartX = -1;
	/**
	 * Restarts both stripes, 600 ms at linear speed. If the second image is 100 px wide the travel
	 * is 150 px: the first image jumps to 0 and moves to 150, and the second starts at -150 and
	 * moves to 0, so they follow each other.
	 */
	final void animateLoading(View loadingImage, View loadingImage2)
	{
		float width = 1.5f * loadingImage2.getWidth();
		loadingImage.setX(0);
		loadingImage2.setX(-width);
		mLoadingAnimator.x(width);
		mLoadingAnimator2.x(0);
	}
	/**
	 * Slides the banner back up by the height measured in showLoadingMessage and stops the stripe
	 * loop.
	 */
	private void hideLoadingMessage()
	{
		View loadingContainerClipping, loadingImage;
		loadingContainerClipping = findViewById(R.id.loading_data_container_clipping);
		if (loadingContainerClipping != null)
		{
			if (!AnimationUtils.animateMoveLayersY(loadingContainerClipping, 500L, 0.0f, -(loadingContainerClipping.getMeasuredHeight())))
			{
				loadingContainerClipping.setVisibility(View.GONE);
			}
			loadingImage = loadingContainerClipping.findViewById(R.id.loading_data_image);
			if (mLoadingAnimator != null)
			{
				// The listener is removed before cancel because cancelling an animator also
				// delivers onAnimationEnd, which would otherwise start the loop again.
				mLoadingAnimator.setListener(null);
				mLoadingAnimator.cancel();
				mLoadingAnimator = null;
			}
			if (mLoadingAnimator2 != null)
			{
				mLoadingAnimator2.cancel();
				mLoadingAnimator2 = null;
			}
		}
	}
	/**
	 * Runs once per fragment instance. A retained instance keeps these objects across
	 * configuration changes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so that any callback from the work below sees the first-start
		// state.
		mIsFirstStart = true;
		super.onCreate(savedInstanceState);
		mIsIgnoreFirstTimeRunningApp = false;
		// The network and timer receivers are registered here for the whole life of the fragment.
		// onDestroy unregisters them.
		BroadcastManager.registerReceiver(mNetworkChangeBroadcastReceiver,
			new IntentFilter("mobi.cylerix.instaweather.events.NetworkChangeEvent.EVENT_NETWORK_CHANGE"));
		BroadcastManager.registerReceiver(mTimerBroadcastReceiver,
			new IntentFilter("mobi.cylerix.instaweather.events.TimerEvent.EVENT_TICK"));
		// Online colours are the default until the first OfflineModeEvent says otherwise.
		mBackgroundOpaqueColor = getResources().getColor(R.color.online_background_opaque_color);
		mBackgroundTransparentColor = getResources().getColor(R.color.online_background_transparent_color);
		mWindowRotation =
			((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).
			getDefaultDisplay().getRotation();
		mWidthScreen = ScreenUtils.width();
		mHeightScreen = ScreenUtils.height();
		NetworkService networkService = new NetworkService(getActivity());
		// NetworkService gets the activity and is asked to show its internet and GPS dialogs when
		// it starts.
		networkService.showDialogInternet();
		networkService.showDialogGps();
		getHashtag();
		ParseLanguage.init(getApplicationContext());
		mWeatherModel = ModelFacade.getWeatherModel();
		mLocalizationModel = ModelFacade.getLocalizationModel();
		mFoursquareModel = ModelFacade.getFoursquareModel();
		mFacebookVenuesModel = ModelFacade.getFacebookVenuesModel();
		mGoogleVenuesModel = ModelFacade.getGoogleVenuesModel();
		mFacebookFriendsContainer = new FacebookFriendsContainer();
		// The services and list fragments are built before any view exists. The list fragments get
		// this fragment and the shared models, so the menus and the skins see the same data.
		mFacebookService = new FacebookService(this, savedInstanceState, mFacebookFriendsContainer);
		mLocate = new LocateListFragment();
		mLocate.initializeWith(this, mFacebookService, mFacebookVenuesModel, mLocalizationModel,
			mFoursquareModel);
		mMore = new MoreListFragment();
		mMore.initializeWith(this);
		mMenu = new MenuListFragment();
		mMenu.initializeWith(this);
		mFriend = new FriendListFragment();
		mFriend.initializeWith(this, mWidthScreen, mFacebookService, mFacebookFriendsContainer,
			mLocalizationModel, mWeatherModel);
		mFriendAdd = new FriendAddListFragment();
		mFriendAdd.initializeWith(this, mFacebookService, mFacebookFriendsContainer);
		mGoogleVenues = new GoogleListFragment();
		mGoogleVenues.initializeWith(this, mGoogleVenuesModel);
		// Location, geocode and weather results for the whole screen come through this listener.
		NetworkController.setListener(new NetworkController.NetworkListener()
		{
			@Override
			public void onLocationStarted()
			{
				// The banner text depends on whether a history lookup or a live GPS fix is in
				// progress.
				showLoadingMessage(getString(GetWeatherForLocationTask.useHistoryWeather ? R.string.accessing_weather_history_database : R.string.looking_for_gps_signal));
			}
			// Without a fix the GPS alert is shown once; its "ignore" falls back to the last
			// known location.
			@Override
			public void onLocationComplete(boolean isRefresh, boolean hasLocation)
			{
				// Results can arrive after the fragment has been detached, and nothing is shown
				// then.
				if (getActivity() == null)
				{
					return;
				}
				if (hasLocation)
				{
					showLoadingMessage(getString(R.string.wait_a_moment_im_checkin_weather_for_you));
				}
				else if (!mIsIgnoreFirstTimeRunningApp)
				{
					mIsIgnoreFirstTimeRunningApp = true;
					showGpsAlertDialog(ResourcesUtils.getString(R.string.gps_alert), ResourcesUtils.getString(R.string.error_geolocation_timeout),
						ResourcesUtils.getString(R.string.settings), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								try
								{
									startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}, ResourcesUtils.getString(R.string.ignore), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								if (loadLastLocation())
								{
									showLoadingMessage(getString(R.string.wait_a_moment_im_checkin_weather_for_you));
								}
							}
						}, 0L, false);
				}
			}
			@Override
			public void onLocationRefresh()
			{
			}
			@Override
			public void onGeocodeStarted()
			{
			}
			@Override
			public void onGeocodeComplete(boolean isCompleted)
			{
				// Once a geocode completes, the GPS listener's in-queue flag is cleared.
				if (isCompleted)
				{
					GPSLocationListener.setIsInQueue(false);
				}
			}
			@Override
			public void onWeatherForLocationInBackground()
			{
				onWeatherForLocationInBackgroundImpl();
			}
			@Override
			public void onWeatherForLocationComplete(boolean isCompletedSuccessfully)
			{
				onWeatherForLocationCompleteImpl(isCompletedSuccessfully);
			}
			@Override
			public void onGetWeatherForPlaceComplete(boolean isCompleted)
			{
				// A successful place lookup redraws the skin with the new place. A failure shows a
				// timeout toast.
				if (isCompleted)
				{
					if (mSkinsManager != null)
					{
						mSkinsManager.reloadSkin();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), ResourcesUtils.getString(R.string.error_google_venues_timeout), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Starts the background check for news on the page URL stored in Settings.
		detectWhatsNewPush(Settings.getWhatNewPage());
		// Asks NetworkController for its initial fast load of data at start-up.
		NetworkController.initFastLoadDataOnStart();
	}
	/**
	 * Uses the saved last position, treating exactly (0, 0) as none, then the last known location
	 * from OfflineUtils. Returns true once a reverse geocode has been started for one of them.
	 * Otherwise it requests a new fix and returns false.
	 */
	final boolean loadLastLocation()
	{
		boolean locationLoaded = true;
		Location lastLocation = Settings.getLastLatLng();
		if ((lastLocation != null) && (lastLocation.getLongitude() == 0) && (lastLocation.getLatitude() == 0))
		{
			lastLocation = null;
		}
		if (lastLocation == null)
		{
			lastLocation = OfflineUtils.getLastKnownLocation();
		}
		if (lastLocation != null)
		{
			NetworkController.getGeocodeFromLocation(lastLocation);
			locationLoaded = true;
		}
		else
		{
			NetworkController.getLocation();
			locationLoaded = false;
		}
		return locationLoaded;
	}
	/**
	 * On first start only, the current weather is added to the friends container, if that
	 * container is empty.
	 */
	final void onWeatherForLocationInBackgroundImpl()
	{
		if (mIsFirstStart)
		{
			addCurrentWeatherFacebook();
		}
	}
	/**
	 * Buttons are re-enabled after every result. The first success runs the one-time setup:
	 * weatherman, song title, skin, banner, session check, offline queue and the timer. Later
	 * successes hide the banner and redraw the skin only when the weatherman is disabled. A
	 * failure changes nothing more.
	 */
	final void onWeatherForLocationCompleteImpl(boolean isCompletedSuccessfully)
	{
		buttonsOn();
		if (isCompletedSuccessfully)
		{
			if (mIsFirstStart)
			{
				mIsFirstStart = false;
				ModelFacade.initializeWeatherManWithWeather(ModelFacade.getWeatherModel());
				// The weatherman editor is loaded only when the weatherman feature is not disabled
				// in Settings.
				if(!Settings.isWeathermanDisabled()) {
					ModelFacade.getWeatherManModel().getEditor().load();
				}
				SkinsUtils.setSongTitle(ModelFacade.getWeatherModel().getWeatherIcon());
				mSkinsManager.reloadSkin();
				hideLoadingMessage();
				mFacebookService.checkCreateSessionOpen();
				if (Settings.isVersionPro() && Settings.isOfflineModeEnabled())
				{
					Context context = getApplicationContext();
					OfflineActionManager.execute(context);
				}
				// The timer starts only after the first good weather result. Its ticks drive
				// onTimerTickEvent.
				ModelFacade.getTimerModel().start();
			}
			else
			{
				hideLoadingMessage();
				if((mSkinsManager != null) && Settings.isWeathermanDisabled())
				{
					mSkinsManager.reloadSkin();
				}
			}
		}
	}
	/**
	 * A system share reaches the app as ACTION_SEND with a Uri in EXTRA_STREAM. Both must be
	 * present.
	 */
	private boolean hasAndroidShareIntent(Intent intent)
	{
		boolean result = (intent != null) && Intent.ACTION_SEND.equals(intent.getAction()) &&
			((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM) != null);
		return result;
	}
	/**
	 * Returns the streamed Uri from an ACTION_SEND intent, or null for any other intent.
	 */
	private Uri getAndroidShareMenuUri(Intent intent)
	{
		Uri imageUri;
		imageUri = null;
		if ((intent != null) && Intent.ACTION_SEND.equals(intent.getAction()))
		{
			Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (uri != null)
			{
				imageUri = uri;
			}
		}
		return imageUri;
	}
	/**
	 * The inflated root is kept so that findViewById works before getView() is available.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		String message = "onCreateView() " + savedInstanceState + " " + getRetainInstance();
		mLayoutInflater = inflater;
		mRootView = (ViewGroup) inflater.inflate(R.layout.main_fragment, container, false);
		return mRootView;
	}
	Uri mShareVideoUri;
	/**
	 * Binds the views and builds the camera for each new view. setRetainInstance(true) at the end
	 * means that after a configuration change this method runs again on the same instance, and the
	 * retained-instance branch below is taken.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		boolean retainInstance = getRetainInstance();
		mSlidingFragmentActivity = (SlidingFragmentActivity) getActivity();
		// The "magic" text is hidden on Jelly Bean and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
		{
			findViewById(R.id.textMagic).setVisibility(View.GONE);
		}
		// Video needs API level 15 or higher, a camcorder 720p profile and a camera. If the
		// profile check throws, video is treated as unavailable.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			mIsVideoAvaiable = false;
		}
		else
		{
			try
			{
				mIsVideoAvaiable = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				mIsVideoAvaiable = false;
			}
		}
		if (!isCameraAvailable())
		{
			mIsVideoAvaiable = false;
		}
		findViewById(R.id.btnTakePhoto).setSoundEffectsEnabled(false);
		findViewById(R.id.btnTakePhoto).setOnClickListener(this);
		findViewById(R.id.btnGallery).setOnClickListener(this);
		findViewById(R.id.btnLocate).setOnClickListener(this);
		findViewById(R.id.btnMore).setOnClickListener(this);
		mBtnSettings2 = (ImageView) findViewById(R.id.btnSettings2);
		// Without a camera the video settings button is hidden and never gets a click listener.
		if (!isCameraAvailable())
		{
			mBtnSettings2.setVisibility(View.GONE);
		}
		else
		{
			mBtnSettings2.setOnClickListener(this);
		}
		findViewById(R.id.sharePageFacebook).setOnClickListener(this);
		mBtnMenu = (ImageView) findViewById(R.id.btnMenu);
		mBtnMenu.setOnClickListener(this);
		mBtnFriend = (ImageView) findViewById(R.id.btnFriends);
		mBtnFriend.setOnClickListener(this);
		mActionBar = (LinearLayout) findViewById(R.id.actionBar);
		mDownBar1 = (LinearLayout) findViewById(R.id.downBar1);
		mDownBar2 = (LinearLayout) findViewById(R.id.downBar2);
		mLayoutForeground = (RelativeLayout) findViewById(R.id.layoutForeground);
		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		mLayoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
		mCameraMenu = (LinearLayout) findViewById(R.id.slider);
		mCameraMenu.setVisibility(View.GONE);
		mAnimationUp = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_up);
		mAnimationDown = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_down);
		// When the camera menu's slide-down animation ends, the menu is set to GONE, so it no
		// longer takes space or touches.
		mAnimationDown.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				mCameraMenu.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});
		mSliderShare = (LinearLayout) findViewById(R.id.sliderShare);
		mSliderShare.setVisibility(View.GONE);
		mAnimationUp2 = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_up);
		// The share slider's slide-up disables the other buttons and shows the slider. Its
		// slide-down re-enables them and hides it when the animation ends.
		mAnimationUp2.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation) {
				buttonsOff();
				mSliderShare.setVisibility(View.VISIBLE);
			}
		});
		mAnimationDown2 = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_down);
		mAnimationDown2.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				buttonsOn();
				mSliderShare.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
				buttonsOff();
			}
		});
		mMediaRecorderProgressBar = (ProgressBar) findViewById(R.id.mediaRecorderProgressBar);
		// initShare binds the share buttons that buttonsOn and buttonsOff use. initLocationLayout
		// sizes the bars and sets mActionBarHeight, which the preview constructor below needs.
		initShare();
		initLocationLayout();
		// Left and right menus, each in its own frame. The content cannot be swiped open, and the
		// opened menus close only by a touch on their margin.
		mSlidingFragmentActivity.setBehindContentView(R.layout.menu_frame);
		SlidingMenu slidingMenu = mSlidingFragmentActivity.getSlidingMenu();
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setSecondaryMenu(R.layout.menu_frame_two);
		slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
		(findViewById(R.id.btnSettings2)).setOnClickListener(this);
		// A retained instance can get here with a preview from its previous view, which is
		// released before a new one is made.
		if (mPreviewCamera != null)
		{
			mPreviewCamera.release();
		}
		mPreviewCamera = new CameraPreview(this, getApplicationContext(), mActionBarHeight, mOverlay);
		mPreviewCamera.setWindowRotation(mWindowRotation);
		mPreviewCamera.setMediaRecorderListener(mMediaRecorderListener);
		((FrameLayout) findViewById(R.id.camera_preview)).addView(mPreviewCamera);
		(findViewById(R.id.listSettings)).setVisibility(View.GONE);
		if(!mIsVideoAvaiable)
		{
			(findViewById(R.id.btnSettings2)).setVisibility(View.GONE);
		}
		// The camera switch buttons get listeners only when the preview reports a second camera.
		// Otherwise both are hidden.
		if (mPreviewCamera.isSwitchCameraAvailable())
		{
			(findViewById(R.id.btnSwitchCamera)).setOnClickListener(this);
			(findViewById(R.id.btnSwitchCamera2)).setOnClickListener(this);
		}
		else
		{
			(findViewById(R.id.btnSwitchCamera)).setVisibility(View.GONE);
			(findViewById(R.id.btnSwitchCamera2)).setVisibility(View.GONE);
		}
		mBtnFlash = (ImageView) findViewById(R.id.btnFlash);
		mBtnFlash.setOnClickListener(this);
		mBtnFlash2 = (ImageView) findViewById(R.id.btnFlash2);
		mBtnFlash2.setOnClickListener(this);
		mBtnFilter = (ImageView) findViewById(R.id.btnFilter);
		mBtnFilter.setOnClickListener(this);
		mBtnFilter2 = (ImageView)findViewById(R.id.btnFilter2);
		mBtnFilter2.setOnClickListener(this);

		// retainInstance is false on the first creation, which shows the rating prompt and the
		// take-picture menu. After a configuration change it is true, and a controller of the same
		// kind as before is rebuilt.
		if (!retainInstance)
		{
			RateMe rateMe = new RateMe();
			rateMe.checkRate(getActivity());
			createTakePictureMenuController();
		}
		else
		{
			createMenuControllerAfterDeviceChange();
		}
		mPadlock = (ImageView) findViewById(R.id.padlock);
		mPadlock.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A tap on the padlock is handled like a tap on the main share button.
				share(mBtnShareMain);
			}
		});
		// Requests a garbage collection after the view setup.
		System.gc();
		Intent intent = getActivity().getIntent();
		boolean hasWidgetShareIntent = hasWidgetShareIntent(intent);
		boolean hasAndroidShareIntent = hasAndroidShareIntent(intent);
		String message = "hasWidgetShareIntent: " + hasWidgetShareIntent;
		message = "hasAndroidShareIntent: " + hasAndroidShareIntent;
		// A location is requested on first start only when no share intent is present. A widget
		// share brings its own location and weather models.
		boolean isFirstStart = mIsFirstStart;
		if (isFirstStart && !hasAndroidShareIntent && !hasWidgetShareIntent)
		{
			NetworkController.getLocation();
		}
		if (isFirstStart)
		{
			// mIsFirstStart is set back to true in onDestroyView, so every new view gets a fresh
			// skin manager attached to its foreground.
			initSkinManager();
		}
		if (hasAndroidShareIntent)
		{
			handleAndroidShare(getAndroidShareMenuUri(intent));
		}
		else if (hasWidgetShareIntent)
		{
			handleWidgetShare(intent);
		}
		// Retaining the instance from here on makes later configuration changes take the retained
		// branch above.
		setRetainInstance(true);
	}
	/**
	 * Rebuilds a widget's picture on screen. It reads the location and weather models, photo Uri
	 * and skin ids from the extras, loads and rotates the bitmap, and shows it as a gallery photo.
	 * It then calls the two weather-complete handlers directly, as if fresh weather had just
	 * arrived.
	 */
	private void handleWidgetShare(Intent intent)
	{
		AnalyticsUtils.sendStatistic("User Tap", "WidgetShare", "");
		LocalizationModel localizationModel = (LocalizationModel) intent.getParcelableExtra("widget_localization");
		WeatherModel weatherModel = (WeatherModel) intent.getParcelableExtra("widget_weather");
		Uri photoUri = (Uri) intent.getParcelableExtra("widget_picture_uri");
		// Missing skin extras default to 0, the first skin set and skin.
		int skinSetId = intent.getIntExtra("widget_skin_set_id", 0);
		int skinId = intent.getIntExtra("widget_skin_id", 0);
		String skinType = intent.getStringExtra("widget_type");
		String message = skinSetId + " " + skinId + " " + skinType;
		// As with gallery imports, the original localization is cached only before the first
		// imported change.
		if (!Settings.isLocationOrWeatherChangedDuringImport() &&
			ModelFacade.getLocalizationModel().hasResults())
		{
			ModelFacade.cacheLocalizationModel();
		}
		Bitmap bitmap = BitmapUtils.getBitmapFromUri(getActivity().getContentResolver(), photoUri,
			BitmapUtils.getMaxBitmapSize());
		// If the photo cannot be loaded, the user sees an error and a normal location lookup
		// starts instead.
		if (bitmap == null)
		{
			Context context = getApplicationContext();
			String toastMessage = ResourcesUtils.getString(R.string.generic_error_message);
			DialogUtils.showToast(context, toastMessage);
			NetworkController.getLocation();
		}
		else
		{
			// createBitmap with a rotation matrix returns a rotated copy. For example, rotating a
			// 4000x3000 image by 90 gives 3000x4000.
			int rotation = PhotoUtils.rotationForImage(getApplicationContext(), photoUri);
			Matrix matrix = new Matrix();
			if (rotation != 0)
			{
				matrix.preRotate(rotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(),
					matrix, true);
			}
			if (bitmap == null)
			{
				Context context = getApplicationContext();
				String toastMessage = ResourcesUtils.getString(R.string.generic_error_message);
				DialogUtils.showToast(context, toastMessage);
			}
			else
			{
				StorageUtils.storePhotoGalleryUri(photoUri);
				mCurrentPhotoPath = UriUtils.getFromMediaStore(getApplicationContext(), photoUri, MediaStore.Images.Media.DATA);
				setPhotoFromGallery(bitmap, false);
				// The bitmap is already in memory, so the share path must not wait for a camera
				// save. These flags tell runPhotoProcessingAndShare that the save is complete.
				CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
				CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = false;
				// GPS is turned off so that the widget's location is not replaced by a live fix.
				NetworkController.setIsGPSEnabled(false);
				Settings.setLocationOrWeatherChangedDuringImport(true);
				ModelFacade.getLocalizationModel().initializeWithModel(localizationModel);
				ModelFacade.getWeatherModel().initializeWithModel(weatherModel);
				Settings.setLastSkinSet(skinSetId);
				onWeatherForLocationInBackgroundImpl();
				if (mMore != null)
				{
					mMore.setSelectedItemBySkinSet(skinSetId);
				}
				if (mSkinsManager != null)
				{
					mSkinsManager.setSkinSetAndSkin(skinSetId, skinId);
				}
				onWeatherForLocationCompleteImpl(true);
				Context context = getApplicationContext();
				String category = "widget";
				String action = "click_share_from";
				String label = skinType;
				AnalyticsUtils.sendStatistic(context, category, action, label);
			}
		}
	}
	/**
	 * Handles a picture shared from another app: the Uri is stored as the gallery item and then
	 * loaded like a picked image. A null Uri is ignored.
	 */
	private void handleAndroidShare(Uri uri)
	{
		if (uri != null)
		{
			AnalyticsUtils.sendStatistic("User Tap", "Import picture using AndroidShareMenu", "");
			StorageUtils.storePhotoGalleryUri(uri);
			handleRequestPickImage(uri);
		}
	}
	/**
	 * Receives recording events from CameraPreview and keeps the progress bar and the validity
	 * flags in step with them.
	 */
	private MediaRecorderListener mMediaRecorderListener = new MediaRecorderListener()
	{
		@Override
		public void onMediaRecordingStarted()
		{
			mHeightScreen = ScreenUtils.height();
			mMediaRecorderProgressBar.setMax(mPreviewCamera.getMaxDuration());
			mMediaRecorderProgressBar.setProgress(0);
			showMediaRecorderRecordingProgressBar();
		}
		@Override
		public void onMediaRecordingCompleted(boolean isValidVideoDuration,
			boolean isMinimalDurationVideoRecorded, boolean isValidVideoSize)
		{
			mIsValidVideoDuration = isValidVideoDuration;
			mIsMinimalDurationVideoRecorded = isMinimalDurationVideoRecorded;
			mIsValidVideoSize = isValidVideoSize;
			// A recording shorter than the minimum is cancelled with a toast. The size check is
			// separate and only shows a toast.
			if (!mIsMinimalDurationVideoRecorded)
			{
				Toast.makeText(getApplicationContext(), R.string.video_recording_failed,
					Toast.LENGTH_SHORT).show();
				if (mPreviewCamera != null)
				{
					mPreviewCamera.cancelRecording();
				}
			}
			if (!isValidVideoSize)
			{
				Toast.makeText(getApplicationContext(), R.string.too_big_video, Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void onMediaRecordingStopped()
		{
			hideMediaRecorderProgressBar();
			mMediaRecorderProgressBar.setProgress(0);
		}
	};
	/**
	 * Pausing stops the camera, the controller and the services, and drops the event receiver, so
	 * events sent while paused are not handled.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		NetworkController.onPause();
		mPreviewCamera.onPause();
		mFacebookService.onPause();
		mSkinsManager.onPause();
		BroadcastManager.unregisterReceiver(mBroadcastReceiver);
	}
	/**
	 * Clears the GPS alert guard so the alert can show once more, then resumes the controller,
	 * services and skins before registering the event receiver again.
	 */
	@Override
	public void onResume()
	{
		mIsIgnoreFirstTimeRunningApp = false;
		super.onResume();
		NetworkController.onResume();
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
			}
		}, 500);
		mPreviewCamera.restartMediaPlayerIfNeeded();
		mFacebookService.onResume();
		mSkinsManager.onResume();
		// The camera preview is restarted only when the screen was showing the camera rather than
		// a captured photo.
		if (mIsCameraOn)
		{
			mPreviewCamera.onResume();
			AnalyticsUtils.sendScreenStatistic("View Camera");
		}
		else
		{
			AnalyticsUtils.sendScreenStatistic("View Photo");
		}
		registerBroadcastReceivers();
	}
	@Override
	public void onStop()
	{
		super.onStop();
		mPreviewCamera.onStop();
	}
	/**
	 * Returns true when it handled the press itself and false when the activity should handle it.
	 * The cases are checked in order: a gallery photo, an active recording, a finished or playing
	 * video, encoding still in progress, and otherwise nothing to do.
	 */
	public boolean onBackPressed()
	{
		boolean result = true;

		if(!mWait)
		{
			saveGallery = false;
			// In gallery photo state, an open crop tutorial is closed first. Otherwise, if the
			// skin gesture mode is active, the photo is dropped and the screen goes back to live
			// weather. Otherwise the gesture mode is switched.
			if (mPreviewCamera.isGallery)
			{
				ShowcaseView showcaseView = mPreviewCamera.getShowcaseViewCrop();
				if (showcaseView != null) {
					showcaseView.hide();
					mPreviewCamera.setShowcaseViewCrop(null);
				}
				else if(mPreviewCamera.mIsGestureSkin)
				{
					// Leaving an imported photo turns history weather off, turns GPS back on and
					// forces a refresh of current data.
					GetWeatherForLocationTask.useHistoryWeather = false;
					mPreviewCamera.isGallery = false;
					mPreviewCamera.removePhoto();
					NetworkController.setIsGPSEnabled(true);
					NetworkController.forceRefresh();
					// If the import changed the location, the skin date is cleared and the cached
					// original localization is restored and fetched again. A new location fix is
					// then requested in either case.
					if (Settings.isLocationOrWeatherChangedDuringImport())
					{
						Settings.setLocationOrWeatherChangedDuringImport(false);
						if (mSkinsManager != null)
						{
							mSkinsManager.setTodayDate(null);
						}
						if (ModelFacade.hasCachedLocalizationModel())
						{
							ModelFacade.restoreCachedLocalizationModel();
							if (mSkinsManager != null)
							{
								mSkinsManager.reloadSkin();
								mSkinsManager.refreshIndicator();
							}
							NetworkController.getWeatherForLocation();
						}
						NetworkController.getLocation();
					}
					viewCamera();
					if(!mIsShareSliderOff)
					{
						mSliderShare.startAnimation(mAnimationDown2);
						mIsShareSliderOff = (mIsShareSliderOff) ? false : true;
					}
					buttonsOn();
				}
				else
				{
					mPreviewCamera.changeGesture();
				}
			}
			else if (mPreviewCamera.isStateVideoRecording())
			{
				// Abandoning a recording drops any finished video Uri and stops the progress bar
				// before the preview backs out.
				mShareVideoUri = null;
				if (mMediaRecorderListener != null)
				{
					mMediaRecorderListener.onMediaRecordingStopped();
				}
				mPreviewCamera.onBackPressed();
				buttonsEnableSound();
				// Posted 50 ms later: video mode ends, the screen height is read again, photo
				// gestures come back and the skin starts moving again.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						mVideoScreen = false;
						mHeightScreen = ScreenUtils.height();
						mLayoutForeground.setOnTouchListener(new PhotoGestureListener(MainFragment.this, mWidthScreen));
						mSkinsManager.reloadSkinText();
						mSkinsManager.moveStart();
					}
				}, 50);
			}
			else if ((mShareVideoUri != null) || mPreviewCamera.isStateVideoPlaying())
			{
				// Leaving a video that came from the gallery undoes its import. GPS comes back on,
				// the skin date is cleared, and the cached localization is restored or a new fix
				// is requested.
				if (Settings.isLocationOrWeatherChangedDuringImport())
				{
					NetworkController.setIsGPSEnabled(true);
					Settings.setLocationOrWeatherChangedDuringImport(false);
					if (mSkinsManager != null)
					{
						mSkinsManager.setTodayDate(null);
					}
					if (ModelFacade.hasCachedLocalizationModel())
					{
						ModelFacade.restoreCachedLocalizationModel();
						if (mSkinsManager != null)
						{
							mSkinsManager.reloadSkinText();
						}
						NetworkController.getWeatherForLocation();
					}
					else
					{
						NetworkController.getLocation();
					}
				}
				mShareVideoUri = null;
				mPreviewCamera.onBackPressed();
				mSkinsManager.mIsMoveSkin  = false;
				viewRecording();
				if(!mIsShareSliderOff)
				{
					mSliderShare.startAnimation(mAnimationDown2);
					mIsShareSliderOff = (mIsShareSliderOff) ? false : true;
				}
				// The recorded or imported video file is deleted once the user leaves the video
				// share state.
				mPreviewCamera.deleteVideo();
				buttonsOn();
			}
			else if (mPreviewCamera.isVideoProccessingStarted() && !mPreviewCamera.isVideoProccessingFinished())
			{
				mPreviewCamera.onBackPressed();
				mSkinsManager.mIsMoveSkin = false;
				viewRecording();
				if(!mIsShareSliderOff)
				{
					mSliderShare.startAnimation(mAnimationDown2);
					mIsShareSliderOff = (mIsShareSliderOff) ? false : true;
				}
				buttonsOn();
			}
			else
			{
				// false lets the host activity apply its default back handling.
				result = false;
			}
		}
		return result;
	}
	public CameraPreview mPreviewCamera;
	/**
	 * The Facebook service saves its session state along with the fragment's own "Retained"
	 * marker.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		mFacebookService.onSaveInstanceState(outState);
		outState.putInt("Retained", 1);
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);
	}
	/**
	 * A new view needs a new skin manager, so the next onActivityCreated is treated as a first
	 * start.
	 */
	@Override
	public void onDestroyView()
	{
		mIsFirstStart = true;
		super.onDestroyView();
	}
	/**
	 * Releases what onCreate and initSkinManager set up: the lifetime receivers, the Facebook
	 * service, the skins manager and the animation skins.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		BroadcastManager.unregisterReceiver(mNetworkChangeBroadcastReceiver);
		BroadcastManager.unregisterReceiver(mTimerBroadcastReceiver);
		mFacebookService.onDestroy();
		mSkinsManager.onDestroy();
		AnimationSkin.onDestroy();
	}
	/**
	 * Every result goes to the Facebook service first, whatever its request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		mFacebookService.onActivityResult(requestCode, resultCode, data);
		Uri uri;
		switch(requestCode)
		{
			case REQUEST_PICK_IMAGE:
				if (resultCode == Activity.RESULT_OK)
				{
					// Camera apps writing to EXTRA_OUTPUT may return no intent at all
					uri = (data != null) ? data.getData() : null;
					// A result is usable if it has a Uri, or if the camera wrote to
					// mPhotoGalleryFile and that file exists.
					if ((uri != null) || ((mPhotoGalleryFile != null) && (mPhotoGalleryFile.exists())))
					{
						if (uri == null)
						{
							setPhotoFromGallery();
						}
						else
						{
							// The MIME type from MediaStore turns away videos picked in image
							// mode. A missing type becomes "" so that the contains check still
							// works.
							String contentType = UriUtils.getFromMediaStore(getApplicationContext(), uri, MediaStore.MediaColumns.MIME_TYPE);
							if (contentType == null)
							{
								contentType = "";
							}
							if (contentType.contains("video"))
							{
								Toast.makeText(getApplicationContext(), getString(R.string.image_format_not_supported), Toast.LENGTH_LONG).show();
							}
							else
							{
								handleRequestPickImage(uri);
							}
						}
					}
				}
			break;
			// After trimming, onPause and onResume are called directly to cycle the camera,
			// services and receivers. The video is then loaded from the returned Uri or from the
			// stored gallery file.
			case REQUEST_TRIM_VIDEO:
				if (resultCode == Activity.RESULT_OK)
				{
					onPause();
					onResume();
					uri = (data != null) ? data.getData() : null;
					if (uri == null)
					{
						if (mVideoFromGalleryFile == null)
						{
							mVideoFromGalleryFile = StorageUtils.getStoredVideoGalleryFile();
						}
						uri = Uri.fromFile(mVideoFromGalleryFile);
					}
					mPreviewCamera.onResume();
					mPreviewCamera.loadVideo(uri);
				}
			break;
			// Only "video/mp4" is accepted. The Uri is turned into a file path when one can be
			// found, and a successful load stores it and imports its capture place and time.
			case REQUEST_PICK_VIDEO:
				if (resultCode == Activity.RESULT_OK)
				{
					uri = (data != null) ? data.getData() : null;
					if (uri == null)
					{
						if (mVideoFromGalleryFile == null)
						{
							mVideoFromGalleryFile = StorageUtils.getStoredVideoGalleryFile();
						}
						uri = Uri.fromFile(mVideoFromGalleryFile);
					}
					// The flags from any earlier video are reset, so share() starts a new encoding
					// for this one.
					mIsVideoProccessingStarted = false;
					mIsVideoProccessingFinished = false;
					mShareVideoUri = null;
					String contentType = UriUtils.getFromMediaStore(getApplicationContext(), uri, MediaStore.MediaColumns.MIME_TYPE);
					if (contentType == null)
					{
						contentType = "";
					}
					if (!contentType.equals("video/mp4"))
					{
						Toast.makeText(getApplicationContext(), getString(R.string.video_format_not_supported), Toast.LENGTH_LONG).show();
					}
					else
					{
						String path = UriUtils.getVideoFilePathFromUri(getApplicationContext(), uri);
						if (path != null)
						{
							uri = Uri.parse(path);
						}
						mPreviewCamera.setLatLng(getLatLng());
						if (mPreviewCamera.loadVideo(uri))
						{
							StorageUtils.storeVideoGalleryUri(uri);
							onImportFromGallery(false);
						}
					}
				}
			break;
			case REQUEST_CROP_API_19: {
				if (resultCode == Activity.RESULT_OK)
				{
					// The fragment is paused before the cropped image is loaded. No matching
					// onResume is called here.
					onPause();
					try
					{
						uri = (data != null) ? data.getData() : null;
						// With no Uri, the crop wrote into the stored gallery file, which is read
						// from disk instead.
						if (uri == null)
						{
							setPhotoFromGallery();
						}
						else
						{
							// The photo path is looked up in MediaStore.
							mCurrentPhotoPath = UriUtils.getFromMediaStore(getApplicationContext(), uri, MediaStore.Images.Media.DATA);
							Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
							setPhotoFromGallery(bitmap, true);
						}
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			} break;
			case REQUEST_SHARE_TO_UNLOCK:
				break;
			default: super.onActivityResult(requestCode, resultCode, data); break;
		}
	}
	/**
	 * Loads a picked image within BitmapUtils' maximum size, rotates it to match its orientation,
	 * stores its Uri and path, and shows it in picture share mode. Any load failure shows a
	 * generic error toast.
	 */
	private void handleRequestPickImage(Uri uri) {
		String message = "handleRequestPickImage: " + uri.toString();
		Bitmap bitmap = BitmapUtils.getBitmapFromUri(getActivity().getContentResolver(), uri,
			BitmapUtils.getMaxBitmapSize());
		if (bitmap == null) {
			Context context = getApplicationContext();
			String toastMessage = ResourcesUtils.getString(R.string.generic_error_message);
			DialogUtils.showToast(context, toastMessage);
		} else {
			int rotation = PhotoUtils.rotationForImage(getApplicationContext(), uri);
			Matrix matrix = new Matrix();
			if (rotation != 0) {
				matrix.preRotate(rotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(),
					matrix, true);
			}
			if (bitmap == null) {
				Context context = getApplicationContext();
				String toastMessage = ResourcesUtils.getString(R.string.generic_error_message);
				DialogUtils.showToast(context, toastMessage);
			} else {
				StorageUtils.storePhotoGalleryUri(uri);
				mCurrentPhotoPath = UriUtils.getFromMediaStore(getApplicationContext(), uri, MediaStore.Images.Media.DATA);
				setPhotoFromGallery(bitmap, true);
				// The image already exists, so the share path must not wait for a camera save.
				CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
				CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = false;
			}
		}
	}
	/**
	 * Single click handler for the camera controls, the menu buttons and every share button. The
	 * share buttons go through lock checks before share() is called.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			// Toggles the settings list. The pivot is set at its right edge so it scales out from
			// that side, with alpha and scaleX animated over 250 ms. On hide, the view is set to
			// GONE once the animation ends.
			case R.id.btnSettings2:
			{
				View view = findViewById(R.id.listSettings);
				view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				view.setPivotX(view.getMeasuredWidth());
				if (view.getVisibility() != View.VISIBLE)
				{
					view.setVisibility(View.VISIBLE);
					PropertyValuesHolder animatorAlpha = PropertyValuesHolder.ofFloat("alpha", view.getAlpha(), 1);
					PropertyValuesHolder animatorScaleX = PropertyValuesHolder.ofFloat("scaleX", view.getScaleX(), 1);
					ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
						animatorAlpha,
						animatorScaleX);
					animator.setDuration(250);
					animator.start();
				}
				else
				{
					PropertyValuesHolder animatorAlpha = PropertyValuesHolder.ofFloat("alpha", view.getAlpha(), 0);
					PropertyValuesHolder animatorScaleX = PropertyValuesHolder.ofFloat("scaleX", view.getScaleX(), 0);
					ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
						animatorAlpha,
						animatorScaleX);
					animator.setDuration(250);
					animator.addListener(new Animator.AnimatorListener()
					{
						@Override
						public void onAnimationStart(Animator animation)
						{
						}

						@Override
						public void onAnimationEnd(Animator animation)
						{
							View view = findViewById(R.id.listSettings);
							view.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationCancel(Animator animation)
						{
						}

						@Override
						public void onAnimationRepeat(Animator animation)
						{
						}
					});
					animator.start();
				}
			} break;
			// The shutter takes a photo, or in video mode starts and stops a recording.
			case R.id.btnTakePhoto:
				// Any shutter press leaves live camera state. In video mode the same button starts
				// and stops recording.
				mIsCameraOn = false;
				mPhotoFromCamera = true;
				if (mVideoScreen)
				{
					mPreviewCamera.videoRecord();
				}
				else
				{
					mPreviewCamera.takePictureProcess();
				}
			break;
			case R.id.btnGallery:
				mPhotoFromCamera = false;
				try
				{
					// The picker and its request code follow the mode: videos go to
					// REQUEST_PICK_VIDEO and images to REQUEST_PICK_IMAGE. If no app can pick, a
					// toast is shown.
					startActivityForResult(new Intent(Intent.ACTION_PICK, mVideoScreen ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI), mVideoScreen ? REQUEST_PICK_VIDEO : REQUEST_PICK_IMAGE);
				}
				catch (ActivityNotFoundException e)
				{
					DialogUtils.showToast(getApplicationContext(), getString(R.string.generic_error_message));
				}
			break;
			case R.id.btnLocate:
				showLocate();
			break;
			case R.id.btnMore:
				addFragment(R.id.menu_frame, mMore);
				mSlidingFragmentActivity.showMenu();
			break;
			case R.id.btnFilter2:
			case R.id.btnFilter:
				AnalyticsUtils.sendStatistic("User Tap", "Filter Camera", "");
				mPreviewCamera.changeFilter();
			break;
			case R.id.btnSwitchCamera2:
			case R.id.btnSwitchCamera:
				AnalyticsUtils.sendStatistic("User Tap", "Switch Camera", "");
				mPreviewCamera.switchCamera();
			break;
			case R.id.btnFlash2:
				AnalyticsUtils.sendStatistic("User Tap", "Flash Camera", "");
				// In video mode the second flash button switches the video flash. Otherwise it
				// switches the photo flash, like the first flash button.
				if (mVideoScreen)
				{
					mPreviewCamera.changeFlashVideo(mBtnFlash2);
				}
				else
				{
					mPreviewCamera.changeFlash(mBtnFlash2);
				}
			break;
			case R.id.sharePageFacebook:
				// The page is shared only when the offline helper returns false. When it returns
				// true, that helper shows its own warning.
				if (!NetworkUtils.ifIsOfflineShowWarningMessage())
				{
					sharePageFacebook();
				}
			break;
			case R.id.btnFlash:
				AnalyticsUtils.sendStatistic("User Tap", "Flash Camera", "");
				mPreviewCamera.changeFlash(mBtnFlash);
			break;
			case R.id.btnShareFacebook:
			case R.id.btnShareTwitter:
			case R.id.btnShareInstagram:
			case R.id.btnShareMMS:
			case R.id.btnShareGooglePlus:
			case R.id.btnShareWhatsApp:
			case R.id.btnShareSnapchat:
			case R.id.btnShareGallery:
			case R.id.btnShareFlickr:
			case R.id.btnShareMail:
			case R.id.btnShareFoursquare:
			case R.id.btnShareWeiboSina:
			case R.id.btnShareWeiboTc:
			case R.id.btnShareYouTube:
			case R.id.btnShareMain:
			{
				// A null share state means no skin is loaded, so nothing happens. DISABLED shares
				// only when AccessPro.isFreeVersion(this, 1) is false. Online with
				// ONLY_INSTAPLACE, isFreeVersion(this, 3) is called, its result is ignored and
				// nothing is shared. UNLOCK_FACEBOOK needs isFreeVersion(this, 2) to be false.
				// Every other state, including ONLY_INSTAPLACE when offline, shares.
				shareState skinShareState = getSkinShareState();
				if ((skinShareState != null) &&
					((skinShareState != shareState.DISABLED) || !AccessPro.isFreeVersion(this, 1)))
				{
					if (NetworkUtils.isOnline() && (skinShareState == shareState.ONLY_INSTAPLACE))
					{
						AccessPro.isFreeVersion(this, 3);
					}
					else if ((skinShareState != shareState.UNLOCK_FACEBOOK) || !AccessPro.isFreeVersion(this, 2))
					{
						share(v);
					}
				}
			} break;
			case R.id.btnMenu:
				// The badge tag is the Integer drawable id set by detectWhatsNewPush, so comparing
				// string forms finds it. Opening the news saves the header, so the same news does
				// not badge again.
				if ((mBtnMenu.getTag() != null) && mBtnMenu.getTag().toString().equals(String.valueOf(R.drawable.button_menu_news)))
				{
					Settings.setWhatsNewHeader(mLastModifiedString);
					mBtnMenu.setTag(R.drawable.button_menu);
					mBtnMenu.setImageResource(R.drawable.button_menu);
					AnalyticsUtils.sendStatistic("User Tap", "What's New!", "");
					Intent whatNewIntent = new Intent(getApplicationContext(), ActivityWhatNew.class);
					startActivity(whatNewIntent);
				}
				else
				{
					AnalyticsUtils.sendStatistic("User Tap", "Show fragment Menu", "");
					closeDrawerListenerEmpty();
					addFragment(R.id.menu_frame, mMenu);
					mSlidingFragmentActivity.showMenu();
				}
			break;
			case R.id.btnFriends:
				// Friends need a connection and an open session. createSession is called first,
				// and the list opens only if the session is already open afterwards.
				if (!NetworkUtils.ifIsOfflineShowWarningMessage())
				{
					AnalyticsUtils.sendStatistic("User Tap", "Show fragment Friends", "");
					closeDrawerListenerEmpty();
					mFacebookService.createSession();
					if (mFacebookService.mSession.isOpened())
					{
						addFragment(R.id.menu_frame_two, mFriend);
						mSlidingFragmentActivity.showSecondaryMenu();
						mFriend.addItems();
					}
				}
			break;
			default:
			break;
		}
	}
	/**
	 * Builds a text share aimed at the installed app when getPackageInfo finds it. If nothing
	 * resolves that intent, a plain ACTION_SEND lets the user choose any app. A toast is shown
	 * either way.
	 */
	private void sharePageFacebook() {
		AnalyticsUtils.sendStatistic("User Tap", "Share Facebook Page", "");
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		try
		{
			getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
			shareIntent.setPackage("com.facebook.katana");
		}
		catch (final PackageManager.NameNotFoundException e) {
		}
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "http://weatherapp.example/  \n" + getString(R.string.made_with_instaweather_app)) ;
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.photo_made_by_instaweather));
		if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null)
		{
			startActivity(shareIntent);
		}
		else
		{
			final Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
			shareIntent2.setType("text/plain");
			shareIntent2.putExtra(Intent.EXTRA_TEXT, "http://weatherapp.example/  \n" + getString(R.string.made_with_instaweather_app)) ;
			shareIntent2.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.photo_made_by_instaweather));
			startActivity(shareIntent2);
		}
		Toast.makeText(getApplicationContext(),getString(R.string.share_page_facebook), Toast.LENGTH_LONG).show();
	}
	/**
	 * Looks up views in the root inflated by onCreateView, and uses getView() only before that
	 * root is set.
	 */
	public View findViewById(int id)
	{
		View result;
		if (mRootView == null)
		{
			return getView().findViewById(id);
		}
		result = mRootView.findViewById(id);
		return result;
	}
	/**
	 * Returns null once the fragment is detached, and that null is passed on to the toast and
	 * resource helpers.
	 */
	final Context getApplicationContext()
	{
		return (getActivity() == null) ? null : getActivity().getApplicationContext();
	}
	/**
	 * Paints the bars from the camera surface edges reported by SurfaceChangedEvent. A surface
	 * that starts below the top edge makes the top bar opaque. The bottom limit is the screen
	 * height minus both bottom bars: on a 1920 px screen with bars of 300 and 250 that is 1370, so
	 * a surface ending at 1280 or 1500 makes the bottom opaque, while one ending at 1370 or at
	 * 1920 or beyond makes it transparent.
	 */
	final void setBarBackgroundColor(int left, int top, int right, int bottom)
	{
		int topBackgroundTop = top;
		int topBackgroundBottom = top + bottom;
		int bottomBackgroundTop = mHeightScreen -
			((LinearLayout) findViewById(R.id.downBar1)).getLayoutParams().height -
			((LinearLayout) findViewById(R.id.downBar2)).getLayoutParams().height;
		if (topBackgroundTop > 0)
		{
			setColorOpaqueTopBarBackground();
		}
		else
		{
			setColorTransparentTopBarBackground();
		}
		if (topBackgroundBottom < bottomBackgroundTop)
		{
			setColorOpaqueBottomBarBackground();
		}
		else if ((topBackgroundBottom > bottomBackgroundTop) && (topBackgroundBottom < mHeightScreen))
		{
			setColorOpaqueBottomBarBackground();
		}
		else
		{
			setColorTransparentBottomBarBackground();
		}
	}
	/**
	 * Fades from the current colour over BACKGROUND_COLOR_ANIMATION_DURATION when that colour can
	 * be read and property animation is available (API 11). Otherwise the colour is set at once.
	 */
	private void setBackgroundColor(final View view, final int color)
	{
		if (mCanAnimateBackground)
		{
			// getColor returns -1 when the colour is unknown. Opaque white is also -1 as an int,
			// so a white bar is repainted without the fade.
			int actualColor = getColor(view);
			if ((actualColor != -1) && APIUtils.hasAPI_11())
			{
				AnimationUtils.animateColor(BACKGROUND_COLOR_ANIMATION_DURATION, actualColor, color, new ValueAnimator.AnimatorUpdateListener()
				{
					@Override
					public void onAnimationUpdate(ValueAnimator animation)
					{
						view.setBackgroundColor((Integer) animation.getAnimatedValue());
					}
				});
			}
			else
			{
				view.setBackgroundColor(color);
			}
		}
		else
		{
			view.setBackgroundColor(color);
		}
	}
	/**
	 * Each bar setter records the bar's opacity, so later colour-scheme changes can repaint it
	 * with the same opacity.
	 */
	private void setColorOpaqueBottomBarBackground()
	{
		mIsOpaqueBottomBackground = true;
		setBackgroundColor(findViewById(R.id.bottomColorBackground), mBackgroundOpaqueColor);
	}
	/**
	 * Crop mode uses this overload with an explicit colour. It still marks the bar opaque, and
	 * disableBackgroundColorForCrop repaints from the flags.
	 */
	private void setColorOpaqueBottomBarBackground(int color)
	{
		mIsOpaqueBottomBackground = true;
		setBackgroundColor(findViewById(R.id.bottomColorBackground), color);
	}
	private void setColorTransparentBottomBarBackground()
	{
		mIsOpaqueBottomBackground = false;
		setBackgroundColor(findViewById(R.id.bottomColorBackground), mBackgroundTransparentColor);
	}
	private void setColorOpaqueTopBarBackground()
	{
		mIsOpaqueTopBackground = true;
		setBackgroundColor(findViewById(R.id.actionBar), mBackgroundOpaqueColor);
	}
	private void setColorOpaqueTopBarBackground(int color)
	{
		mIsOpaqueTopBackground = true;
		setBackgroundColor(findViewById(R.id.actionBar), color);
	}
	private void enableBackgroundColorForCrop()
	{
		int color = ResourcesUtils.getColor(R.color.crop_background_opaque_color);
		setColorOpaqueTopBarBackground(color);
		setColorOpaqueBottomBarBackground(color);
	}
	private void disableBackgroundColorForCrop()
	{
		if (mIsOpaqueTopBackground)
		{
			setColorOpaqueTopBarBackground();
		}
		else
		{
			setColorTransparentTopBarBackground();
		}
		if (mIsOpaqueBottomBackground)
		{
			setColorOpaqueBottomBarBackground();
		}
		else
		{
			setColorTransparentBottomBarBackground();
		}
	}
	private void setColorTransparentTopBarBackground()
	{
		mIsOpaqueTopBackground = false;
		setBackgroundColor(findViewById(R.id.actionBar), mBackgroundTransparentColor);
	}
	/**
	 * Reads a plain colour background. Before API 11, or when the background is not a
	 * ColorDrawable, it returns the -1 sentinel.
	 */
	private int getColor(View view)
	{
		int result = -1;
		if (Build.VERSION.SDK_INT <= 10)
		{
			result = -1;
		}
		else
		{
			Drawable background = view.getBackground();
			if (background instanceof ColorDrawable)
			{
				result = ((ColorDrawable)background).getColor();
			}
		}
		return result;
	}
	private void hideViewForCrop()
	{
		setVisibilityView(View.INVISIBLE);
	}
	private void showViewForCrop()
	{
		setVisibilityView(View.VISIBLE);
	}
	/**
	 * Shows or hides the children of the three bars, not the bars themselves, so the bar colours
	 * stay visible during crop. The choose-skin text is left alone unless APK_VERSION is 1. Hiding
	 * also closes an open share slider.
	 */
	private void setVisibilityView(int visibility)
	{
		int childCount;
		View child;
		childCount = mActionBar.getChildCount();
		for (int index = 0; index < childCount; index++)
		{
			child = mActionBar.getChildAt(index);
			child.setVisibility(visibility);
		}
		childCount = mDownBar1.getChildCount();
		for (int index = 0; index < childCount; index++)
		{
			child = mDownBar1.getChildAt(index);
			child.setVisibility(visibility);
		}
		childCount = mDownBar2.getChildCount();
		for (int index = 0; index < childCount; index++)
		{
			child = mDownBar2.getChildAt(index);
			if (child == mTextChooseSkin)
			{
				if (Settings.APK_VERSION != 1)
				{
					continue;
				}
			}
			child.setVisibility(visibility);
		}
		if (visibility == View.INVISIBLE)
		{
			if (!mIsShareSliderOff)
			{
				mSliderShare.startAnimation(mAnimationDown2);
				mIsShareSliderOff = (mIsShareSliderOff) ? false : true;
			}
		}
		findViewById(R.id.sharePageFacebook).setVisibility(visibility);
	}

	private LinearLayout mBtnShareFacebook;
	private LinearLayout mBtnShareMMS;
	private LinearLayout mBtnShareGooglePlus;
	private LinearLayout mBtnShareWhatsApp;
	private LinearLayout mBtnShareSnapchat;
	private LinearLayout mBtnShareGallery;
	private LinearLayout mBtnShareMail;
	private LinearLayout mBtnShareFlickr;
	private LinearLayout mBtnShareInstagram;
	LinearLayout mBtnShareTwitter;
	private LinearLayout mBtnShareFoursquare;
	private LinearLayout mBtnShareWeiboSina;
	private LinearLayout mBtnShareWeiboTc;
	private LinearLayout mBtnShareMain;
	/**
	 * One entry per available share target. GALLERY and MAIN are always added, so the list has at
	 * least two entries, and ShareComparator sorts it in manageShare.
	 */
	private List<ShareLogicModel> mShareList;
	/**
	 * Target of the most recent share. manageShare shows it in the "last used" slot.
	 */
	private shareAction mShareTagLast;
	private ImageView getMostlyMenuShare()
	{
		return (ImageView)findViewById(R.id.btnMostlyShare);
	}
	private ImageView getLastMenuShare()
	{
		return (ImageView)findViewById(R.id.btnLastShare);
	}
	/**
	 * Builds a new LatLng on each call from the current localization model.
	 */
	final LatLng getLatLng()
	{
		return new LatLng(mLocalizationModel.getLatitude(), mLocalizationModel.getLongitude());
	}
	/**
	 * The switch-camera buttons are turned on and off by attaching or detaching this fragment as
	 * their listener. This only happens when a second camera exists.
	 */
	final void enableSwitchCameraButton()
	{
		if (mPreviewCamera.isSwitchCameraAvailable())
		{
			(findViewById(R.id.btnSwitchCamera)).setOnClickListener(this);
			(findViewById(R.id.btnSwitchCamera2)).setOnClickListener(this);
		}
	}
	final void disableSwitchCameraButton()
	{
		if (mPreviewCamera.isSwitchCameraAvailable())
		{
			(findViewById(R.id.btnSwitchCamera)).setOnClickListener(null);
			(findViewById(R.id.btnSwitchCamera2)).setOnClickListener(null);
		}
	}
	/**
	 * Shows the photo the camera wrote to the stored gallery file: adds it to the system gallery,
	 * decodes it as ARGB_8888, closes an open camera menu and switches to picture share mode.
	 */
	private void setPhotoFromGallery()
	{
		findViewById(R.id.btnSettings2).setVisibility(View.GONE);
		findViewById(R.id.listSettings).setVisibility(View.GONE);
		if (mPhotoGalleryFile == null) {
			mPhotoGalleryFile = StorageUtils.getStoredPhotoGalleryFile();
		}
		PhotoUtils.addToGallery(getApplicationContext(), mPhotoGalleryFile);
		mCurrentPhotoPath = mPhotoGalleryFile.getAbsolutePath();
		if (!mIsMenuOff)
		{
			mCameraMenu.startAnimation(mAnimationDown);
			mIsMenuOff = !mIsMenuOff;
		}
		AnalyticsUtils.sendStatistic("From_photo", "Gallery", "");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeFile(mPhotoGalleryFile.getAbsolutePath(), options);
		mPreviewCamera.addPhoto(bitmap, true);
		viewShare(SHARE_TYPE_PICTURE);
		mIsCameraOn = false;
	}
	/**
	 * Same as the file-based overload, but with a bitmap that is already loaded. doRotation is
	 * passed on to the preview's addPhoto.
	 */
	private void setPhotoFromGallery(Bitmap bitmap, boolean doRotation)
	{
		findViewById(R.id.btnSettings2).setVisibility(View.GONE);
		findViewById(R.id.listSettings).setVisibility(View.GONE);
		if (!mIsMenuOff)
		{
			mCameraMenu.startAnimation(mAnimationDown);
			mIsMenuOff = !mIsMenuOff;
		}
		AnalyticsUtils.sendStatistic("From_photo", "Gallery", "");
		mPreviewCamera.addPhoto(bitmap, doRotation);
		viewShare(SHARE_TYPE_PICTURE);
		mIsCameraOn = false;
	}
	public void setVisibilityPadLock(boolean visible)
	{
		if (visible)
		{
			mPadlock.setVisibility(View.VISIBLE);
		}
		else
		{
			mPadlock.setVisibility(View.GONE);
		}
	}
	/**
	 * ENABLED leaves the image as it is. setVisibilityPadLock controls whether the padlock is
	 * shown at all.
	 */
	public void setImagePadlock(shareState in)
	{
		switch (in)
		{
			case DISABLED:
				mPadlock.setImageResource(R.drawable.skin_lock);
			break;
			case ENABLED:
			break;
			case ONLY_INSTAPLACE:
				mPadlock.setImageResource(R.drawable.skin_lock_instaplace);
			break;
			case UNLOCK_FACEBOOK:
				mPadlock.setImageResource(R.drawable.skin_share_to_unlock);
			break;
		}
	}
	/**
	 * Returns to live camera mode. Any finished video Uri is dropped, the menu controller for the
	 * current mode is chosen, and the preview is resumed only if it had been stopped.
	 */
	public void viewCamera()
	{
		mShareVideoUri = null;
		if(mIsVideoAvaiable)
		{
			(findViewById(R.id.btnSettings2)).setVisibility(View.VISIBLE);
			(findViewById(R.id.listSettings)).setVisibility(View.VISIBLE);
			if (mVideoScreen)
			{
				createRecordVideoMenuController();
			}
			else
			{
				createTakePictureMenuController();
			}
		}
		else
		{
			createTakePictureMenuController();
			if (Settings.isVersionFree())
			{
				mTextChooseSkin.setText("");
			}
			else
			{
				mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);
			}
		}
		if (Settings.isVersionFree())
		{
			mTextChooseSkin.setText("");
		}
		else
		{
			mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);
		}
		if (!mIsCameraOn)
		{
			mPreviewCamera.onResume();
		}
		mIsCameraOn = true;
		AnalyticsUtils.sendScreenStatistic("View Camera");
	}
	/**
	 * Swaps in the picture or video share controller, fills both quick-share icons from the first
	 * two list entries, then lets manageShare re-sort and correct them.
	 */
	public void viewShare(int typeView)
	{
		if (typeView == SHARE_TYPE_PICTURE)
		{
			createSharePictureMenuController();
		}
		else if (typeView == SHARE_TYPE_VIDEO)
		{
			createShareVideoMenuController();
		}
		ImageView imageView = getMostlyMenuShare();
		imageView.setImageResource(mShareList.get(0).mResource);
		imageView.setTag(mShareList.get(0).mTag);
		imageView = getLastMenuShare();
		imageView.setImageResource(mShareList.get(1).mResource);
		imageView.setTag(mShareList.get(1).mTag);
		manageShare();
		if (Settings.isVersionFree())
		{
			mTextChooseSkin.setText("");
		}
		else
		{
			mTextChooseSkin.setText(R.string.its_time_to_share_your_weather);
		}
		if(mPhotoFromCamera)
		{
			AnalyticsUtils.sendScreenStatistic("View Photo");
		}
	}
	/**
	 * Returns to video recording mode. With video available it rebuilds the record controller and
	 * hides the progress bar, and it resumes the preview only if the camera was off.
	 */
	public void viewRecording()
	{
		mShareVideoUri = null;
		if(mIsVideoAvaiable)
		{
			hideMediaRecorderProgressBar();
			(findViewById(R.id.btnSettings2)).setVisibility(View.VISIBLE);
			(findViewById(R.id.listSettings)).setVisibility(View.VISIBLE);
			createRecordVideoMenuController();
		}
		if (!mIsCameraOn)
		{
			mPreviewCamera.onResume();
		}
		mIsCameraOn = true;
		if (Settings.isVersionFree())
		{
			mTextChooseSkin.setText("");
		}
		else
		{
			mTextChooseSkin.setText(R.string.click_and_record_video);
		}
		AnalyticsUtils.sendScreenStatistic("View Photo");
	}
	/**
	 * Disables the menu and share controls while a result is being accepted. The settings button
	 * stays enabled here, unlike in buttonsOff.
	 */
	public void buttonsForRecord()
	{
		if (mMainMenuController != null)
		{
			mMainMenuController.setClickable(false);
		}
		mBtnMenu.setEnabled(false);
		mBtnFriend.setEnabled(false);
		mBtnShareMain.setEnabled(false);
		mBtnShareFacebook.setEnabled(false);
		mBtnShareMail.setEnabled(false);
		mBtnShareMMS.setEnabled(false);
		mBtnShareGooglePlus.setEnabled(false);
		mBtnShareGallery.setEnabled(false);
		mBtnShareInstagram.setEnabled(false);
		mBtnShareFoursquare.setEnabled(false);
		mBtnShareWhatsApp.setEnabled(false);
		mBtnShareSnapchat.setEnabled(true);
		mBtnShareTwitter.setEnabled(false);
		mBtnShareFlickr.setEnabled(false);
		mBtnShareWeiboSina.setEnabled(false);
		mBtnShareWeiboTc.setEnabled(false);
		mBtnShareYouTube.setEnabled(false);
		findViewById(R.id.sharePageFacebook).setEnabled(false);
	}
	/**
	 * The last four buttons are handled only when the current layout contains
	 * btnSwitchCameraVideo.
	 */
	public void buttonsEnableSound()
	{
		mBtnSettings2.setSoundEffectsEnabled(true);
		mBtnFlash2.setSoundEffectsEnabled(true);
		mBtnFilter2.setSoundEffectsEnabled(true);
		(findViewById(R.id.btnSwitchCamera2)).setSoundEffectsEnabled(true);
		if (findViewById(R.id.btnSwitchCameraVideo) != null)
		{
			(findViewById(R.id.btnLocate)).setSoundEffectsEnabled(true);
			(findViewById(R.id.btnMore)).setSoundEffectsEnabled(true);
			(findViewById(R.id.btnSwitchCameraVideo)).setSoundEffectsEnabled(true);
			(findViewById(R.id.btnGallery)).setSoundEffectsEnabled(true);
		}
	}
	public void buttonsDisableSound()
	{
		mBtnSettings2.setSoundEffectsEnabled(false);
		mBtnFlash2.setSoundEffectsEnabled(false);
		mBtnFilter2.setSoundEffectsEnabled(false);
		(findViewById(R.id.btnSwitchCamera2)).setSoundEffectsEnabled(false);
		if (findViewById(R.id.btnSwitchCameraVideo) != null)
		{
			(findViewById(R.id.btnLocate)).setSoundEffectsEnabled(false);
			(findViewById(R.id.btnMore)).setSoundEffectsEnabled(false);
			(findViewById(R.id.btnSwitchCameraVideo)).setSoundEffectsEnabled(false);
			(findViewById(R.id.btnGallery)).setSoundEffectsEnabled(false);
		}
	}
	/**
	 * Leaves only the share buttons usable by disabling the menu controller, menu, friends and
	 * settings buttons.
	 */
	public void buttonsOnlyShare()
	{
		if (mMainMenuController != null)
		{
			mMainMenuController.setClickable(false);
		}
		mBtnMenu.setEnabled(false);
		mBtnFriend.setEnabled(false);
		mBtnSettings2.setEnabled(false);

	}
	public void buttonsOff()
	{
		if (mMainMenuController != null)
		{
			mMainMenuController.setClickable(false);
		}
		mBtnMenu.setEnabled(false);
		mBtnFriend.setEnabled(false);
		mBtnSettings2.setEnabled(false);
		mBtnShareMain.setEnabled(false);
		mBtnShareFacebook.setEnabled(false);
		mBtnShareMail.setEnabled(false);
		mBtnShareMMS.setEnabled(false);
		mBtnShareGooglePlus.setEnabled(false);
		mBtnShareGallery.setEnabled(false);
		mBtnShareInstagram.setEnabled(false);
		mBtnShareFoursquare.setEnabled(false);
		mBtnShareWhatsApp.setEnabled(false);
		mBtnShareSnapchat.setEnabled(false);
		mBtnShareTwitter.setEnabled(false);
		mBtnShareFlickr.setEnabled(false);
		mBtnShareWeiboSina.setEnabled(false);
		mBtnShareWeiboTc.setEnabled(false);
		mBtnShareYouTube.setEnabled(false);
	}
	public void buttonsOn()
	{
		if (mMainMenuController != null)
		{
			mMainMenuController.setClickable(true);
		}
		mBtnMenu.setEnabled(true);
		mBtnFriend.setEnabled(true);
		mBtnSettings2.setEnabled(true);
		mBtnShareMain.setEnabled(true);
		mBtnShareFacebook.setEnabled(true);
		mBtnShareMail.setEnabled(true);
		mBtnShareMMS.setEnabled(true);
		mBtnShareGooglePlus.setEnabled(true);
		mBtnShareGallery.setEnabled(true);
		mBtnShareInstagram.setEnabled(true);
		mBtnShareFoursquare.setEnabled(true);
		mBtnShareWhatsApp.setEnabled(true);
		mBtnShareSnapchat.setEnabled(true);
		mBtnShareTwitter.setEnabled(true);
		mBtnShareFlickr.setEnabled(true);
		mBtnShareWeiboSina.setEnabled(true);
		mBtnShareWeiboTc.setEnabled(true);
		mBtnShareYouTube.setEnabled(true);
		findViewById(R.id.sharePageFacebook).setEnabled(true);
	}

	final void setCameraFilterVisibility(int visibility)
	{
		mBtnFilter.setVisibility(visibility);
		mBtnFilter2.setVisibility(visibility);
	}
	final void setCameraFlashVisibility(int visibility)
	{
		mBtnFlash.setVisibility(visibility);
		mBtnFlash2.setVisibility(visibility);
	}
	/**
	 * Negative ids are ignored. A valid pair closes the side menu, selects the set in the More
	 * list, loads the skin and, when the text is not empty, applies it as the skin's custom text
	 * before refreshing the timestamp.
	 */
	public void setSkin(int set, int skin, String text)
	{
		if (mSkinsManager != null)
		{
			if ((set >= 0) && (skin >= 0))
			{
				if(mSlidingFragmentActivity != null) {
					mSlidingFragmentActivity.showContent();
				}
				if (mMore != null)
				{
					mMore.setSelectedItem(set);
				}
				mSkinsManager.setSkinSetAndSkin(set, skin);
				SkinsBase skinsBase = mSkinsManager.reloadSkin();
				if ((skinsBase != null) && (text != null) && !text.equals(""))
				{
					skinsBase.setCustomText(text);
					mSkinsManager.reloadSkinText();
				}
				mSkinsManager.refreshTimestamp();
			}
		}
	}
	/**
	 * Creates the skins manager for the current foreground view. A date left by an import made
	 * before the manager existed is passed in and then cleared, so it is used only once. Touch
	 * gestures, the page indicator and skin motion are started after the first skin is loaded.
	 */
	private void initSkinManager()
	{
		Date date = ModelFacade.getTodayDate();
		mSkinsManager = new SkinsManager(this, ResourcesUtils.getResources(),
			mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen,
			mIndicator, mFacebookFriendsContainer, date);
		if (date != null)
		{
			ModelFacade.setTodayDate(null);
		}
		mIndicator.init(mSkinsManager, mWidthScreen);
		mSkinsManager.initTouchSkins();
		mSkinsManager.initSkin();
		mLayoutForeground.setOnTouchListener(new PhotoGestureListener(this, mWidthScreen));
		mIndicator.invalidate();
		buttonsOn();
		mSkinsManager.moveStart();
	}
	/**
	 * Gives "yearDay year". Time.yearDay starts at 0 on January 1.
	 */
	private String currentDate()
	{
		Time now = new Time();
		now.setToNow();
		return (now.yearDay + " " + now.year);
	}
	/**
	 * Fetches hashtags at most once per day. The stored "yearDay year" string is split at its last
	 * space, and a fetch happens when nothing is stored, the year differs or the stored day is
	 * earlier. For example, stored "45 Y" with today being day 46 of year Y fetches, and day 45
	 * does not.
	 */
	private void getHashtag()
	{
		Time now = new Time();
		now.setToNow();

		String currentData = now.yearDay + " " + now.year;

		if(Settings.getHashtagDate().equals(""))
		{
			Settings.setHashtagDate(currentData);
			mHashtagService = new HashtagService();
			mHashtagService.getHashtag(getApplicationContext());
		}
		else
		{
			int yearDay =  Integer.valueOf(Settings.getHashtagDate().substring(0,Settings.getHashtagDate().lastIndexOf(" ")));
			int year = Integer.valueOf(Settings.getHashtagDate().substring(Settings.getHashtagDate().lastIndexOf(" ")+1));
			if(year != now.year)
			{
				Settings.setHashtagDate(currentData);
				mHashtagService = new HashtagService();
				mHashtagService.getHashtag(getApplicationContext());
			}
			else if(yearDay < now.yearDay)
			{
				Settings.setHashtagDate(currentData);
				mHashtagService = new HashtagService();
				mHashtagService.getHashtag(getApplicationContext());
			}

		}
	}
	/**
	 * Binds each share button and tags it with its shareAction. onClick and share() read the
	 * target from the view tag, so each button's tag must match its target.
	 */
	private void initShare()
	{
		mBtnShareMain = (LinearLayout) findViewById(R.id.btnShareMain);
		mBtnShareFacebook = (LinearLayout) findViewById(R.id.btnShareFacebook);
		mBtnShareMail = (LinearLayout) findViewById(R.id.btnShareMail);
		mBtnShareMMS = (LinearLayout) findViewById(R.id.btnShareMMS);
		mBtnShareGooglePlus = (LinearLayout) findViewById(R.id.btnShareGooglePlus);
		mBtnShareGallery = (LinearLayout) findViewById(R.id.btnShareGallery);
		mBtnShareInstagram = (LinearLayout) findViewById(R.id.btnShareInstagram);
		mBtnShareFoursquare = (LinearLayout) findViewById(R.id.btnShareFoursquare);
		mBtnShareWhatsApp = (LinearLayout) findViewById(R.id.btnShareWhatsApp);
		mBtnShareSnapchat = (LinearLayout) findViewById(R.id.btnShareSnapchat);
		mBtnShareTwitter = (LinearLayout) findViewById(R.id.btnShareTwitter);
		mBtnShareFlickr = (LinearLayout) findViewById(R.id.btnShareFlickr);
		mBtnShareWeiboSina = (LinearLayout) findViewById(R.id.btnShareWeiboSina);
		mBtnShareWeiboTc = (LinearLayout) findViewById(R.id.btnShareWeiboTc);
		mBtnShareYouTube = (LinearLayout) findViewById(R.id.btnShareYouTube);

		mBtnShareMain.setTag(shareAction.MAIN);
		mBtnShareFacebook.setTag(shareAction.FACEBOOK);
		mBtnShareMail.setTag(shareAction.MAIL);
		mBtnShareMMS.setTag(shareAction.MMS);
		mBtnShareGooglePlus.setTag(shareAction.GOOGLE_PLUS);
		mBtnShareGallery.setTag(shareAction.GALLERY);
		mBtnShareInstagram.setTag(shareAction.INSTAGRAM);
		mBtnShareFoursquare.setTag(shareAction.FOURSQUARE);
		mBtnShareWhatsApp.setTag(shareAction.WHATSAPP);
		mBtnShareSnapchat.setTag(shareAction.SNAPCHAT);
		mBtnShareTwitter.setTag(shareAction.TWITTER);
		mBtnShareFlickr.setTag(shareAction.FLICKR);
		mBtnShareWeiboSina.setTag(shareAction.WEIBO_SINA);
		mBtnShareWeiboTc.setTag(shareAction.WEIBO_TC);
		mBtnShareYouTube.setTag(shareAction.YOU_TUBE);

		mBtnShareMain.setOnClickListener(this);
		mBtnShareFacebook.setOnClickListener(this);
		mBtnShareMail.setOnClickListener(this);
		mBtnShareMMS.setOnClickListener(this);
		mBtnShareGooglePlus.setOnClickListener(this);
		mBtnShareGallery.setOnClickListener(this);
		mBtnShareInstagram.setOnClickListener(this);
		mBtnShareFoursquare.setOnClickListener(this);
		mBtnShareWhatsApp.setOnClickListener(this);
		mBtnShareSnapchat.setOnClickListener(this);
		mBtnShareTwitter.setOnClickListener(this);
		mBtnShareFlickr.setOnClickListener(this);
		mBtnShareWeiboSina.setOnClickListener(this);
		mBtnShareWeiboTc.setOnClickListener(this);
		mBtnShareYouTube.setOnClickListener(this);

		createShareList();
	}
	/**
	 * Hides the buttons for apps that are not installed and builds the list with each target's
	 * saved counter. The Snapchat button is always hidden. MMS and mail each get one entry if
	 * either of their two checks passes. GALLERY and MAIN are always present.
	 */
	private void createShareList()
	{
		mShareList = new ArrayList<ShareLogicModel>();
		if (ShareUtils.hasFacebookApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.FACEBOOK, R.drawable.share_facebook_icon, Settings.getShareCounterFacebook()));
		}
		else
		{
			mBtnShareFacebook.setVisibility(View.GONE);
		}
		if (ShareUtils.hasTwitterApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.TWITTER, R.drawable.share_twitter_icon, Settings.getShareCounterTwitter()));
		}
		else
		{
			mBtnShareTwitter.setVisibility(View.GONE);
		}
		if (ShareUtils.hasInstagramApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.INSTAGRAM, R.drawable.share_instagram_icon, Settings.getShareCounterInstagram()));
		}
		else
		{
			mBtnShareInstagram.setVisibility(View.GONE);
		}
		if (ShareUtils.hasMMSApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.MMS, R.drawable.share_sms_icon, Settings.getShareCounterMMS()));
		}
		else if (ShareUtils.hasGoogleTalkApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.MMS, R.drawable.share_sms_icon, Settings.getShareCounterMMS()));
		}
		else
		{
			mBtnShareMMS.setVisibility(View.GONE);
		}
		if (ShareUtils.hasGooglePlusApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.GOOGLE_PLUS, R.drawable.share_gplus_icon, Settings.getShareCounterGooglePlus()));
		}
		else
		{
			mBtnShareGooglePlus.setVisibility(View.GONE);
		}
		if (ShareUtils.hasWhatsAppApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.WHATSAPP, R.drawable.share_whatsapp, Settings.getShareCounterWhatsApp()));
		}
		else
		{
			mBtnShareWhatsApp.setVisibility(View.GONE);
		}
		mBtnShareSnapchat.setVisibility(View.GONE);
		mShareList.add(new ShareLogicModel(shareAction.GALLERY, R.drawable.share_gallery_icon, Settings.getShareCounterGallery()));
		if (ShareUtils.hasFlickrApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.FLICKR, R.drawable.share_flickr_icon, Settings.getShareCounterFlickr()));
		}
		else
		{
			mBtnShareFlickr.setVisibility(View.GONE);
		}
		if (ShareUtils.hasGMailApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.MAIL, R.drawable.share_mail_icon, Settings.getShareCounterMail()));
		}
		else if (ShareUtils.hasMailApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.MAIL, R.drawable.share_mail_icon, Settings.getShareCounterMail()));
		}
		else
		{
			mBtnShareMail.setVisibility(View.GONE);
		}
		if (ShareUtils.hasFoursquareApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.FOURSQUARE, R.drawable.share_foursquare, Settings.getShareCounterFoursquare()));
		}
		else
		{
			mBtnShareFoursquare.setVisibility(View.GONE);
		}
		if (ShareUtils.hasWeiboSinaApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.WEIBO_SINA, R.drawable.share_weibo_icon, Settings.getShareCounterWeiboSina()));
		}
		else
		{
			mBtnShareWeiboSina.setVisibility(View.GONE);
		}
		if (ShareUtils.hasWeiboTcApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.WEIBO_TC, R.drawable.share_tcweibo_icon, Settings.getShareCounterWeiboTc()));
		}
		else
		{
			mBtnShareWeiboTc.setVisibility(View.GONE);
		}
		if (ShareUtils.hasYouTubeApp(getApplicationContext()))
		{
			mShareList.add(new ShareLogicModel(shareAction.YOU_TUBE, R.drawable.share_youtube_icon, Settings.getShareCounterYouTube()));
		}
		else
		{
			mBtnShareYouTube.setVisibility(View.GONE);
		}
		mShareList.add(new ShareLogicModel(shareAction.MAIN, R.drawable.share_more_icon, Settings.getShareCounterMain()));
	}
	/**
	 * Sorts the targets and shows the top one in the "mostly" slot. The "last" slot shows the last
	 * used target when it differs from the top one, and otherwise the second entry. Exceptions are
	 * printed and ignored.
	 */
	private void manageShare()
	{
		try
		{
			ImageView mostlyMenuShare = getMostlyMenuShare();
			ImageView lastMenuShare = getLastMenuShare();
			Collections.sort(mShareList, new ShareComparator());
			mostlyMenuShare.setImageResource(mShareList.get(0).mResource);
			mostlyMenuShare.setTag(mShareList.get(0).mTag);
			if ((mShareTagLast != null) && !mShareList.get(0).mTag.equals(mShareTagLast))
			{
				for (int index = 1, count = mShareList.size(); index < count; index++)
				{
					if (mShareList.get(index).mTag.equals(mShareTagLast))
					{
						lastMenuShare.setImageResource(mShareList.get(index).mResource);
						lastMenuShare.setTag(mShareList.get(index).mTag);
					}
				}
			}
			else
			{
				lastMenuShare.setImageResource(mShareList.get(1).mResource);
				lastMenuShare.setTag(mShareList.get(1).mTag);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Fits the layout to the screen. The foreground is a square as wide as the screen, and the
	 * space left above and below is split among the bars. On a 1080x1920 screen the margin is 960
	 * - 540 = 420, so down bar 1 gets (int)(420*0.38*2) = 319, down bar 2 and the menus get 260,
	 * and the action bar gets 262.
	 */
	private void initLocationLayout()
	{
		int size = mWidthScreen;
		FrameLayout.LayoutParams paramsForeground = (FrameLayout.LayoutParams)
			mLayoutForeground.getLayoutParams();
		paramsForeground.width = size;
		paramsForeground.height = size;
		RelativeLayout.LayoutParams paramsDownBar1 = (RelativeLayout.LayoutParams)
			mDownBar1.getLayoutParams();
		paramsDownBar1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		paramsDownBar1.height = (int) (((mHeightScreen / 2) - (mWidthScreen / 2)) * 0.38 * 2);
		mDownBar1.setLayoutParams(paramsDownBar1);
		mActionBarHeight = (int) ((((mHeightScreen / 2) - (mWidthScreen / 2)) * 0.31 * 2)) + 2;
		RelativeLayout.LayoutParams paramsActionBar = (RelativeLayout.LayoutParams)
			mActionBar.getLayoutParams();
		paramsActionBar.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		paramsActionBar.height = mActionBarHeight;
		mActionBar.setLayoutParams(paramsActionBar);
		RelativeLayout.LayoutParams paramsDownBar2 = (RelativeLayout.LayoutParams)
			mDownBar2.getLayoutParams();
		paramsDownBar2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		paramsDownBar2.height = (int) (((mHeightScreen / 2) - (mWidthScreen / 2)) * 0.31 * 2);
		mDownBar2.setLayoutParams(paramsDownBar2);
		mLayoutForeground.setLayoutParams(paramsForeground);
		FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams)
			mCameraMenu.getLayoutParams();
		lparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		lparams.height = (int) (((mHeightScreen / 2) - (mWidthScreen / 2)) * 0.31 * 2);
		mCameraMenu.setLayoutParams(lparams);
		mCameraMenu.setMinimumWidth(mWidthScreen);
		// The camera menu and the share slider share one LayoutParams object, so a later change to
		// it affects both views.
		mSliderShare.setLayoutParams(lparams);
		mSliderShare.setMinimumWidth(mWidthScreen);
		mTextChooseSkin = (TextView) findViewById(R.id.textChooseSkin);
		mTextChooseSkin.setTypeface(FontUtils.getFFDinProLightTypeface(getApplicationContext()));

	}

	/**
	 * Sharing video is refused with a toast unless the recording's duration was reported as valid.
	 */
	final boolean isVideoSupportedForSharing() {
		boolean result = true;
		if (!mIsValidVideoDuration) {
			Toast.makeText(getApplicationContext(), getString(R.string.not_valid_video_duration), Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}
	private DetectPictureSavedTask mDetectPictureSavedTask;
	/**
	 * Runs the checks that come before any share, then hands off to shareAndroidIntent. Taps made
	 * during a photo gesture are ignored. The checks cover animated skins in video mode, weather
	 * not yet loaded, skins not usable in history mode, and offline mode, where the picture is
	 * queued for later. Video shares may first start encoding or wait for it.
	 */
	final void share(View v)
	{
		if (!PhotoGestureListener.isTouch())
		{
			Context context = getApplicationContext();
			if (context != null)
			{
				// Video share is refused for the two animated skin sets.
				if (isShareVideoMainMenu() && ((SkinsManager.ANIMATED_1_SET == mSkinsManager.controlMain) || (SkinsManager.ANIMATED_2_SET == mSkinsManager.controlMain)))
				{
					Toast.makeText(getApplicationContext(), R.string.animation_video_mode_not_supported, Toast.LENGTH_SHORT).show();
				}
				else if (NetworkUtils.isOnline() && (!ModelFacade.getLocalizationModel().hasResults() || !ModelFacade.getWeatherModel().hasResults()))
				{
					DialogUtils.showToast(context, context.getString(R.string.wait_a_moment_im_checkin_weather_for_you));
				}
				else if ((mSkinsManager != null) && (mSkinsManager.getActualSkin() != null))
				{
					boolean isSkinAvailableInOfflineMode = mSkinsManager.getActualSkin()
						.isAvailableInOfflineMode();
					// While history weather is loaded, only skins that support history can be
					// shared.
					if (ModelFacade.getWeatherModel().hasHistoryWeather() && !mSkinsManager.isSkinAvailableHistory()) {
						Toast.makeText(context, R.string.skin_not_available_in_history_mode, Toast.LENGTH_LONG).show();
					}
					else
					{
						// Pro offline mode with no stored weather: video is refused. A picture is
						// allowed only if its skin works offline, and then it is queued with its
						// crop state to be rendered when data is available.
						if (Settings.isVersionPro() &&
							Settings.isOfflineModeEnabled() &&
							!NetworkUtils.isOnline() &&
							!ModelFacade.getWeatherModel().hasOfflineWeather())
						{
							if (isShareVideoMainMenu())
							{
								Toast.makeText(context, R.string.try_to_share_offline_no_data, Toast.LENGTH_LONG).show();
								return;
							}
							if (isSharePictureMainMenu())
							{
								if (!isSkinAvailableInOfflineMode)
								{
									Toast.makeText(context, R.string.skin_not_available_in_offline_mode, Toast.LENGTH_LONG).show();
									return;
								}
								JSONArray jsonArrayMatrix = null;
								JSONArray jsonArrayRect = null;
								float cropScale = 1.0f;
								if (mPreviewCamera != null) {
									Matrix matrix = mPreviewCamera.getCropMatrix();
									RectF rectF = mPreviewCamera.getCropRect();
									cropScale = mPreviewCamera.getCropScale();
									if ((matrix != null) && (rectF != null)) {
										// Matrix.getValues fills nine floats in row order. They
										// are stored with the crop rect as left, top, right,
										// bottom, both as JSON text for the offline queue.
										float[] values = new float[9];
										matrix.getValues(values);
										try {
											jsonArrayMatrix = new JSONArray();
											jsonArrayMatrix.put(values[0]);
											jsonArrayMatrix.put(values[1]);
											jsonArrayMatrix.put(values[2]);
											jsonArrayMatrix.put(values[3]);
											jsonArrayMatrix.put(values[4]);
											jsonArrayMatrix.put(values[5]);
											jsonArrayMatrix.put(values[6]);
											jsonArrayMatrix.put(values[7]);
											jsonArrayMatrix.put(values[8]);
											jsonArrayRect = new JSONArray();
											jsonArrayRect.put(rectF.left);
											jsonArrayRect.put(rectF.top);
											jsonArrayRect.put(rectF.right);
											jsonArrayRect.put(rectF.bottom);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
								// Without a crop matrix and rect nothing is queued and no message
								// is shown. Without a photo path a generic error toast appears.
								if ((jsonArrayMatrix != null) && (jsonArrayRect != null)) {
									if (mCurrentPhotoPath != null) {
										String share = Constants.getShareAction((shareAction)
											v.getTag());
										AnalyticsUtils.sendStatistic("Offline", "no_offline_weather_share", share);
										OfflineUtils.addOfflinePictureAction(mCurrentPhotoPath,
											ModelFacade.getLocalizationModel().getLatitude(),
											ModelFacade.getLocalizationModel().getLongitude(),
											mSkinsManager.getSkinSet(), mSkinsManager.getSkin(),
											mSkinsManager.isSkinUp(), share,
											jsonArrayMatrix.toString(), jsonArrayRect.toString(),
											cropScale);
										showAlertDialog(ResourcesUtils
												.getString(R.string.share_photo_offline_mode_title),
											ResourcesUtils
												.getString(R.string.share_photo_offline_mode_message),
											ResourcesUtils
												.getString(R.string.share_photo_offline_mode_accept),
											null, 500, true);
										return;
									}
									Context appContext = getApplicationContext();
									String toastMessage =
										getString(R.string.generic_error_message);
									DialogUtils.showToast(appContext, toastMessage);
								}
								return;
							}
						}
						if (isShareVideoMainMenu())
						{
							if (!isVideoSupportedForSharing())
							{
								return;
							}
							// The first tap on a video with no output starts encoding through the
							// accept callback and remembers the tapped button.
							// onProcessingFinished then replays the tap.
							if ((mShareVideoUri == null) && !mIsVideoProccessingStarted)
							{
								mIsVideoProccessingStarted = true;
								mMainMenuListener.onMainMenuVideoAccept();
								mClickedShareProvider = v;
								return;
							}
							// A tap during encoding replaces the remembered button and shows a
							// wait toast. Only the latest tap is replayed.
							if (mIsVideoProccessingStarted && !mIsVideoProccessingFinished)
							{
								mClickedShareProvider = v;
								Toast.makeText(context,
									getString(R.string.wait_encoding_not_finished),
									Toast.LENGTH_LONG).show();
								return;
							}
						}
						else
						{
							// For pictures the buttons stay disabled until the hashtag callback in
							// _runPhotoProcessingAndShare turns them back on.
							buttonsOff();
						}
						AnalyticsUtils.sendStatistic("User Tap", "Share", AnalyticsUtils
								.getShareSource());
						AnalyticsUtils.sendScreenStatistic("View Share");
						AnalyticsUtils.sendScreenStatistic("View Photo");
						// The tapped view's tag picks the target. Its counter is incremented once,
						// at the first match, and manageShare re-sorts so the quick-share icons
						// reflect the new counts.
						mShareTagLast = (shareAction) v.getTag();
						if (mShareTagLast != null)
						{
							saveGallery = mShareTagLast.equals(shareAction.GALLERY);
							for (ShareLogicModel share : mShareList)
							{
								if (share.mTag.equals(mShareTagLast))
								{
									share.mCounter.increment();
									break;
								}
							}
							shareAndroidIntent(mShareTagLast);
							manageShare();
						}
					}
				}
				else
				{
					Toast.makeText(context, R.string.generic_error_message, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	/**
	 * Slides the share slider closed in two cases: it is open on APK_VERSION 2 with a DISABLED
	 * skin, or the skin is ONLY_INSTAPLACE. The second case is taken whether or not the slider is
	 * open.
	 */
	public void closeShareLayout()
	{
		if ((mSkinsManager != null) && (mSkinsManager.getActualSkin() != null))
		{
			shareState blockSkin = mSkinsManager.getActualSkin().mBlockSkin;
			if ((!mIsShareSliderOff && (2 == Settings.APK_VERSION) && (blockSkin == shareState.DISABLED)) ||
				(blockSkin == shareState.ONLY_INSTAPLACE))
			{
				mSliderShare.startAnimation(mAnimationDown2);
				mIsShareSliderOff = (mIsShareSliderOff) ? false : true;
			}
		}
	}
	/**
	 * Replaces the sliding menu's close listener with one that does nothing.
	 */
	public void closeDrawerListenerEmpty()
	{
		SlidingMenu.OnClosedListener onCloseListner = new SlidingMenu.OnClosedListener()
		{
			@Override
			public void onClosed()
			{

			}
		};

		mSlidingFragmentActivity.getSlidingMenu().setOnClosedListener(onCloseListner);
	}
	/**
	 * If the share slider is open, it slides down with a new animation and the share runs when the
	 * animation ends. Otherwise the share runs at once.
	 */
	private void shareAndroidIntent(final shareAction tag)
	{
		if (!mIsShareSliderOff)
		{
			mIsShareSliderOff = true;
			Animation anim = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_down);
			if (anim != null)
			{
				anim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationEnd(Animation animation)
					{
						mSliderShare.setVisibility(View.GONE);
						runPhotoProcessingAndShare(tag);
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationStart(Animation animation)
					{
						buttonsOff();
					}
				});
				mSliderShare.startAnimation(anim);
			}
		}
		else
		{
			runPhotoProcessingAndShare(tag);
		}
	}
	/**
	 * Cancels any earlier wait for a save. Video shares do not need a saved picture, so they are
	 * marked complete. If the camera picture has not finished saving, a background task waits and
	 * then continues, whatever result it reports.
	 */
	final void runPhotoProcessingAndShare(final shareAction tag)
	{
		if (mDetectPictureSavedTask != null)
		{
			mDetectPictureSavedTask.release();
			mDetectPictureSavedTask = null;
		}
		if (isShareVideoMainMenu())
		{
			CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
			CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = false;
		}
		if (CameraPreview.IS_PICTURE_SAVE_COMPLETE)
		{
			_runPhotoProcessingAndShare(tag);
		}
		else
		{
			mDetectPictureSavedTask = new DetectPictureSavedTask();
			mDetectPictureSavedTask.setOnTaskListenerListener(new DetectPictureSavedTask.IOnTaskListenerListener()
			{
				@Override public void onPostExecute(Boolean isPictureSaveComplete) {
					_runPhotoProcessingAndShare(tag);
				}
			});
			mDetectPictureSavedTask.runInParallel();
		}
	}
	/**
	 * Any previous dialog is dismissed before a new one is created, so at most one is tracked.
	 */
	final void showProgressDialog(String title, String message)
	{
		hideProgressDialog();
		mProgressDialog = DialogUtils.createProgressDialog(getActivity(), title, message, R.style.CustomDialogThemeRate);
		mProgressDialog.show();
	}
	/**
	 * The dismiss is guarded by a catch, so a failure is printed instead of thrown. The field is
	 * not cleared.
	 */
	final void hideProgressDialog()
	{
		try
		{
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Share button tapped while the video was still encoding. onProcessingFinished replays it
	 * once.
	 */
	View mClickedShareProvider;
	/**
	 * Pictures get hashtags fetched asynchronously, then ShareUtils shares them and the buttons
	 * come back on. Videos are handed to ShareVideoAction with the encoded Uri.
	 */
	final void _runPhotoProcessingAndShare(final shareAction tag)
	{
		if (isSharePictureMainMenu())
		{
			boolean isAnimatedSkin = mSkinsManager.getActualSkin() instanceof SkinBaseAnimated;
			HashTagsUtils.getHashtags(getActivity(), tag, mLocalizationModel, mWeatherModel, isAnimatedSkin, new HashTagsUtils.HashTagListener() {
				@Override
				public void postExecute(String hashtag) {
					ShareUtils.share(getActivity(), tag, hashtag);
					buttonsOn();
				}
			});
		}
		else if (isShareVideoMainMenu())
		{
			mSliderShare.setVisibility(View.GONE);
			new ShareVideoAction(this, tag, mShareVideoUri)
				.hashtags(mLocalizationModel, mWeatherModel);
		}
	}
	/**
	 * Adds the user's current city and rounded temperatures as the first friends entry, only while
	 * the list is empty. For example, 21.5 becomes 22.
	 */
	public void addCurrentWeatherFacebook()
	{
		if (mFacebookFriendsContainer.mWeatherFacebookModels.isEmpty())
		{
			WeatherFacebookModel weatherModel = new WeatherFacebookModel();
			weatherModel.setCity(mLocalizationModel.getCurrentCity());
			weatherModel.setTemperature((int) Math.round(mWeatherModel.getTemperature()));
			weatherModel.setTemperatureMax((int) Math.round(mWeatherModel.getTemperatureMax()));
			weatherModel.setWeatherIcon(mWeatherModel.getWeatherIcon());
			mFacebookFriendsContainer.mWeatherFacebookModels.add(weatherModel);
		}
	}
	/**
	 * Loads the venues, sets up the drawer's close handling, and opens the locate list in the left
	 * menu.
	 */
	public void showLocate()
	{
		mLocate.loadVenues();
		mLocate.closeDrawerListener();
		addFragment(R.id.menu_frame, mLocate);
		mSlidingFragmentActivity.showMenu();
	}
	/**
	 * The badge appears when the page pushDate names has a Last-Modified header that differs
	 * from the stored header.
	 * mLastModifiedString is written on the background thread and read when the menu button is
	 * tapped.
	 */
	public void detectWhatsNewPush(final String pushDate)
	{
		mDetectWhatsNewPushASync = new AsyncTask<Void, Void, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Void... params)
			{
				// pushDate is the page; its Last-Modified header dates the latest news.
				try
				{
					java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(pushDate).openConnection();
					connection.setRequestMethod("HEAD");
					mLastModifiedString = connection.getHeaderField("Last-Modified");
					connection.disconnect();
				}
				catch (Exception e)
				{
					mLastModifiedString = null;
				}
				// Reports news only when the header exists and differs from the saved one. A
				// failed request sets the string to null and reports false.
				return (mLastModifiedString != null) && !mLastModifiedString.equals(Settings.getWhatsNewHeader());
			}
			@Override
			protected void onPostExecute(Boolean isUpdatedPush)
			{
				super.onPostExecute(isUpdatedPush);
				if (isUpdatedPush)
				{
					// The tag is the drawable id that the menu-button branch in onClick compares
					// against.
					mBtnMenu.setTag(R.drawable.button_menu_news);
					mBtnMenu.setImageResource(R.drawable.button_menu_news);
				}
			}
		};
		// Uses the thread-pool executor so the check is not queued behind other AsyncTasks on the
		// serial executor.
		mDetectWhatsNewPushASync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Puts a fragment into a menu container, guarded against a missing, finishing or detached
	 * host. Pending transactions are flushed first, so the container's current fragment is known.
	 * A different fragment replaces it, and the same one is left alone. Sliding is enabled
	 * afterwards.
	 */
	public void addFragment(int containerViewId, Fragment fragment)
	{
		FragmentActivity activity = getActivity();
		if(activity != null && !(activity.isFinishing()) && !isDetached() && !isRemoving()) {
			FragmentManager manager = activity.getSupportFragmentManager();
			manager.executePendingTransactions();
			FragmentTransaction mFragmentTransaction = manager
				.beginTransaction();

			Fragment oldFragment = manager
				.findFragmentById(containerViewId);
			if (oldFragment == null) {
				if (!fragment.isAdded()) {
					mFragmentTransaction.add(containerViewId, fragment);
				}
			} else if (oldFragment != fragment) {
				mFragmentTransaction.remove(oldFragment);
				mFragmentTransaction.add(containerViewId, fragment);
			}
			// commitAllowingStateLoss avoids an exception when this runs after the activity's
			// state has been saved.
			mFragmentTransaction.commitAllowingStateLoss();
			mSlidingFragmentActivity.getSlidingMenu().setSlidingEnabled(true);
		}
	}
	/**
	 * The recording bar is shown only while the bar is INVISIBLE. It uses the recording drawable
	 * and a height from ViewUtils.toDIP of 6.
	 */
	final void showMediaRecorderRecordingProgressBar()
	{
		if (mMediaRecorderProgressBar != null)
		{
			if (mMediaRecorderProgressBar.getVisibility() == View.INVISIBLE)
			{
				mMediaRecorderProgressBar.setProgressDrawable(
					ResourcesUtils.getResources().getDrawable(R.drawable.media_recorder_recording_progress_bar));
				RelativeLayout.LayoutParams layoutParams =
					(RelativeLayout.LayoutParams) mMediaRecorderProgressBar.getLayoutParams();
				layoutParams.height = ViewUtils.toDIP(ResourcesUtils.getResources().getDisplayMetrics(), 6f);
				mMediaRecorderProgressBar.setLayoutParams(layoutParams);
				mMediaRecorderProgressBar.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Same as the recording bar, but with the processing drawable and a height from
	 * ViewUtils.toDIP of 12.
	 */
	final void showMediaRecorderProcessingProgressBar()
	{
		if (mMediaRecorderProgressBar != null)
		{
			if (mMediaRecorderProgressBar.getVisibility() == View.INVISIBLE)
			{
				mMediaRecorderProgressBar.setProgressDrawable(
					ResourcesUtils.getResources().getDrawable(R.drawable.media_recorder_processing_progress_bar));
				RelativeLayout.LayoutParams layoutParams =
					(RelativeLayout.LayoutParams) mMediaRecorderProgressBar.getLayoutParams();
				layoutParams.height = ViewUtils.toDIP(ResourcesUtils.getResources().getDisplayMetrics(), 12f);
				mMediaRecorderProgressBar.setLayoutParams(layoutParams);
				mMediaRecorderProgressBar.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Hiding collapses the bar to zero height and marks it INVISIBLE, which lets the two show
	 * methods above display it again.
	 */
	final void hideMediaRecorderProgressBar()
	{
		if (mMediaRecorderProgressBar != null)
		{
			if (mMediaRecorderProgressBar.getVisibility() == View.VISIBLE)
			{
				RelativeLayout.LayoutParams layoutParams =
					(RelativeLayout.LayoutParams) mMediaRecorderProgressBar.getLayoutParams();
				layoutParams.height = 0;
				mMediaRecorderProgressBar.setLayoutParams(layoutParams);
				mMediaRecorderProgressBar.setVisibility(View.INVISIBLE);
			}
		}
	}
	ProgressBar mMediaRecorderProgressBar;
	/**
	 * The same receiver is subscribed to thirteen actions, one filter each. mBroadcastReceiver's
	 * onReceive tells them apart by action string.
	 */
	private void registerBroadcastReceivers()
	{
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.SurfaceChangedEvent.EVENT_SURFACE_CHANGED"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.CameraFilterVisibilityEvent.EVENT_VISIBLE"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.CameraFlashVisibilityEvent.EVENT_VISIBLE"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.OfflineModeEvent.EVENT_OFFLINE_MODE"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.RefreshModelEvent.EVENT_REFRESH"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.GoogleVenuesDetailsEvent.EVENT_DETAILS"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.AddPhotoEvent.EVENT_ADD"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.EnvironmentSensorChangedEvent.EVENT_CHANGED"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.HistoryCreditUsedEvent.EVENT_USED"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.HistoryCreditsEmptyEvent.EVENT_EMPTY"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.HistoryCreditsBoughtEvent.EVENT_BOUGHT"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.CropEnabledEvent.EVENT_CROP"));
		BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.UnlockFacebookEvent.UNLOCK_SKIN"));
	}
	private void unregisterBroadcastReceivers()
	{
		BroadcastManager.unregisterReceiver(mBroadcastReceiver);
	}
	/**
	 * Only one bottom menu controller exists at a time. Every create method releases the previous
	 * one before building the next.
	 */
	private AbstractMainMenuController mMainMenuController;
	private ViewGroup getMainMenuContainer()
	{
		return (ViewGroup) findViewById(R.id.downBar1);
	}
	/**
	 * After a configuration change, a controller of the same kind is rebuilt for the new view. A
	 * missing controller becomes a take-picture controller.
	 */
	private void createMenuControllerAfterDeviceChange()
	{
		if ((mMainMenuController == null) || (mMainMenuController instanceof TakePictureMainMenuController))
		{
			createTakePictureMenuController();
		}
		else if (mMainMenuController instanceof RecordVideoMainMenuController)
		{
			createRecordVideoMenuController();
		}
		else if (mMainMenuController instanceof SharePictureMainMenuController)
		{
			createSharePictureMenuController();
		}
		else if (mMainMenuController instanceof ShareVideoMainMenuController)
		{
			createShareVideoMenuController();
		}
	}
	/**
	 * Without a camera, the take-picture controller uses the no-camera layout. With a camera, it
	 * uses the picture layout with or without video.
	 */
	final void createTakePictureMenuController()
	{
		if (mMainMenuController != null)
		{
			mMainMenuController.release();
			mMainMenuController = null;
		}
		if (!isCameraAvailable())
		{
			mMainMenuController =
				new TakePictureMainMenuController(getApplicationContext(), getMainMenuContainer(),
					R.layout.main_menu_no_camera, mMainMenuListener);
		}
		else
		{
			mMainMenuController = new TakePictureMainMenuController(getApplicationContext(),
				getMainMenuContainer(), (mIsVideoAvaiable) ? R.layout.main_menu_take_picture : R.layout.main_menu_take_picture_no_video,
				mMainMenuListener);
		}
	}
	final void createRecordVideoMenuController()
	{
		if (mMainMenuController != null)
		{
			mMainMenuController.release();
			mMainMenuController = null;
		}
		mMainMenuController = new RecordVideoMainMenuController(getApplicationContext(),
			getMainMenuContainer(), R.layout.main_menu_record_video, mMainMenuListener);
	}
	private void createSharePictureMenuController()
	{
		if (mMainMenuController != null) {
			mMainMenuController.release();
			mMainMenuController = null;
		}
		mMainMenuController = new SharePictureMainMenuController(getApplicationContext(),
			getMainMenuContainer(), R.layout.main_menu_share_picture, mMainMenuListener);
	}
	private void createShareVideoMenuController()
	{
		if (mMainMenuController != null)
		{
			mMainMenuController.release();
			mMainMenuController = null;
		}
		mMainMenuController = new ShareVideoMainMenuController(getApplicationContext(),
			getMainMenuContainer(), R.layout.main_menu_share_video, mMainMenuListener);
	}
	/**
	 * These two checks report whether the active controller is the picture share or video share
	 * controller. Both are false when there is no controller.
	 */
	final boolean isSharePictureMainMenu()
	{
		return (mMainMenuController != null) ? (mMainMenuController instanceof SharePictureMainMenuController) : false;
	}
	final boolean isShareVideoMainMenu()
	{
		return (mMainMenuController != null) ? (mMainMenuController instanceof ShareVideoMainMenuController) : false;
	}
	/**
	 * Snapshots the foreground skin layer through its drawing cache, scales it to the size
	 * requested by the encoder, draws the logo on it and turns the cache off again. Returns the
	 * new scaled bitmap.
	 */
	final Bitmap createOverlayImpl(final int width, final int height)
	{
		mLayoutForeground.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		mLayoutForeground.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createScaledBitmap(mLayoutForeground.getDrawingCache(), width, height, true);
		Canvas canvas = new Canvas(bitmap);
		PhotoUtils.addLogoOverlay(
			getApplicationContext(),
			ResourcesUtils.getResources(),
			mSkinsManager,
			canvas,
			width,
			width);
		mLayoutForeground.setDrawingCacheEnabled(false);
		return bitmap;
	}
	/**
	 * Tears down everything the fragment started: the event receiver, alerts, menu fragments (in a
	 * single transaction), the camera, the network controller, the news check, the encoding
	 * thread, the services and the skins.
	 */
	@Override
	public void release()
	{
		FragmentActivity activity = getActivity();
		BroadcastManager.unregisterReceiver(mBroadcastReceiver);
		releaseAlertDialog();
		if (activity != null)
		{
			FragmentTransaction transaction =
				activity.getSupportFragmentManager().beginTransaction();
			if (mMenu != null && mMenu.isAdded())
			{
				transaction.remove(mMenu);
			}
			if (mLocate != null && mLocate.isAdded())
			{
				transaction.remove(mLocate);
			}
			if (mMore != null && mMore.isAdded())
			{
				transaction.remove(mMore);
			}
			if (mFriend != null && mFriend.isAdded())
			{
				transaction.remove(mFriend);
			}
			if (mGoogleVenues != null && mGoogleVenues.isAdded())
			{
				transaction.remove(mGoogleVenues);
			}
			if (mFriendAdd != null && mFriendAdd.isAdded())
			{
				transaction.remove(mFriendAdd);
			}
			transaction.commit();
		}
		if (mPreviewCamera != null)
		{
			mPreviewCamera.release();
		}
		NetworkController.release();
		if (mDetectWhatsNewPushASync != null)
		{
			mDetectWhatsNewPushASync.cancel(true);
		}
		if ((mOnMediaEncodingCompletedThread != null) && !mOnMediaEncodingCompletedThread.isInterrupted())
		{
			mOnMediaEncodingCompletedThread.interrupt();
		}
		if (mLocate != null)
		{
			mLocate.release();
		}
		if (mGoogleVenues != null)
		{
			mGoogleVenues.release();
		}
		if (mSkinsManager != null)
		{
			mSkinsManager.release();
		}
		if (mHashtagService != null)
		{
			mHashtagService.release();
		}
		if (mFacebookService != null)
		{
			mFacebookService.release();
		}
		if (mFriend != null)
		{
			mFriend.release();
		}
		if (mFriendAdd != null)
		{
			mFriendAdd.release();
		}
		if (mAnimatedSkinProcessing != null)
		{
			mAnimatedSkinProcessing.release();
		}

	}
	/**
	 * Returns the current skin's lock state, or null when there is no manager or skin. onClick
	 * does not share in that case.
	 */
	final shareState getSkinShareState() {
		shareState skinShareState = null;
		if (mSkinsManager != null) {
			SkinsBase skinsBase = mSkinsManager.getActualSkin();
			if (skinsBase != null) {
				skinShareState = skinsBase.mBlockSkin;
			}
		}
		return skinShareState;
	}
	public void onNewIntentAndroidShare(Uri uri)
	{
		handleAndroidShare(uri);
	}
	public void onNewIntentWidgetShare(Intent intent)
	{
		handleWidgetShare(intent);
	}
	/**
	 * Widget launches use the custom action "widget_share". Intents that are null or have no
	 * action return false.
	 */
	public static boolean hasWidgetShareIntent(Intent intent)
	{
		return (intent != null) && (intent.getAction() != null) && (intent.getAction().equals("widget_share"));
	}
	/**
	 * Any camera counts, whether back or front.
	 */
	private boolean isCameraAvailable()
	{
		boolean isCameraAvailable;
		Context context = getApplicationContext();
		isCameraAvailable = CameraHelper.isCameraPresent(context) ||
			CameraHelper.isFrontCameraPresent(context);
		return isCameraAvailable;
	}
	/**
	 * True when the current picture came from the shutter rather than the gallery.
	 */
	public boolean isPhotoFromCamera()
	{
		return mPhotoFromCamera;
	}
}
