/*
 * Runs the main camera screen. onCreate builds the layout, the left and right sliding drawers, and
 * the shared models, services and drawer fragments. A bottom main-menu controller is then swapped
 * between take-picture, record-video, share-picture and share-video modes. Taps reach the activity
 * through mMainMenuListener, through the recorder listener, or through onClick; share() ties them
 * together by counting the chosen target, reordering the quick-share icons and handing the work to
 * PhotoProcessing or ShareVideoAction. Video state lives in mShareVideoUri and the processing
 * flags, which the recorder callbacks set and share() and onBackPressed read. onResume and onPause
 * pair the preview, database, GPS listener and broadcast receiver.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mobi.cylerix.instaweather.Constants;
import mobi.cylerix.instaweather.Settings;
import mobi.cylerix.instaweather.camera.CameraPreview;
import mobi.cylerix.instaweather.camera.PhotoProcessing;
import mobi.cylerix.instaweather.drawer.FriendAddListFragment;
import mobi.cylerix.instaweather.drawer.FriendListFragment;
import mobi.cylerix.instaweather.drawer.GoogleListFragment;
import mobi.cylerix.instaweather.drawer.LocateListFragment;
import mobi.cylerix.instaweather.drawer.MenuListFragment;
import mobi.cylerix.instaweather.drawer.MoreListFragment;
import mobi.cylerix.instaweather.interfaces.IMainMenuListener;
import mobi.cylerix.instaweather.managers.BroadcastManager;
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
import mobi.cylerix.instaweather.model.WeatherFacebookModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.other.AccessPro;
import mobi.cylerix.instaweather.other.LoadingImageScreen;
import mobi.cylerix.instaweather.other.LoadingStartScreen;
import mobi.cylerix.instaweather.other.RateMe;
import mobi.cylerix.instaweather.service.FacebookService;
import mobi.cylerix.instaweather.service.FoursquareService;
import mobi.cylerix.instaweather.service.GpsLocationListener;
import mobi.cylerix.instaweather.service.HashtagService;
import mobi.cylerix.instaweather.service.NetworkService;
import mobi.cylerix.instaweather.service.WeatherRefresh;
import mobi.cylerix.instaweather.share.ShareComparator;
import mobi.cylerix.instaweather.share.ShareLogicModel;
import mobi.cylerix.instaweather.share.ShareVideoAction;
import mobi.cylerix.instaweather.skin.PageIndicator;
import mobi.cylerix.instaweather.skin.SkinsManager;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.sql.SQLManager;
import mobi.cylerix.instaweather.utils.FontUtils;
import mobi.cylerix.instaweather.utils.Logs;
import mobi.cylerix.instaweather.utils.ParseLanguage;
import mobi.cylerix.instaweather.utils.PhotoUtils;
import mobi.cylerix.instaweather.utils.ShareUtils;
import mobi.cylerix.instaweather.utils.UriUtils;
import mobi.cylerix.instaweather.utils.ViewUtils;

/**
 * Implements View.OnClickListener so one onClick switch serves every view registered with
 * setOnClickListener(this). The SlidingFragmentActivity base supplies the primary drawer
 * (menu_frame) and the secondary drawer (menu_frame_two) configured in onCreate.
 */
public class ActivityCamera extends SlidingFragmentActivity implements View.OnClickListener {

  /**
   * Values passed to viewShare to pick which share controller is created: 0 builds the picture
   * controller and 1 the video one.
   */
  public static final int SHARE_TYPE_PICTURE = 0;
  public static final int SHARE_TYPE_VIDEO = 1;

  /**
   * Request codes matched in onActivityResult. A picked image that is not nearly square leads on
   * to a REQUEST_CROP_API_19 request.
   */
  private static final int REQUEST_PICK_IMAGE = 1;
  private static final int REQUEST_CROP_API_19 = 2;

  /**
   * Video request codes. Their results reload the preview through loadVideo; results with no data
   * fall back to mVideoFromGalleryFile.
   */
  private static final int REQUEST_PICK_VIDEO = 3;
  private static final int REQUEST_TRIM_VIDEO = 4;

  /**
   * Raw pixel size read from the default display in onCreate. initLocationLayout uses it to size
   * the square foreground and the bars above and below it.
   */
  public int mWidthScreen;
  public int mHeightScreen;
  // Layout
  public RelativeLayout mCurtainUp;
  public RelativeLayout mCurtainDown;
  public RelativeLayout mLayoutForeground;
  public RelativeLayout mActionBar;
  public RelativeLayout mLayoutMain;
  /**
   * One instance is shared by the menu, friends and venue fragments, the GPS listener, the weather
   * refresher and the skins manager, so updates from one are visible to all.
   */
  WeatherModel mWeatherModel;
  public SkinsManager mSkinsManager;
  // Animation
  Animation animUp;
  /**
   * At its end it hides mCameraMenu and sets mIsMenuOff, so the flag changes only once the
   * slide-down has finished.
   */
  Animation animDown;

  /**
   * Ending this animation clears mIsFromGallery; onResume sets that flag again.
   */
  Animation animUp2;
  /**
   * At its end it hides mCameraMenu, not mSliderShare, and marks the share slider as off.
   */
  Animation animDown2;
  // Button variable
  Boolean mIsMenuOff = true;
  /**
   * Cleared when a gallery photo is shown. viewCamera and viewRecording resume the preview only
   * when this is false, and onResume resumes it only when this is true.
   */
  boolean mIsCameraOn = true;
  boolean mIsFromGallery = false;
  public boolean mIsFirstUseLocate = true;
  /**
   * True while the share slider is hidden. shareAndroidIntent plays the slide-down first when this
   * is false and runs the share at the end of that animation.
   */
  boolean mIsShareSliderOff = true;
  public ImageView mBtnFilter, mBtnFilter2, mBtnFlash, mBtnFlash2;
  public CameraPreview mPreviewCamera;
  private ImageView mBtnTakePhoto;
  private ImageView mBtnSettings, mBtnSettings2;
  private ImageView mBtnFriend;
  ImageView mBtnMenu;
  private LinearLayout mListSettings;
  private LinearLayout mBtnShareMain;
  private LinearLayout mBtnShareFacebook;
  LinearLayout mBtnShareTwitter;
  private LinearLayout mBtnShareMail;
  private LinearLayout mBtnShareMMS;
  private LinearLayout mBtnShareGooglePlus;
  private LinearLayout mBtnShareGallery;
  private LinearLayout mBtnShareInstagram;
  private LinearLayout mBtnShareFlickr;
  private LinearLayout mBtnShareFoursquare;
  private LinearLayout mBtnShareWhatsApp;
  private LinearLayout mBtnShareWeiboSina;
  private LinearLayout mBtnShareWeiboTc;
  LinearLayout mBtnShareYouTube;
  LinearLayout mCameraMenu;
  LinearLayout mSliderShare;
  private LinearLayout mDownBar1;
  private LinearLayout mDownBar2;
  TextView mTextChooseSkin;
  ProgressBar mMediaRecorderProgressBar;
  /**
   * Holds the share target tapped while a video is still unencoded, so the choice is recorded
   * before share() returns early.
   */
  View mClickedShareProvider;
  /**
   * Written from the background thread in detectWhatsNewPush and read on the UI thread. It stays
   * null until a response carrying a Last-Modified header arrives.
   */
  String mLastModifiedString;
  // Additional screen variable
  public PageIndicator mIndicator;
  public LoadingImageScreen mLoadingImageScreen;
  public LoadingStartScreen mLoadingStartScreen;
  /**
   * onResume deletes this file unless sharing is set to keep shared photos, and then always drops
   * the reference.
   */
  public File pictureFile2;

  public GpsLocationListener mGpsLocationListener;
  public FacebookService mFacebookService;
  public MenuListFragment mMenu;
  public ListFragment mMore;
  public LocateListFragment mLocate;
  private FacebookVenuesModel mFacebookVenuesModel;
  private FacebookFriendsContainer mFacebookFriendsContainer;
  private List<ShareLogicModel> mShareList;
  private FoursquareModel mFoursquareModel;
  private GoogleVenuesModel mGoogleVenuesModel;
  public FriendListFragment mFriend;
  public FriendAddListFragment mFriendAdd;
  public GoogleListFragment mGoogleVenues;
  LocalizationModel mLocalizationModel;
  public SQLManager mDatasource;
  public File mPhotoGalleryFile;
  File mVideoFromGalleryFile;
  public String mCurrentPhotoPath;
  /**
   * Screen mode index: viewCamera sets 0, viewShare sets 1 and viewRecording sets 2.
   */
  int mControlScreen = 0;
  /**
   * Duration becomes valid only after the minimal record time has elapsed. Size is reset to valid
   * at each recording start and turned invalid when the reported width is under 720.
   */
  boolean mIsValidVideoDuration;
  boolean mIsValidVideoSize;
  /**
   * Null means there is no finished video ready to share. It is set when recording hits max
   * duration or when accept shares the raw file, and it is cleared whenever a new screen or
   * recording begins.
   */
  Uri mShareVideoUri;
  /**
   * The share action most recently used. manageShare shows it in the second quick-share slot when
   * it differs from the top entry.
   */
  private Constants.shareAction shareTagLast;
  /**
   * Set in onCreate: true only on API 15 or later when the device has a 720p camcorder profile. It
   * decides which take-picture layout is used and whether the settings button is shown.
   */
  Boolean mIsVideoAvaiable = true;

  /**
   * Raised by onMediaRecorderMinimalRecordTimeElapsed and reset at each recording start.
   */
  boolean mIsMinimalDurationVideoRecorded;
  /**
   * Listens for the surface-changed event through BroadcastManager. It is registered in onResume
   * and unregistered in onPause, so it receives only while the activity is resumed.
   */
  private BroadcastReceiver mSurfaceChangedBroadcastReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (mIsVideoProccessingStarted && !mIsVideoProccessingFinished) return;
    }

  };
  private WeatherRefresh mWeatherRefresh;

  /**
   * True when the last share() call was for the gallery action.
   */
  public boolean saveGallery = false;
  /**
   * While true, onBackPressed ignores the key entirely.
   */
  public boolean mWait = false;
  /**
   * Selects the record-video controller in viewCamera and the video flash mode in onClick.
   * onMainMenuCamera clears it when switching back to photos.
   */
  boolean mVideoScreen = false;
  /**
   * Exactly one controller is live at a time. Each create*MenuController method releases the
   * previous one before inflating into downBar1.
   */
  private AbstractMainMenuController mMainMenuController;
  /**
   * Callback target for every main-menu controller. The recorder listener and share() also call
   * onMainMenuVideoAccept here directly.
   */
  private IMainMenuListener mMainMenuListener = new IMainMenuListener() {

    @Override
    public void onMainMenuHashtags() {
      sendStatistic("User Tap", "Show fragment Hashtags", "");
      startActivity(new Intent(getApplicationContext(), ActivityCrowedHashtags.class));
    }

    @Override
    public void onMainMenuGaleryPhoto() {
      // The button is disabled only while the picker intent is launched. startActivityForResult
      // returns at once, so it is enabled again right after.
      mBtnTakePhoto.setEnabled(false);

      // The output file is prepared before the picker opens. The no-argument setPhotoFromGallery
      // decodes from this file when the result cannot be read as a bitmap.
      mPhotoGalleryFile = PhotoUtils.getOutputMediaFile(1, getApplicationContext());
      Intent getPictureIntent;
      // API 19 and later use the document picker limited to openable images; older versions pick
      // from the external MediaStore images.
      if (Build.VERSION.SDK_INT >= 19) {
        getPictureIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        getPictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getPictureIntent.setType("image/*");
      } else {
        getPictureIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      }
      startActivityForResult(getPictureIntent, REQUEST_PICK_IMAGE);

      mBtnTakePhoto.setEnabled(true);
      sendStatistic("From gallery", "User tapped", "");

    }

    @Override
    public void onMainMenuGridLines() {

    }

    @Override
    public void onMainMenuRecord() {
      // Skin dragging is turned off for recording and turned back on only by onMainMenuCamera.
      mSkinsManager.mIsMoveSkin = false;

      // Move the hashtag text above the bottom bar for video
      if (mLayoutForeground.findViewById(R.id.hashtagText) != null && mLayoutForeground.findViewById(R.id.text_date) != null) {
        RelativeLayout.LayoutParams layoutParamsCamera = (RelativeLayout.LayoutParams) mPreviewCamera.mPreviewFrameLayout.getLayoutParams();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutForeground.findViewById(R.id.hashtagText).getLayoutParams();
        params.setMargins(0, 0, 0, (int) ((mHeightScreen - layoutParamsCamera.height) + layoutParamsCamera.width * (0.2)) + 10);
        mLayoutForeground.findViewById(R.id.hashtagText).setLayoutParams(params);
      }
      // Clears the previous result so accept and share() treat the new recording as not yet
      // processed.
      mShareVideoUri = null;
      mPreviewCamera.startRecord();
    }

    @Override
    public void onMainMenuLocate() {
      sendStatistic("User Tap", "Show fragment locate", "");

      // Replaces any earlier closed listener with a no-op so a previous drawer's close action does
      // not run when this one closes.
      closeDrawerListenerEmpty();
      getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, mLocate).commit();
      showSecondaryMenu();
      // The Foursquare search runs only on the first open. Later opens reuse the items already in
      // mLocate, because the flag is cleared here and in showLocate.
      if (mIsFirstUseLocate) {
        FoursquareService foursquareService = new FoursquareService(ActivityCamera.this, mFoursquareModel, mLocalizationModel.mLatitude,
            mLocalizationModel.mLongitude, mLocate, "");
        foursquareService.execute(new String[0]);

        mIsFirstUseLocate = false;
        mLocate.addItems(null, null, null, null);
      }
      mLocate.closeDrawerListener();
    }

    @Override
    public void onMainMenuCamera() {
      // Acts only when coming back from the video screen; on the photo screen this callback
      // changes nothing.
      if (mVideoScreen) {
        // Reposition the timestamp watermark for the photo layout
        new Handler().post(new Runnable() {

          @Override
          public void run() {
            findViewById(R.id.layout_all_seekbar).setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mPreviewCamera.mPreviewFrameLayout.getLayoutParams();
            RelativeLayout.LayoutParams paramsWatermark = (RelativeLayout.LayoutParams) findViewById(R.id.timestamp_controls).getLayoutParams();
            paramsWatermark.setMargins((int) (relativeParams.width * 0.04) - 1, mHeightScreen - ((mHeightScreen - relativeParams.height) / 2 + 2 + relativeParams.width / 10),
                (int) (relativeParams.width * 0.04) - 1, 0);
            findViewById(R.id.timestamp_controls).setLayoutParams(paramsWatermark);
          }
        });

        mVideoScreen = false;
        mSkinsManager.mIsMoveSkin = true;
        createTakePictureMenuController();

      }
    }

    @Override
    public void onMainMenuFacebookPhotos() {

    }

    @Override
    public void onMainMenuFacebookCheckIns() {

    }

    @Override
    public void onMainMenuClose() {
      // Counts close taps in the default shared preferences, separate from the "InstaWeather"
      // preference file used elsewhere.
      int clickNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("CloseClicksNum", 0);
      PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("CloseClicksNum", ++clickNumber).commit();
      // onStop is called directly so the preview's onStop runs; killProcess then ends the process,
      // so nothing after it executes.
      onStop();
      android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onMainMenuAddAccountFacebook() {
      sendStatistic("User Tap", "Show fragment Friends add", "");
      // Old friends are removed before a fresh login so the add list is rebuilt from the new
      // result.
      if (!mFacebookFriendsContainer.mFriends.isEmpty()) {
        mFriendAdd.removeAllFriends();
      }
      mFacebookService.FacebookLoginRead();
      mFriendAdd.addItems();
      switchContent(mFriendAdd);
    }

    @Override
    public void onMainMenuVideoPlayer() {
      mPreviewCamera.clearPreviouslyPlayedMediaPlayer();
      mPreviewCamera.tryClosePreviouslyProcessedVideo();
      mPreviewCamera.showTmpBitmap();
    }

    @Override
    public boolean onMainMenuVideoAccept() {
      // True while the preview is in recording state and either the chronometer is showing or the
      // correct minimal length has passed. In that case accept is false, the video is not taken,
      // and the caller may get a toast.
      Boolean canExistVideoProccessingStarted = ((mPreviewCamera.mChronometer.getVisibility() == View.VISIBLE && mPreviewCamera.isStateVideoRecording())
          || (mPreviewCamera.isStateVideoRecording() && mPreviewCamera.isAfterCorrectLengthMinimal));

      boolean accept = !canExistVideoProccessingStarted;
      if (!canExistVideoProccessingStarted) {

        if (mPreviewCamera.mChronometer.getVisibility() == View.VISIBLE && mPreviewCamera.isStateVideoRecording()) {
          mPreviewCamera.mChronometer.setVisibility(View.INVISIBLE);
          mPreviewCamera.hideMediaRecorderProgressBar();
        }

        // A URI already set, for example by the max-duration callback, goes straight to the
        // share-video menu without processing.
        if (mShareVideoUri != null) {
          createShareVideoMenuController();
        } else {
          // isProcessingVideo keeps a second accept from starting another processing run.
          if (!mPreviewCamera.isProcessingVideo) {
            mPreviewCamera.isProcessingVideo = true;
            buttonsOnlyShare();
            mLayoutForeground.setVisibility(View.GONE);

            // The raw recorded file is shared when there is no overlay photo or when saving the
            // original video is off. Only with both present is the overlay merged silently by
            // PhotoProcessing.
            if (mPreviewCamera.originalPhoto == null) {
              mShareVideoUri = Uri.parse(mPreviewCamera.pictureFileVideo.getPath());
            } else if (!Settings.SETTINGS_SAVE_ORIGINAL_VIDEO) {
              mShareVideoUri = Uri.parse(mPreviewCamera.pictureFileVideo.getPath());
            } else {
              new PhotoProcessing(ActivityCamera.this, mLayoutForeground, Constants.shareAction.SILENT).mergeVideoWithOverlay();
            }
          }
        }

        if (accept) {
          // Marks processing as started so share() waits for it, then switches the preview to
          // playback through onMainMenuVideoPlayer.
          mIsVideoProccessingStarted = true;
          mMainMenuListener.onMainMenuVideoPlayer();
        }

      } else {
        // Toasts appear only when preview processing has not started. The short-minimal flag picks
        // between the energy-saver and the too-short messages.
        if (!mPreviewCamera.isVideoProccessingStarted()) {
          if (mPreviewCamera.isAfterShortLengthMinimal) {
            Toast.makeText(getApplicationContext(), getString(R.string.video_energy_saver_disable), 1).show();
          } else {
            Toast.makeText(getApplicationContext(), getString(R.string.video_too_short_for_sharing), 1).show();
          }
        }
      }
      // Tells the calling controller whether the video was taken for sharing.
      return accept;
    }

    // Each share callback passes the matching share button view to share(), which reads the action
    // from the view's tag. Picture and video variants use the same buttons; share() tells them
    // apart by the current controller type.
    @Override
    public void onMainMenuSharePictureTwitter() {
      share(mBtnShareTwitter);
    }

    @Override
    public void onMainMenuSharePictureTencentWeibo() {
      share(mBtnShareWeiboTc);
    }

    @Override
    public void onMainMenuSharePictureSinaWeibo() {
      share(mBtnShareWeiboSina);
    }

    @Override
    public void onMainMenuSharePictureInstagram() {
      share(mBtnShareInstagram);
    }

    @Override
    public void onMainMenuSharePictureGooglePlus() {
      share(mBtnShareGooglePlus);
    }

    @Override
    public void onMainMenuSharePictureMore() {
      share(mBtnShareMain);
    }

    @Override
    public void onMainMenuSharePictureFoursquare() {
      share(mBtnShareFoursquare);
    }

    @Override
    public void onMainMenuSharePictureFacebook() {
      share(mBtnShareFacebook);
    }

    @Override
    public void onMainMenuSharePictureEmail() {
      share(mBtnShareMail);
    }

    @Override
    public void onMainMenuSharePictureMessaging() {
      share(mBtnShareMMS);
    }

    @Override
    public void onMainMenuSharePictureFlickr() {
      share(mBtnShareFlickr);
    }

    @Override
    public void onMainMenuSharePictureWhatsApp() {
      share(mBtnShareWhatsApp);
    }

    @Override
    public void onMainMenuVideoTwitter() {
      share(mBtnShareTwitter);
    }

    @Override
    public void onMainMenuVideoTencentWeibo() {
      share(mBtnShareWeiboTc);
    }

    @Override
    public void onMainMenuVideoSinaWeibo() {
      share(mBtnShareWeiboSina);
    }

    @Override
    public void onMainMenuVideoInstagram() {
      share(mBtnShareInstagram);

    }

    @Override
    public void onMainMenuVideoGooglePlus() {
      share(mBtnShareGooglePlus);
    }

    @Override
    public void onMainMenuVideoMore() {
      share(mBtnShareMain);
    }

    @Override
    public void onMainMenuVideoFoursquare() {
      share(mBtnShareFoursquare);
    }

    @Override
    public void onMainMenuVideoFacebook() {
      share(mBtnShareFacebook);
    }

    @Override
    public void onMainMenuVideoEmail() {
      share(mBtnShareMail);
    }

    @Override
    public void onMainMenuVideoMessaging() {
      share(mBtnShareMMS);
    }

    @Override
    public void onMainMenuVideoFlickr() {
      share(mBtnShareFlickr);
    }

    @Override
    public void onMainMenuVideoWhatsApp() {
      share(mBtnShareWhatsApp);
    }

    // Saving the video to the gallery goes through the same share path, which sets saveGallery
    // from the GALLERY tag.
    @Override
    public void onMainMenuVideoGallery() {
      share(mBtnShareGallery);
    }

  };
  /**
   * Receives recorder events from CameraPreview and keeps the video validity flags and progress
   * bar in step with them.
   */
  private CameraPreview.MediaRecorderListener mMediaRecorderListener = new CameraPreview.MediaRecorderListener() {

    @Override
    public void onVideoSizeChanged(int width, int height) {
      // Only ever lowers the flag; onMediaRecordingStarted sets it back to true for each
      // recording.
      if (width < 720) mIsValidVideoSize = false;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
      // Max-duration info is handled only on Honeycomb and later. The URI is set first, so the
      // accept call that follows goes straight to the share-video menu.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
        mPreviewCamera.mChronometer.setVisibility(View.INVISIBLE);
        mShareVideoUri = Uri.parse(mPreviewCamera.pictureFileVideo.getPath());
        mPreviewCamera.isMaxDuration = true;
        mMainMenuListener.onMainMenuVideoAccept();

        hideMediaRecorderProgressBar();
      }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onMediaRecordingStopping() {

    }

    @Override
    public void onMediaRecordingStopped() {
      hideMediaRecorderProgressBar();
    }

    @Override
    public void onMediaRecordingStarted() {
      // Resets all per-recording validity flags before the progress bar appears.
      mIsValidVideoDuration = false;
      mIsValidVideoSize = true;
      mIsMinimalDurationVideoRecorded = false;

      showMediaRecorderRecordingProgressBar();
    }

    @Override
    public void onMediaRecorderMinimalRecordTimeElapsed() {
      // After the minimal time, the shutter is locked in its pressed look and accept runs. Accept
      // refuses while recording continues and warns the user.
      mIsMinimalDurationVideoRecorded = true;
      mIsValidVideoDuration = true;
      mBtnTakePhoto.setClickable(false);
      mBtnTakePhoto.setPressed(true);
      mMainMenuListener.onMainMenuVideoAccept();
    }
  };

  /**
   * Checks only duration validity. It shows the reason as a toast and returns false so share()
   * stops.
   */
  boolean isVideoSupportedForSharing() {
    boolean supported = true;

    if (!mIsValidVideoDuration) {
      Toast.makeText(getApplicationContext(), getString(R.string.not_valid_video_duration), 1).show();
      supported = false;
    }

    return supported;
  }

  /**
   * Changes the bar only while it is invisible. The recording style is 6 dp high, converted with
   * the current display metrics.
   */
  void showMediaRecorderRecordingProgressBar() {
    ProgressBar progressBar = mMediaRecorderProgressBar;

    if (null != progressBar && progressBar.getVisibility() == View.INVISIBLE) {
      progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.media_recorder_recording_progress_bar));
      RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
      layout_params.height = ViewUtils.toDIP(getResources().getDisplayMetrics(), 6.0f);
      progressBar.setLayoutParams(layout_params);
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Same as the recording bar but with the processing drawable at 12 dp. It has no effect if a bar
   * is already visible.
   */
  void showMediaRecorderProcessingProgressBar() {
    ProgressBar progressBar = mMediaRecorderProgressBar;

    if (null != progressBar && progressBar.getVisibility() == View.INVISIBLE) {
      progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.media_recorder_processing_progress_bar));
      RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
      layout_params.height = ViewUtils.toDIP(getResources().getDisplayMetrics(), 12.0f);
      progressBar.setLayoutParams(layout_params);
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Height is set to 0 as well as invisible, so the hidden bar takes no vertical space.
   */
  void hideMediaRecorderProgressBar() {
    ProgressBar progressBar = mMediaRecorderProgressBar;

    if (null != progressBar && progressBar.getVisibility() == View.VISIBLE) {
      RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
      layout_params.height = 0;
      progressBar.setLayoutParams(layout_params);
      progressBar.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Order matters here. Preferences load before initShare because createShareList reads the share
   * counts; initShare runs before buttonsOff because buttonsOff touches every share button; the
   * bars and sliders are found before initLocationLayout sizes them.
   */
  @SuppressWarnings("deprecation")
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera);
    getWindow().setBackgroundDrawable(null);

    new SkinsUtils(this);

    ParseLanguage.init(this);

    // Remove View Translate Magic
    if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 16) {

    } else {
      findViewById(R.id.textMagic).setVisibility(View.GONE);
    }

    // Video needs API 15 or later and a 720p camcorder profile; otherwise only the photo
    // controller and layout are used.
    if (Build.VERSION.SDK_INT >= 15) {
      mIsVideoAvaiable = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P);
    } else {
      mIsVideoAvaiable = false;
    }

    createTakePictureMenuController();

    String infoLog = "Jest to model: " + Build.MANUFACTURER + " " + Build.MODEL + " Api:" + Build.VERSION.SDK_INT + " Wersja kodowa: " + Build.VERSION.RELEASE + " Jezyk: "
        + Locale.getDefault().getLanguage() + " Jezyk2: " + Locale.getDefault().toString();
    // Appends device model, API level, release and locale to the app log.
    Logs.appendLog("Model: " + Build.MODEL + " Api: " + Build.VERSION.SDK_INT + " Version code: " + Build.VERSION.RELEASE + " lang1: " + Locale.getDefault().getLanguage() + " lang2: "
        + Locale.getDefault().toString());

    // Buttons
    mBtnTakePhoto = (ImageView) findViewById(R.id.btnTakePhoto);
    // Turns off the click sound on the shutter button only.
    mBtnTakePhoto.setSoundEffectsEnabled(false);

    mBtnSettings2 = (ImageView) findViewById(R.id.btnSettings2);
    mBtnSettings2.setOnClickListener(this);

    findViewById(R.id.sharePageFacebook).setOnClickListener(this);

    mBtnMenu = (ImageView) findViewById(R.id.btnMenu);
    mBtnMenu.setOnClickListener(this);

    mBtnFriend = (ImageView) findViewById(R.id.btnFriends);
    mBtnFriend.setOnClickListener(this);

    mLoadingImageScreen = new LoadingImageScreen(this);

    mActionBar = (RelativeLayout) findViewById(R.id.actionBar);

    mDownBar1 = (LinearLayout) findViewById(R.id.downBar1);
    mDownBar2 = (LinearLayout) findViewById(R.id.downBar2);

    mLayoutForeground = (RelativeLayout) findViewById(R.id.layoutForeground);

    mLayoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
    // Get screen dimensions
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    mWidthScreen = displaymetrics.widthPixels;
    mHeightScreen = displaymetrics.heightPixels;
    String infoScreen = "Szerokosc: " + mWidthScreen + " Wysokosc: " + mHeightScreen;

    // The camera menu starts hidden. animDown hides it again and sets mIsMenuOff when its
    // animation ends.
    mCameraMenu = (LinearLayout) findViewById(R.id.slider);
    mCameraMenu.setVisibility(View.GONE);
    animUp = AnimationUtils.loadAnimation(ActivityCamera.this, R.anim.anim_up);
    animDown = AnimationUtils.loadAnimation(ActivityCamera.this, R.anim.anim_down);
    animDown.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The listener compares by identity so only this animation object updates the menu flag.
        if (animation == animDown) {
          mCameraMenu.setVisibility(View.GONE);
          mIsMenuOff = true;
        }
      }
    });

    // The share slider starts hidden. initLocationLayout gives it the same height as the camera
    // menu.
    mSliderShare = (LinearLayout) findViewById(R.id.sliderShare);
    mSliderShare.setVisibility(View.GONE);

    animUp2 = AnimationUtils.loadAnimation(ActivityCamera.this, R.anim.anim_up);
    animUp2.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (animation == animUp2) {
          mIsFromGallery = false;
        }
      }
    });

    animDown2 = AnimationUtils.loadAnimation(ActivityCamera.this, R.anim.anim_down);
    animDown2.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (animation == animDown2) {
          mCameraMenu.setVisibility(View.GONE);
          mIsShareSliderOff = true;
        }
      }
    });

    mMediaRecorderProgressBar = (ProgressBar) findViewById(R.id.mediaRecorderProgressBar);

    // initSharedPref fills the static Settings, which includes the counts initShare needs to order
    // the share list.
    initSharedPref();
    initShare();
    initLocationLayout();
    // RateMe checks on every create whether to prompt for a rating.
    final RateMe rateMe = new RateMe();
    rateMe.checkRate(this);
    mIndicator = (PageIndicator) findViewById(R.id.indicator);

    // Models, services and drawer fragments
    mWeatherModel = new WeatherModel();
    mFoursquareModel = new FoursquareModel();

    mFacebookVenuesModel = new FacebookVenuesModel();
    mFacebookFriendsContainer = new FacebookFriendsContainer();
    mLocalizationModel = new LocalizationModel();
    mGoogleVenuesModel = new GoogleVenuesModel();
    mFacebookService = new FacebookService(ActivityCamera.this, savedInstanceState, mLocalizationModel, mFacebookVenuesModel, mFacebookFriendsContainer);
    mLocate = new LocateListFragment(ActivityCamera.this, mFacebookService, mFacebookVenuesModel, mLocalizationModel, mFoursquareModel);
    mMore = new MoreListFragment(this);
    mMenu = new MenuListFragment(ActivityCamera.this, mLocalizationModel, mWeatherModel);
    mFriend = new FriendListFragment(ActivityCamera.this, mFacebookService, mFacebookFriendsContainer, mLocalizationModel, mWeatherModel);
    mFriendAdd = new FriendAddListFragment(ActivityCamera.this, mFacebookService, mFacebookFriendsContainer);
    mGoogleVenues = new GoogleListFragment(ActivityCamera.this, mGoogleVenuesModel, mWeatherModel, mLocalizationModel);

    // setting the content view for the Behind View
    setBehindContentView(R.layout.menu_frame);

    SlidingMenu sm = getSlidingMenu();
    sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
    sm.setBehindScrollScale(0.f);
    sm.setMode(SlidingMenu.LEFT_RIGHT);
    sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    sm.setSecondaryMenu(R.layout.menu_frame_two);
    sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
    // Opening either drawer disables the screen's controls, and closing re-enables them through
    // buttonsOn.
    sm.setOnOpenListener(new SlidingMenu.OnOpenListener() {

      @Override
      public void onOpen() {
        buttonsOff();
      }
    });

    sm.setOnCloseListener(new SlidingMenu.OnCloseListener() {

      @Override
      public void onClose() {
        // buttons visible
        buttonsOn();
      }
    });

    // The GPS listener writes location into mLocalizationModel and weather into mWeatherModel.
    // onResume and onPause switch it on and off.
    mGpsLocationListener = new GpsLocationListener(ActivityCamera.this, mLocalizationModel, mWeatherModel);
    // Shows the internet and GPS dialogs through NetworkService before the loading screen.
    NetworkService networkService = new NetworkService(ActivityCamera.this);
    networkService.showDialogInternet();
    networkService.showDialogGps();

    mLoadingStartScreen = new LoadingStartScreen(ActivityCamera.this);
    mLoadingStartScreen.showFirstPicture();

    // Controls stay disabled from here until buttonsOn runs, for example when a drawer closes.
    buttonsOff();
    // Init datasource
    mDatasource = new SQLManager(this);
    // Runs weather in the background
    mWeatherRefresh = new WeatherRefresh();
    mWeatherRefresh.start(this, mLocalizationModel, mWeatherModel);

    // Reports a screen view to analytics with the "View Camera" screen name.
    Tracker easyTracker = EasyTracker.getInstance(this);
    easyTracker.set("&cd", "View Camera");
    easyTracker.send(MapBuilder.createAppView().build());

    mListSettings = (LinearLayout) findViewById(R.id.listSettings);

    findViewById(R.id.btnSettings2).setOnClickListener(this);
    mListSettings.setVisibility(View.GONE);

    // The recorder listener is attached before the preview joins the layout, so early recorder
    // events reach the activity.
    mPreviewCamera = new CameraPreview(ActivityCamera.this);
    mPreviewCamera.setMediaRecorderListener(mMediaRecorderListener);

    ((FrameLayout) findViewById(R.id.camera_preview)).addView(mPreviewCamera);

    // Starts the background Last-Modified check that may switch the menu button to its news icon.
    detectWhatsNewPush("https://push.example/htmls/inbox_android.html");

    findViewById(R.id.listSettings).setVisibility(View.GONE);
    // Without video support the settings button is hidden, since its list holds the video options.
    if (!mIsVideoAvaiable) {
      findViewById(R.id.btnSettings2).setVisibility(View.GONE);
    }

    // Hides both switch-camera buttons when the preview reports no second camera; otherwise both
    // route to onClick.
    if (mPreviewCamera.isSwitchCameraAvailable()) {
      findViewById(R.id.btnSwitchCamera).setOnClickListener(this);
      findViewById(R.id.btnSwitchCamera2).setOnClickListener(this);
    } else {
      findViewById(R.id.btnSwitchCamera).setVisibility(View.GONE);
      findViewById(R.id.btnSwitchCamera2).setVisibility(View.GONE);
    }

    mBtnFlash = (ImageView) findViewById(R.id.btnFlash);
    mBtnFlash.setOnClickListener(this);
    mBtnFlash2 = (ImageView) findViewById(R.id.btnFlash2);
    mBtnFlash2.setOnClickListener(this);

    mBtnFilter = (ImageView) findViewById(R.id.btnFilter);
    mBtnFilter.setOnClickListener(this);

    mBtnFilter2 = (ImageView) findViewById(R.id.btnFilter2);
    mBtnFilter2.setOnClickListener(this);

    mCurtainUp = (RelativeLayout) findViewById(R.id.curtainUp);
    mCurtainDown = (RelativeLayout) findViewById(R.id.curtainDown);
  }

  /**
   * A background thread sends a GET and keeps the value of the last header whose name contains
   * "Last-Modified". On any exception the stored field keeps its old value. The UI part then does
   * nothing if nothing was ever read; if the value differs from the saved one, it saves it, shows
   * the news icon and a toast, and otherwise sets the normal icon.
   */
  public void detectWhatsNewPush(final String lastModifiedURL) {
    new Thread(new Runnable() {
      public void run() {
        try {

          DefaultHttpClient httpClient = new DefaultHttpClient();
          HttpGet httpGet = new HttpGet(lastModifiedURL);

          HttpResponse httpResponse = httpClient.execute(httpGet);
          Header[] headers = httpResponse.getAllHeaders();
          for (Header header : headers) {
            if (header.getName().contains("Last-Modified")) {
              mLastModifiedString = header.getValue();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
          public void run() {
            if (mLastModifiedString == null) return;
            SharedPreferences prefs = getSharedPreferences("InstaWeather", Context.MODE_PRIVATE);
            String headerLastModified = prefs.getString("whats_new_header", "");
            if (!mLastModifiedString.equals(headerLastModified)) {
              prefs.edit().putString("whats_new_header", mLastModifiedString).commit();
              // The tag holds the drawable id. onClick compares its string form with
              // String.valueOf of the news id to decide between the news screen and the menu
              // drawer.
              mBtnMenu.setTag(R.drawable.button_menu_news);
              mBtnMenu.setImageResource(R.drawable.button_menu_news);
              Toast.makeText(ActivityCamera.this, getString(R.string.whats_new_toast), Toast.LENGTH_LONG).show();
            } else {
              mBtnMenu.setTag(R.drawable.button_menu);
              mBtnMenu.setImageResource(R.drawable.button_menu);
            }
          }
        });
      }
    }).start();
  }

  /**
   * Disables navigation and settings but leaves the share buttons enabled, so only sharing stays
   * possible while a video is processed.
   */
  public void buttonsOnlyShare() {
    if (mMainMenuController != null) mMainMenuController.setClickable(false);
    mBtnMenu.setEnabled(false);
    mBtnFriend.setEnabled(false);
    mBtnSettings2.setEnabled(false);
  }

  /**
   * Disables every control including all share buttons. It does not touch sharePageFacebook, which
   * buttonsOn enables and buttonsForRecord disables.
   */
  public void buttonsOff() {
    if (mMainMenuController != null) mMainMenuController.setClickable(false);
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
    mBtnShareTwitter.setEnabled(false);
    mBtnShareFlickr.setEnabled(false);
    mBtnShareWeiboSina.setEnabled(false);
    mBtnShareWeiboTc.setEnabled(false);
    mBtnShareYouTube.setEnabled(false);
  }

  /**
   * Exact inverse of buttonsOff, plus it enables sharePageFacebook.
   */
  public void buttonsOn() {
    if (mMainMenuController != null) mMainMenuController.setClickable(true);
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
    mBtnShareTwitter.setEnabled(true);
    mBtnShareFlickr.setEnabled(true);
    mBtnShareWeiboSina.setEnabled(true);
    mBtnShareWeiboTc.setEnabled(true);
    mBtnShareYouTube.setEnabled(true);
    findViewById(R.id.sharePageFacebook).setEnabled(true);
  }


  /**
   * Like buttonsOff but leaves the settings button enabled and also disables sharePageFacebook.
   */
  public void buttonsForRecord() {
    if (mMainMenuController != null) mMainMenuController.setClickable(false);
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
    mBtnShareTwitter.setEnabled(false);
    mBtnShareFlickr.setEnabled(false);
    mBtnShareWeiboSina.setEnabled(false);
    mBtnShareWeiboTc.setEnabled(false);
    mBtnShareYouTube.setEnabled(false);
    findViewById(R.id.sharePageFacebook).setEnabled(false);
  }

  /**
   * The video-screen buttons are touched only when btnSwitchCameraVideo is in the current view
   * tree; otherwise only the photo-screen buttons change.
   */
  public void buttonsEnableSound() {
    mBtnSettings2.setSoundEffectsEnabled(true);
    mBtnFlash2.setSoundEffectsEnabled(true);
    mBtnFilter2.setSoundEffectsEnabled(true);
    findViewById(R.id.btnSwitchCamera2).setSoundEffectsEnabled(true);
    if (findViewById(R.id.btnSwitchCameraVideo) != null) {
      findViewById(R.id.btnLocate).setSoundEffectsEnabled(true);
      findViewById(R.id.btnMore).setSoundEffectsEnabled(true);
      findViewById(R.id.btnSwitchCameraVideo).setSoundEffectsEnabled(true);
      findViewById(R.id.btnGallery).setSoundEffectsEnabled(true);
    }
  }

  public void buttonsDisableSound() {
    mBtnSettings2.setSoundEffectsEnabled(false);
    mBtnFlash2.setSoundEffectsEnabled(false);
    mBtnFilter2.setSoundEffectsEnabled(false);
    findViewById(R.id.btnSwitchCamera2).setSoundEffectsEnabled(false);
    if (findViewById(R.id.btnSwitchCameraVideo) != null) {
      findViewById(R.id.btnLocate).setSoundEffectsEnabled(false);
      findViewById(R.id.btnMore).setSoundEffectsEnabled(false);
      findViewById(R.id.btnSwitchCameraVideo).setSoundEffectsEnabled(false);
      findViewById(R.id.btnGallery).setSoundEffectsEnabled(false);
    }
  }

  /**
   * mSkinsManager stays null until this runs, and onClick's share cases dereference it. It must
   * therefore be called before any share button can be tapped.
   */
  public void initSkin() {
    mIndicator.init(this);
    mSkinsManager = new SkinsManager(this, mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, mIndicator, mFacebookFriendsContainer);
  }

  /**
   * Builds "day-of-year year" from Time.yearDay, so day 45 gives "45 " followed by the year. This
   * is the same format initSharedPrefHashtagDate parses.
   */
  private String currentDate() {
    Time now = new Time();
    now.setToNow();
    return now.yearDay + " " + now.year;
  }

  /**
   * Copies the stored options into static Settings fields, giving each missing key the default
   * shown. Other classes read these statics rather than the preferences.
   */
  private void initSharedPref() {
    SharedPreferences prefs = getSharedPreferences("InstaWeather", Context.MODE_PRIVATE);

    Settings.SETTINGS_TEMPERATURE_CELSIUS = prefs.getBoolean("temperature", true);

    Settings.SETTINGS_UNITS_METRIC = prefs.getBoolean("units", true);

    Settings.SETTINGS_OVERLAY_LOGO = prefs.getBoolean("overlay_logo", true);

    Settings.SETTINGS_TIMESTAMP = prefs.getBoolean("timestamp", true);

    Settings.SETTINGS_ONLY_ENGLISH_NAME = prefs.getBoolean("english_name", false);

    Settings.SETTINGS_SAVE_ORIGINAL_PHOTO = prefs.getBoolean("save_original_photo", true);

    Settings.SETTINGS_SAVE_SHARE_PHOTO = prefs.getBoolean("save_share_photo", false);

    Settings.SETTINGS_SAVE_ORIGINAL_VIDEO = prefs.getBoolean("save_original_video", false);

    Settings.SETTINGS_HASHTAG_MODE_BASIC = prefs.getBoolean("hashtag_mode", false);

    Settings.SETTINGS_SUBSCRIBE_WHATSNEW = prefs.getBoolean("subscribe_whats_new", true);

    Settings.SETTINGS_SUBSCRIBE_INSTAWEATHER = prefs.getBoolean("subscribe_instaweather", true);

    Settings.SETTINGS_COUNTER_RUNNING_APP = prefs.getInt("counter_running_app", 0);

    Settings.SETTINGS_RATE_ME = prefs.getBoolean("rate_me", false);

    Settings.SETTINGS_LAST_SKIN_SET = prefs.getInt("last_skin_set", 0);

    Settings.SETTINGS_WEATHERMAN_DISABLED = prefs.getBoolean("weatherman_active", true);

    Settings.SETTINGS_WEATHERMAN_DATE = prefs.getString("weatherman_date", currentDate());

    Settings.SETTINGS_WEATHERMAN_CUSTOM_LOGO_DISABLED = prefs.getBoolean("weatherman_custom_logo", true);

    // HASHTAG
    Settings.SETTINGS_HASHTAG_SHOW = prefs.getBoolean("hashtag_dont_show", true);
    Settings.SETTINGS_HASHTAG_BASIC = prefs.getString("hashtag_basic", "#instaweather #instaweatherpro #weather #wx #android");
    Settings.SETTINGS_HASHTAG_ADVANCED = prefs.getString("hashtag_advanced",
        "#sky #outdoors #nature #world #love #followme #follow #beautiful #instagood #fun #cool #like #life #nice #happy #colorful #photooftheday #amazing");
    initSharedPrefHashtagDate();

    // These counts seed the share list's ordering; a missing key counts as zero.
    Settings.SETTINGS_COUNT_MAIN = prefs.getInt("count_main", 0);
    Settings.SETTINGS_COUNT_FACEBOOK = prefs.getInt("count_facebook", 0);
    Settings.SETTINGS_COUNT_INSTAGRAM = prefs.getInt("count_instagram", 0);
    Settings.SETTINGS_COUNT_MAIL = prefs.getInt("count_mail", 0);
    Settings.SETTINGS_COUNT_MMS = prefs.getInt("count_mms", 0);
    Settings.SETTINGS_COUNT_GOOGLE_PLUS = prefs.getInt("count_google_plus", 0);
    Settings.SETTINGS_COUNT_GALLERY = prefs.getInt("count_gallery", 0);
    Settings.SETTINGS_COUNT_FOURSQUARE = prefs.getInt("count_foursquare", 0);
    Settings.SETTINGS_COUNT_WHATSAPP = prefs.getInt("count_whatsapp", 0);
    Settings.SETTINGS_COUNT_TWITTER = prefs.getInt("count_twitter", 0);
    Settings.SETTINGS_COUNT_FLICKR = prefs.getInt("count_clickr", 0);
    Settings.SETTINGS_COUNT_WEIBO_SINA = prefs.getInt("count_weibo_sina", 0);
    Settings.SETTINGS_COUNT_WEIBO_TC = prefs.getInt("count_weibo_tc", 0);
  }

  /**
   * Refreshes hashtags when the date is missing, the year differs, or more than six days have
   * passed. Example: stored "10 Y" with today 17 gives 16 < 17, so it refreshes; today 16 does
   * not. The stored date changes only on refresh.
   */
  private void initSharedPrefHashtagDate() {
    Time now = new Time();
    now.setToNow();
    String currentDate = now.yearDay + " " + now.year;
    Settings.SETTINGS_HASHTAG_DATE = getSharedPreferences("InstaWeather", Context.MODE_PRIVATE).getString("hashtag_date", "");
    if (Settings.SETTINGS_HASHTAG_DATE.equals("")) {
      getSharedPreferences("InstaWeather", Context.MODE_PRIVATE).edit().putString("hashtag_date", currentDate).commit();
      new HashtagService().getHashtag(this);
    } else {
      // Splits at the last space: the part before it is the day-of-year and the part after it is
      // the year. A stored value without a space would not parse.
      int firstDate = Integer.valueOf(Settings.SETTINGS_HASHTAG_DATE.substring(0, Settings.SETTINGS_HASHTAG_DATE.lastIndexOf(" ")));
      int secondDate = Integer.valueOf(Settings.SETTINGS_HASHTAG_DATE.substring(Settings.SETTINGS_HASHTAG_DATE.lastIndexOf(" ") + 1));
      if (secondDate != now.year) {
        getSharedPreferences("InstaWeather", Context.MODE_PRIVATE).edit().putString("hashtag_date", currentDate).commit();
        new HashtagService().getHashtag(this);
      } else {
        if (firstDate + 6 < now.yearDay) {
          getSharedPreferences("InstaWeather", Context.MODE_PRIVATE).edit().putString("hashtag_date", currentDate).commit();
          new HashtagService().getHashtag(this);
        }
      }
    }
  }

  /**
   * Each share button gets its shareAction as tag. share() and manageShare identify targets by
   * that tag, not by view id.
   */
  private void initShare() {
    mBtnShareMain = (LinearLayout) findViewById(R.id.btnShareMain);
    mBtnShareFacebook = (LinearLayout) findViewById(R.id.btnShareFacebook);
    mBtnShareMail = (LinearLayout) findViewById(R.id.btnShareMail);
    mBtnShareMMS = (LinearLayout) findViewById(R.id.btnShareMMS);
    mBtnShareGooglePlus = (LinearLayout) findViewById(R.id.btnShareGooglePlus);
    mBtnShareGallery = (LinearLayout) findViewById(R.id.btnShareGallery);
    mBtnShareInstagram = (LinearLayout) findViewById(R.id.btnShareInstagram);
    mBtnShareFoursquare = (LinearLayout) findViewById(R.id.btnShareFoursquare);
    mBtnShareWhatsApp = (LinearLayout) findViewById(R.id.btnShareWhatsApp);
    mBtnShareTwitter = (LinearLayout) findViewById(R.id.btnShareTwitter);
    mBtnShareFlickr = (LinearLayout) findViewById(R.id.btnShareFlickr);
    mBtnShareWeiboSina = (LinearLayout) findViewById(R.id.btnShareWeiboSina);
    mBtnShareWeiboTc = (LinearLayout) findViewById(R.id.btnShareWeiboTc);
    mBtnShareYouTube = (LinearLayout) findViewById(R.id.btnShareYouTube);

    mBtnShareMain.setTag(Constants.shareAction.MAIN);
    mBtnShareFacebook.setTag(Constants.shareAction.FACEBOOK);
    mBtnShareMail.setTag(Constants.shareAction.MAIL);
    mBtnShareMMS.setTag(Constants.shareAction.MMS);
    mBtnShareGooglePlus.setTag(Constants.shareAction.GOOGLE_PLUS);
    mBtnShareGallery.setTag(Constants.shareAction.GALLERY);
    mBtnShareInstagram.setTag(Constants.shareAction.INSTAGRAM);
    mBtnShareFoursquare.setTag(Constants.shareAction.FOURSQUARE);
    mBtnShareWhatsApp.setTag(Constants.shareAction.WHATSAPP);
    mBtnShareTwitter.setTag(Constants.shareAction.TWITTER);
    mBtnShareFlickr.setTag(Constants.shareAction.FLICKR);
    mBtnShareWeiboSina.setTag(Constants.shareAction.WEIBO_SINA);
    mBtnShareWeiboTc.setTag(Constants.shareAction.WEIBO_TC);
    mBtnShareYouTube.setTag(Constants.shareAction.YOU_TUBE);

    mBtnShareMain.setOnClickListener(this);
    mBtnShareFacebook.setOnClickListener(this);
    mBtnShareMail.setOnClickListener(this);
    mBtnShareMMS.setOnClickListener(this);
    mBtnShareGooglePlus.setOnClickListener(this);
    mBtnShareGallery.setOnClickListener(this);
    mBtnShareInstagram.setOnClickListener(this);
    mBtnShareFoursquare.setOnClickListener(this);
    mBtnShareWhatsApp.setOnClickListener(this);
    mBtnShareTwitter.setOnClickListener(this);
    mBtnShareFlickr.setOnClickListener(this);
    mBtnShareWeiboSina.setOnClickListener(this);
    mBtnShareWeiboTc.setOnClickListener(this);
    mBtnShareYouTube.setOnClickListener(this);
    createShareList();
  }

  /**
   * Adds an entry for each target whose app is installed and hides the button of each missing one.
   * Messaging falls back to the talk app and mail falls back from the Gmail check to any mail app.
   * Gallery and the generic "more" entry are always added, so the list holds at least two items.
   */
  private void createShareList() {
    mShareList = new ArrayList<ShareLogicModel>();
    if (ShareUtils.hasFacebookApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.FACEBOOK, R.drawable.share_facebook_icon,
        Settings.SETTINGS_COUNT_FACEBOOK));
    else mBtnShareFacebook.setVisibility(View.GONE);
    if (ShareUtils.hasTwitterApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.TWITTER, R.drawable.share_twitter_icon,
        Settings.SETTINGS_COUNT_TWITTER));
    else mBtnShareTwitter.setVisibility(View.GONE);
    if (ShareUtils.hasInstagramApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.INSTAGRAM, R.drawable.share_instagram_icon,
        Settings.SETTINGS_COUNT_INSTAGRAM));
    else mBtnShareInstagram.setVisibility(View.GONE);
    if (ShareUtils.hasMMSApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.MMS, R.drawable.share_sms_icon, Settings.SETTINGS_COUNT_MMS));
    else if (ShareUtils.hasGoogleTalkApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.MMS, R.drawable.share_sms_icon,
        Settings.SETTINGS_COUNT_MMS));
    else mBtnShareMMS.setVisibility(View.GONE);

    if (ShareUtils.hasGooglePlusApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.GOOGLE_PLUS, R.drawable.share_gplus_icon,
        Settings.SETTINGS_COUNT_GOOGLE_PLUS));
    else mBtnShareGooglePlus.setVisibility(View.GONE);
    mShareList.add(new ShareLogicModel(Constants.shareAction.GALLERY, R.drawable.share_gallery_icon, Settings.SETTINGS_COUNT_GALLERY));
    if (ShareUtils.hasFlickrApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.FLICKR, R.drawable.share_flickr_icon,
        Settings.SETTINGS_COUNT_FLICKR));
    else mBtnShareFlickr.setVisibility(View.GONE);
    if (ShareUtils.hasGMailApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.MAIL, R.drawable.share_mail_icon, Settings.SETTINGS_COUNT_MAIL));
    else if (ShareUtils.hasMailApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.MAIL, R.drawable.share_mail_icon, Settings.SETTINGS_COUNT_MAIL));
    else mBtnShareMail.setVisibility(View.GONE);

    if (ShareUtils.hasFoursquareApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.FOURSQUARE, R.drawable.share_foursquare,
        Settings.SETTINGS_COUNT_FOURSQUARE));
    else mBtnShareFoursquare.setVisibility(View.GONE);
    if (ShareUtils.hasWhatsAppApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.WHATSAPP, R.drawable.share_whatsapp,
        Settings.SETTINGS_COUNT_WHATSAPP));
    else mBtnShareWhatsApp.setVisibility(View.GONE);
    if (ShareUtils.hasWeiboSinaApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.WEIBO_SINA, R.drawable.share_weibo_icon,
        Settings.SETTINGS_COUNT_WEIBO_SINA));
    else mBtnShareWeiboSina.setVisibility(View.GONE);
    if (ShareUtils.hasWeiboTcApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.WEIBO_TC, R.drawable.share_tcweibo_icon,
        Settings.SETTINGS_COUNT_WEIBO_TC));
    else mBtnShareWeiboTc.setVisibility(View.GONE);

    if (ShareUtils.hasYouTubeApp(getApplicationContext())) mShareList.add(new ShareLogicModel(Constants.shareAction.YOU_TUBE, R.drawable.share_youtube_icon,
        Settings.SETTINGS_COUNT_YOU_TUBE));
    else mBtnShareYouTube.setVisibility(View.GONE);
    mShareList.add(new ShareLogicModel(Constants.shareAction.MAIN, R.drawable.share_more_icon, Settings.SETTINGS_COUNT_MAIN));
  }

  /**
   * Sorts the list with ShareComparator and puts entry 0 in the top slot. The second slot shows
   * shareTagLast when it differs from entry 0 and is in the list, and entry 1 when there is no
   * last tag or it equals entry 0. If the last tag is missing from the list, the second slot keeps
   * what it had.
   */
  private void manageShare() {
    ImageView mostlyMenuShare = getMostlyMenuShare();
    ImageView lastMenuShare = getLastMenuShare();

    // sort the mostly used share menu icons.
    Collections.sort(mShareList, new ShareComparator());

    mostlyMenuShare.setImageResource(mShareList.get(0).mResource);
    mostlyMenuShare.setTag(mShareList.get(0).mTag);
    if (!mShareList.get(0).mTag.equals(shareTagLast) && shareTagLast != null) {
      for (int i = 1, size = mShareList.size(); i < size; i++) {
        if (mShareList.get(i).mTag.equals(shareTagLast)) {
          lastMenuShare.setImageResource(mShareList.get(i).mResource);
          lastMenuShare.setTag(mShareList.get(i).mTag);
        }
      }
    } else {
      lastMenuShare.setImageResource(mShareList.get(1).mResource);
      lastMenuShare.setTag(mShareList.get(1).mTag);
    }

    mostlyMenuShare.setPadding(10, 10, 10, 10);
    lastMenuShare.setPadding(10, 10, 10, 10);
  }

  /**
   * Makes the foreground a square of screen width and sizes the bars from the leftover height.
   * Example: on 1080x1920, (960-540)=420, downBar1 = 420*0.76 = 319, the action bar gets
   * 420*0.62+2 = 262, and downBar2 and the camera menu get 260.
   */
  private void initLocationLayout() {
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayoutForeground.getLayoutParams();
    layoutParams.width = mWidthScreen;
    layoutParams.height = mWidthScreen;

    RelativeLayout.LayoutParams paramsDown1 = (RelativeLayout.LayoutParams) mDownBar1.getLayoutParams();
    paramsDown1.width = ViewGroup.LayoutParams.MATCH_PARENT;
    paramsDown1.height = (int) ((mHeightScreen / 2 - mWidthScreen / 2) * 0.38 * 2);
    mDownBar1.setLayoutParams(paramsDown1);

    RelativeLayout.LayoutParams paramsActionBar = (RelativeLayout.LayoutParams) mActionBar.getLayoutParams();
    paramsActionBar.width = ViewGroup.LayoutParams.MATCH_PARENT;
    paramsActionBar.height = (int) ((mHeightScreen / 2 - mWidthScreen / 2) * 0.31 * 2) + 2;
    mActionBar.setLayoutParams(paramsActionBar);

    RelativeLayout.LayoutParams paramsDown2 = (RelativeLayout.LayoutParams) mDownBar2.getLayoutParams();
    paramsDown2.width = ViewGroup.LayoutParams.MATCH_PARENT;
    paramsDown2.height = (int) ((mHeightScreen / 2 - mWidthScreen / 2) * 0.31 * 2);
    mDownBar2.setLayoutParams(paramsDown2);

    mLayoutForeground.setLayoutParams(layoutParams);

    FrameLayout.LayoutParams layoutParamsSettings = (FrameLayout.LayoutParams) mCameraMenu.getLayoutParams();
    layoutParamsSettings.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParamsSettings.height = (int) ((mHeightScreen / 2 - mWidthScreen / 2) * 0.31 * 2);
    mCameraMenu.setLayoutParams(layoutParamsSettings);
    mCameraMenu.setMinimumWidth(mWidthScreen);

    // The share slider reuses the camera menu's params object, so both get the same height.
    mSliderShare.setLayoutParams(layoutParamsSettings);
    mSliderShare.setMinimumWidth(mWidthScreen);

    mTextChooseSkin = (TextView) findViewById(R.id.textChooseSkin);
    mTextChooseSkin.setTypeface(FontUtils.createFFDinProLightTypeface(getApplicationContext()));
  }

  /**
   * Drops the temporary share photo, restarts playback if needed, opens the database and resumes
   * the services. The camera preview resumes only when the camera screen is active and the screen
   * is on, so a shown gallery photo is not replaced by the live preview.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (pictureFile2 != null && !Settings.SETTINGS_SAVE_SHARE_PHOTO) pictureFile2.delete();
    pictureFile2 = null;
    mPreviewCamera.restartMediaPlayerIfNeeded();

    mDatasource.open();
    mFacebookService.onResume();
    mGpsLocationListener.onGpsEnabled();
    mWeatherRefresh.check();
    mIsFromGallery = true;

    if (mIsCameraOn) {
      PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
      boolean isScreenOn = pm.isScreenOn();
      String infoScreenOn = "isScreenOn: " + isScreenOn;

      if (isScreenOn) mPreviewCamera.onResume();
    }
    registerBroadcastReceivers();
  }

  /**
   * The preview is paused before super.onPause, and the receiver is removed so no surface events
   * arrive while paused.
   */
  @Override
  protected void onPause() {
    mPreviewCamera.onPause();
    super.onPause();
    mFacebookService.onPause();
    mGpsLocationListener.onGpsDisabled();
    unregisterBroadcastReceivers();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mFacebookService.onDestroy();
  }

  /**
   * Lets the Facebook service save its session state in the same bundle.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mFacebookService.onSaveInstanceState(outState);
  }

  /**
   * After the activity is recreated, a long toast asks the user to turn off auto-rotate.
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    Toast.makeText(ActivityCamera.this, "InstaWeather temporary crash fix\nIf you see this message, please turn off in Settings->Display->Auto-rotate screen", Toast.LENGTH_LONG).show();
  }

  /**
   * Like the locate menu callback, but it opens the primary drawer and leaves the current closed
   * listener in place.
   */
  public void showLocate() {
    if (mIsFirstUseLocate) {
      FoursquareService foursquareService = new FoursquareService(ActivityCamera.this, mFoursquareModel, mLocalizationModel.mLatitude, mLocalizationModel.mLongitude, mLocate, "");
      foursquareService.execute(new String[0]);

      mIsFirstUseLocate = false;
      mLocate.addItems(null, null, null, null);
    }
    mLocate.closeDrawerListener();
    getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, mLocate).commit();
    showMenu();
  }

  /**
   * Routes every click registered with this activity by view id. Share buttons go to share()
   * unless the current skin is blocked in the free version.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @SuppressWarnings("deprecation")
  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
    case R.id.btnSettings2:
      final View positionSettingsRelativeTo = findViewById(R.id.listSettings);

      // measure(0, 0) measures unconstrained so the pivot can be set to the list's right edge
      // before it is shown. The list then grows and shrinks toward that edge.
      positionSettingsRelativeTo.measure(0, 0);
      positionSettingsRelativeTo.setPivotX(positionSettingsRelativeTo.getMeasuredWidth());
      if (positionSettingsRelativeTo.getVisibility() != View.VISIBLE) {
        positionSettingsRelativeTo.setVisibility(View.VISIBLE);
        // Shows the list at once and animates alpha and scaleX from their current values to 1 over
        // 250 ms, so a tap during a hide reverses smoothly.
        ObjectAnimator.ofPropertyValuesHolder(positionSettingsRelativeTo,
            PropertyValuesHolder.ofFloat("alpha", positionSettingsRelativeTo.getAlpha(), 1.f), PropertyValuesHolder.ofFloat("scaleX", positionSettingsRelativeTo.getScaleX(), 1.f)).setDuration(
            250L).start();
      } else {
        // Hides by animating to 0 and sets GONE only when the animation ends, so the list stays
        // tappable during the fade.
        ObjectAnimator disappearAnimator = ObjectAnimator.ofPropertyValuesHolder(positionSettingsRelativeTo, PropertyValuesHolder.ofFloat("alpha", positionSettingsRelativeTo.getAlpha(), 0.f),
            PropertyValuesHolder.ofFloat("scaleX", positionSettingsRelativeTo.getScaleX(), 0.f)).setDuration(250L);
        disappearAnimator.addListener(new AnimatorListenerAdapter() {

          @Override
          public void onAnimationEnd(Animator animation) {
            positionSettingsRelativeTo.setVisibility(View.GONE);
          }
        });
        disappearAnimator.start();
      }
      break;

    case R.id.btnFilter2:
    case R.id.btnFilter:
      sendStatistic("User Tap", "Filter Camera", "");
      mPreviewCamera.changeFilter();
      break;
    case R.id.btnSwitchCamera2:
    case R.id.btnSwitchCamera:
      sendStatistic("User Tap", "Switch Camera", "");
      mPreviewCamera.switchCamera();
      break;
    case R.id.btnFlash2:
      sendStatistic("User Tap", "Flash Camera", "");
      // The video screen uses the video flash modes even though the button is the same.
      if (mVideoScreen) {
        mPreviewCamera.changeFlashVideo(mBtnFlash2);
      } else {
        mPreviewCamera.changeFlash(mBtnFlash2);
      }
      break;
    case R.id.sharePageFacebook:
      sendStatistic("User Tap", "Share Facebook Page", "");
      Intent intentShare = new Intent(Intent.ACTION_SEND);
      try {
        // If the Facebook app is installed, the intent is aimed at it; otherwise the lookup
        // throws, is ignored, and any app that handles plain-text send can take it.
        getPackageManager().getPackageInfo("com.facebook.katana", 0);
        intentShare.setPackage("com.facebook.katana");
      } catch (PackageManager.NameNotFoundException e) {
      }
      intentShare.setType("text/plain");
      String shareBody = "http://photoapp.example/  " + "\n" + getString(R.string.made_with_instaweather_app);
      intentShare.putExtra(Intent.EXTRA_TEXT, shareBody);
      intentShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.photo_made_by_instaweather));
      startActivity(intentShare);
      Toast.makeText(this, getString(R.string.share_page_facebook), 1).show();
      break;

    case R.id.btnFlash:
      sendStatistic("User Tap", "Flash Camera", "");
      mPreviewCamera.changeFlash(mBtnFlash);
      break;
    case R.id.btnShareFacebook:
    case R.id.btnShareTwitter:
    case R.id.btnShareInstagram:
    case R.id.btnShareMMS:
    case R.id.btnShareGooglePlus:
    case R.id.btnShareGallery:
    case R.id.btnShareFlickr:
    case R.id.btnShareMail:
    case R.id.btnShareFoursquare:
    case R.id.btnShareWhatsApp:
    case R.id.btnShareWeiboSina:
    case R.id.btnShareWeiboTc:
    case R.id.btnShareYouTube:
    case R.id.btnShareMain:
      // Sharing is blocked only when the current skin is marked blocked and the app is the free
      // version.
      if (!mSkinsManager.getActualSkin().mBlockSkin || !AccessPro.isFreeVersion(this)) share(v);
      break;
    case R.id.btnMenu:
      // If is any news
      if (mBtnMenu.getTag() != null && mBtnMenu.getTag().toString().equals(String.valueOf(R.drawable.button_menu_news))) {
        getSharedPreferences("InstaWeather", Context.MODE_PRIVATE).edit().putString("whats_new_header", mLastModifiedString).commit();
        mBtnMenu.setTag(R.drawable.button_menu);
        mBtnMenu.setImageResource(R.drawable.button_menu);
        sendStatistic("User Tap", "What's New!", "");
        startActivity(new Intent(this, ActivityWhatNew.class));
      } else {
        sendStatistic("User Tap", "Show fragment Menu", "");

        closeDrawerListenerEmpty();
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, mMenu).commit();
        showMenu();
      }
      break;
    case R.id.btnFriends:
      sendStatistic("User Tap", "Show fragment Friends", "");
      closeDrawerListenerEmpty();
      // The friends drawer opens only if the session is open right after createSession; otherwise
      // the tap shows nothing.
      mFacebookService.createSession();
      if (mFacebookService.mSession.isOpened()) {
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, mFriend).commit();
        showSecondaryMenu();
        mFriend.addItems();
      }
      break;
    }
  }

  /**
   * In share-video mode it first checks the duration. With no URI and no processing started, it
   * starts processing, stores the view and returns. While encoding is unfinished it stores the
   * view, shows a toast and returns. Otherwise it disables the buttons, records the target,
   * increases that target's count in the in-memory list only, runs the share and reorders the
   * quick-share icons.
   */
  void share(View v) {
    if (isShareVideoMainMenu()) {
      if (!isVideoSupportedForSharing()) return;

      if (mShareVideoUri == null && !mIsVideoProccessingStarted) {
        mIsVideoProccessingStarted = true;
        mMainMenuListener.onMainMenuVideoAccept();
        mClickedShareProvider = v;
        return;
      } else if (mIsVideoProccessingStarted && !mIsVideoProccessingFinished) {
        mClickedShareProvider = v;
        Toast.makeText(getApplicationContext(), getString(R.string.wait_encoding_not_finished), 1).show();
        return;
      }
    } else buttonsOff();
    sendStatistic("User Tap", "Share", "");
    // saveGallery and shareTagLast are set before the share runs, so code reading them during the
    // share sees this target.
    saveGallery = v.getTag().equals(Constants.shareAction.GALLERY);
    shareTagLast = (Constants.shareAction) v.getTag();
    // Only the first entry with a matching tag is counted, which matters when two actions map to
    // the same tag.
    for (ShareLogicModel shareLogicModel : mShareList) {
      if (shareLogicModel.mTag.equals(v.getTag())) {
        shareLogicModel.mCount++;
        break;
      }
    }

    shareAndroidIntent((Constants.shareAction) v.getTag());
    manageShare();
  }

  public void closeShareLayout() {
    boolean isShareSliderOff = mIsShareSliderOff;
  }

  /**
   * Replaces the closed listener with one that does nothing, so a listener set for an earlier
   * drawer does not fire again.
   */
  public void closeDrawerListenerEmpty() {
    SlidingMenu.OnClosedListener closeListener = new SlidingMenu.OnClosedListener() {

      @Override
      public void onClosed() {

      }
    };
    getSlidingMenu().setOnClosedListener(closeListener);
  }

  /**
   * When the share slider is showing, the share starts at the end of its slide-down animation;
   * otherwise it starts at once. Picture or video processing is chosen by the current controller
   * type; with neither type, only the slider is hidden.
   */
  @SuppressWarnings("deprecation")
  public void shareAndroidIntent(final Constants.shareAction shareTag) {
    if (!mIsShareSliderOff) {
      mIsShareSliderOff = true;
      Animation slideDown = AnimationUtils.loadAnimation(ActivityCamera.this, R.anim.anim_down);
      if (slideDown != null) {
        slideDown.setAnimationListener(new Animation.AnimationListener() {

          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            if (isSharePictureMainMenu()) new PhotoProcessing(ActivityCamera.this, mLayoutForeground, shareTag).hashtags(mLocalizationModel, mWeatherModel);
            else if (isShareVideoMainMenu()) new ShareVideoAction(ActivityCamera.this, shareTag, mShareVideoUri).hashtags(mLocalizationModel, mWeatherModel);

            mSliderShare.setVisibility(View.GONE);
          }
        });
        mSliderShare.startAnimation(slideDown);
      }
    } else {
      if (isSharePictureMainMenu()) new PhotoProcessing(ActivityCamera.this, mLayoutForeground, shareTag).hashtags(mLocalizationModel, mWeatherModel);
      else if (isShareVideoMainMenu()) new ShareVideoAction(ActivityCamera.this, shareTag, mShareVideoUri).hashtags(mLocalizationModel, mWeatherModel);

      mSliderShare.setVisibility(View.GONE);
    }
  }

  /**
   * Adds the user's own weather entry only when the list is empty, so repeated calls never
   * duplicate it. Temperatures are rounded to the nearest whole degree.
   */
  public void addCurrentWeatherFacebook() {
    if (mFacebookFriendsContainer.mWeatherFacebookModels.isEmpty()) {
      WeatherFacebookModel weatherFacebookModel = new WeatherFacebookModel();
      weatherFacebookModel.mCity = mLocalizationModel.mCurrentCity;
      weatherFacebookModel.mTemperature = (int) Math.round(mWeatherModel.getmTemperature());
      weatherFacebookModel.mTemperatureMax = (int) Math.round(mWeatherModel.getmTemperatureMax());
      weatherFacebookModel.mWeatherIcon = mWeatherModel.getmWeatherIcon();
      mFacebookFriendsContainer.mWeatherFacebookModels.add(weatherFacebookModel);
    }
  }

  /**
   * Does nothing without an open session. With publish permission it hides the slider, disables
   * the controls and starts the upload. Without it, this call only asks for the permission and
   * does not start the upload.
   */
  public void shareInFacebook() {
    if (mFacebookService.mSession != null && mFacebookService.mSession.isOpened()) {
      if (mFacebookService.hasPublishPermission() == true) {
        mSliderShare.startAnimation(animDown2);
        mIsShareSliderOff = true;
        buttonsOff();
        mLoadingImageScreen.showCloud();
        PhotoProcessing photoProcessing = new PhotoProcessing(ActivityCamera.this, mLayoutForeground, Constants.shareAction.FACEBOOK);
        photoProcessing.DoExecute();
      } else {
        mFacebookService.mSession.requestNewPublishPermissions(new Session.NewPermissionsRequest(ActivityCamera.this, mFacebookService.PERMISSIONS_PUBLISH));
      }
    }
  }

  /**
   * Every result goes to the Facebook service first, then to the request-code switch.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
    mFacebookService.onActivityResult(requestCode, resultCode, imageReturnedIntent);

    switch (requestCode) {
    case REQUEST_PICK_IMAGE:
      if (resultCode == RESULT_OK) {
        String infoGallery = "RequestPickImage: " + imageReturnedIntent.getData() + " ";
        if (imageReturnedIntent.getData() != null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
              Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageReturnedIntent.getData());
              String resolution = bitmap.getHeight() + "x" + bitmap.getWidth();
              // Allows up to 6 px between height and width: 1000x1004 is used as is, while
              // 1000x1200 opens a 1:1 crop into a new output file.
              if (Math.abs(bitmap.getHeight() - bitmap.getWidth()) > 6) {
                mPhotoGalleryFile = PhotoUtils.getOutputMediaFile(3, ActivityCamera.this);
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setData(imageReturnedIntent.getData());
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("output", Uri.fromFile(mPhotoGalleryFile));
                startActivityForResult(intent, REQUEST_CROP_API_19);
              } else {
                Uri uri = imageReturnedIntent.getData();
                // Stores the absolute path built from the URI string, not a resolved file path.
                mCurrentPhotoPath = new File(uri.toString()).getAbsolutePath();
                setPhotoFromGallery(bitmap);
              }
            } catch (IOException e) {
              // When the picked item cannot be read as a bitmap, this falls back to decoding
              // mPhotoGalleryFile.
              setPhotoFromGallery();
            }
          } else setPhotoFromGallery();
        } else {
          setPhotoFromGallery();
        }
      }
      break;
    case REQUEST_CROP_API_19:
      if (resultCode == RESULT_OK) {
        // Pauses the live preview before the cropped photo replaces it.
        onPause();
        try {
          Uri uri = imageReturnedIntent.getData();
          if (uri != null) {
            // The crop result's path comes from its MediaStore DATA column; an IOException just
            // prints and leaves the preview paused.
            mCurrentPhotoPath = UriUtils.getFromMediaStore(this, uri, MediaStore.Images.Media.DATA);
            setPhotoFromGallery(android.provider.MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageReturnedIntent.getData()));
          } else {
            setPhotoFromGallery();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      break;
    case REQUEST_PICK_VIDEO:
      if (resultCode == RESULT_OK) {
        Uri videoData = imageReturnedIntent.getData();
        // A result without data falls back to the file prepared before the pick.
        if (videoData == null) videoData = Uri.fromFile(mVideoFromGalleryFile);
        String videoPath = UriUtils.getVideoFilePathFromUri(getApplicationContext(), videoData);
        Uri videoGalleryPath = videoPath != null ? Uri.parse(videoPath) : videoData;
        // Resets the processing flags and the URI so the loaded video is treated as not yet
        // encoded.
        mIsVideoProccessingStarted = mIsVideoProccessingFinished = false;
        mShareVideoUri = null;
        mPreviewCamera.setLatLng(getLatLng());
        mPreviewCamera.loadVideo(videoGalleryPath);
      }
      break;
    case REQUEST_TRIM_VIDEO:
      if (resultCode == RESULT_OK) {
        // onPause then onResume cycles the preview and services before the trimmed video is
        // loaded.
        onPause();
        onResume();
        Uri videoData = imageReturnedIntent.getData();
        if (videoData == null) videoData = Uri.fromFile(mVideoFromGalleryFile);
        mPreviewCamera.onResume();
        mPreviewCamera.loadVideo(videoData);
      }
      break;
    default:
      super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }
  }

  /**
   * Adds the prepared file to the media store, hides the camera menu if it is open, decodes the
   * file at full ARGB_8888 and shows it. It then switches to the share-picture screen and marks
   * the camera as off.
   */
  @SuppressWarnings("deprecation")
  private void setPhotoFromGallery() {
    addToGallery(mPhotoGalleryFile);
    mCurrentPhotoPath = mPhotoGalleryFile.getAbsolutePath();
    if (!mIsMenuOff) {
      mCameraMenu.startAnimation(animDown);
      mIsMenuOff = !mIsMenuOff;
    }
    sendStatistic("From_photo", "Gallery", "");
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    Bitmap myBitmap = BitmapFactory.decodeFile(mPhotoGalleryFile.getAbsolutePath(), options);
    mPreviewCamera.addPhoto(myBitmap);

    viewShare(SHARE_TYPE_PICTURE);
    mIsFromGallery = true;
    mIsCameraOn = false;
    mPreviewCamera.changeLayout();
  }

  /**
   * Same flow as the file variant but uses the bitmap it is given. It does not touch the media
   * store or mCurrentPhotoPath.
   */
  private void setPhotoFromGallery(Bitmap bitmap) {
    String infoGalleryDebug = "RequestPickImageApi19: " + bitmap.toString();
    if (!mIsMenuOff) {
      mCameraMenu.startAnimation(animDown);
      mIsMenuOff = !mIsMenuOff;
    }
    sendStatistic("From_photo", "Gallery", "");
    mPreviewCamera.addPhoto(bitmap);

    viewShare(SHARE_TYPE_PICTURE);
    mIsFromGallery = true;
    mIsCameraOn = false;
    mPreviewCamera.changeLayout();
  }

  /**
   * Reads the DATA column of the query's first row. It assumes the query returns a cursor with at
   * least one row.
   */
  public String getRealPathFromURI(Uri contentUri) {
    Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
    cursor.moveToFirst();
    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
    return cursor.getString(idx);
  }

  /**
   * For content URIs, the name comes from the DATA column's last segment, or stays "unknown" if
   * there are no rows. For file URIs it is the last segment. Other schemes give "unknown_" plus
   * the last segment, for example "unknown_z.jpg".
   */
  public String getFileNameByUri(Uri uri) {
    String fileName = "unknown";// default fileName

    Uri filePathUri = uri;
    if (uri.getScheme().toString().compareTo("content") == 0) {
      Cursor cursor = getContentResolver().query(uri, null, null, null, null);

      if (cursor.moveToFirst()) {
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        filePathUri = Uri.parse(cursor.getString(column_index));
        fileName = filePathUri.getLastPathSegment().toString();
      }
    } else if (uri.getScheme().compareTo("file") == 0) {
      fileName = filePathUri.getLastPathSegment().toString();
    } else {
      fileName = fileName + "_" + filePathUri.getLastPathSegment();
    }
    return fileName;
  }

  /**
   * Broadcasts a media-scanner request so the file appears in the gallery.
   */
  private void addToGallery(File newPhotoPath) {
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri fileToShare = Uri.fromFile(newPhotoPath);
    mediaScanIntent.setData(fileToShare);
    sendBroadcast(mediaScanIntent);
  }

  /**
   * Clears any video result and picks the controller: record video when video is available and
   * mVideoScreen is set, take picture otherwise. Coming back from a shown photo, it resumes the
   * preview and recycles both bitmaps, then nulls them so they are not reused.
   */
  public void viewCamera() {
    mShareVideoUri = null;

    if (mIsVideoAvaiable) {
      findViewById(R.id.btnSettings2).setVisibility(View.VISIBLE);
      findViewById(R.id.listSettings).setVisibility(View.VISIBLE);

      if (mVideoScreen) createRecordVideoMenuController();
      else createTakePictureMenuController();
    } else {
      createTakePictureMenuController();
      mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);
    }

    if (!mIsCameraOn) {
      mPreviewCamera.onResume();

      if (mPreviewCamera.originalPhoto != null) {
        mPreviewCamera.originalPhoto.recycle();
        mPreviewCamera.originalPhoto = null;
      }

      if (mPreviewCamera.bitmap != null) {
        mPreviewCamera.bitmap.recycle();
        mPreviewCamera.bitmap = null;
      }
    }
    mIsCameraOn = true;
    mControlScreen = 0;
    Tracker easyTracker = EasyTracker.getInstance(this);
    easyTracker.set("&cd", "View Camera");
    easyTracker.send(MapBuilder.createAppView().build());
  }

  /**
   * Fills the two quick-share slots with entries 0 and 1 first; manageShare may then replace the
   * second with the last used target. The list always has two entries, so the index 1 read is in
   * range.
   */
  public void viewShare(int typeOfShare) {
    switch (typeOfShare) {
    case SHARE_TYPE_PICTURE:
      createSharePictureMenuController();
      break;
    case SHARE_TYPE_VIDEO:
      createShareVideoMenuController();
      break;
    }

    // Show share layout
    ImageView mostlyMenuShare = getMostlyMenuShare();
    mostlyMenuShare.setImageResource(mShareList.get(0).mResource);
    mostlyMenuShare.setTag(mShareList.get(0).mTag);
    ImageView lastMenuShare = getLastMenuShare();
    lastMenuShare.setImageResource(mShareList.get(1).mResource);
    lastMenuShare.setTag(mShareList.get(1).mTag);
    manageShare();
    mControlScreen = 1;
    mTextChooseSkin.setText(R.string.its_time_to_share_your_weather);
    Tracker easyTracker = EasyTracker.getInstance(this);
    easyTracker.set("&cd", "View Photo");
    easyTracker.send(MapBuilder.createAppView().build());
  }

  /**
   * Clears the video result and, when video is available, hides the progress bar and installs the
   * record controller. The preview resumes only if the camera screen was off.
   */
  public void viewRecording() {
    mShareVideoUri = null;

    if (mIsVideoAvaiable) {
      hideMediaRecorderProgressBar();
      findViewById(R.id.btnSettings2).setVisibility(View.VISIBLE);
      findViewById(R.id.listSettings).setVisibility(View.VISIBLE);
      createRecordVideoMenuController();
    }
    if (!mIsCameraOn) {
      mPreviewCamera.onResume();
    }
    mIsCameraOn = true;
    mControlScreen = 2;
    mTextChooseSkin.setText(R.string.click_and_record_video);
    Tracker easyTracker = EasyTracker.getInstance(this);
    easyTracker.set("&cd", "View Recording");
    easyTracker.send(MapBuilder.createAppView().build());
  }

  /**
   * Handles states in order: gallery photo, active recording, finished or playing video, then
   * unfinished processing. Back exits the app only when none of these apply.
   */
  @Override
  public void onBackPressed() {
    if (!mWait) {
      if (mPreviewCamera.isGallery) {
        mPreviewCamera.isGallery = false;
        ActivityCamera.this.viewCamera();
        if (!mIsShareSliderOff) {
          mSliderShare.startAnimation(animDown2);
          // The ternary flips the flag; inside this branch it always turns false into true.
          mIsShareSliderOff = mIsShareSliderOff ? false : true;
        }
        buttonsOn();
      } else if (mPreviewCamera.isStateVideoRecording()) {
        mShareVideoUri = null;
        // Calls the stopped callback by hand so the progress bar hides before the preview handles
        // back.
        if (null != mMediaRecorderListener) mMediaRecorderListener.onMediaRecordingStopped();
        mPreviewCamera.onBackPressed();
        buttonsEnableSound();
        // The recorded file is deleted 50 ms later, after the preview has handled back.
        new Handler().postDelayed(new Runnable() {

          @Override
          public void run() {
            mPreviewCamera.deleteVideo();
          }
        }, 50);
      } else if (mShareVideoUri != null || mPreviewCamera.isStateVideoPlaying()) {
        mShareVideoUri = null;

        mPreviewCamera.onBackPressed();
        mSkinsManager.mIsMoveSkin = false;
        viewRecording();

        if (!mIsShareSliderOff) {
          mSliderShare.startAnimation(animDown2);
          mIsShareSliderOff = mIsShareSliderOff ? false : true;
        }
        mPreviewCamera.deleteVideo();
        buttonsOn();
      } else if (mPreviewCamera.isVideoProccessingStarted() && !mPreviewCamera.isVideoProccessingFinished()) {
        mPreviewCamera.onBackPressed();
        mSkinsManager.mIsMoveSkin = false;
        viewRecording();

        if (!mIsShareSliderOff) {
          mSliderShare.startAnimation(animDown2);
          mIsShareSliderOff = mIsShareSliderOff ? false : true;
        }
        buttonsOn();
      } else {
        // Calls the pause and stop callbacks by hand, then kills the process; finish is never
        // reached.
        onPause();
        onStop();
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
      }
    }
  }

  /**
   * Stops the preview after the base class's onStop.
   */
  @Override
  protected void onStop() {
    super.onStop();
    mPreviewCamera.onStop();
  }

  /**
   * Replaces the main content with the fragment and, 50 ms later, closes any open drawer through
   * showContent.
   */
  public void switchContent(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().replace(R.id.layoutMain, fragment).commit();
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        showContent();
      }
    }, 50);
  }

  public int getWidthScreen() {
    return mWidthScreen;
  }

  /**
   * Sends an analytics event with no numeric value.
   */
  public void sendStatistic(String category, String action, String label) {
    EasyTracker easyTracker = EasyTracker.getInstance(this);
    easyTracker.send(MapBuilder.createEvent(category, action, label, null).build());
  }

  /**
   * Writes the current latitude, longitude and elevation into the image's EXIF data.
   */
  public void saveExifPhoto(String imageFileName) {
    PhotoUtils.saveExifPhoto(imageFileName, mLocalizationModel.mLatitude, mLocalizationModel.mLongitude, mLocalizationModel.mElevation);
  }
  
  private ImageView getMostlyMenuShare() {
	return (ImageView) findViewById(R.id.btnMostlyShare);
  }
  
  private ImageView getLastMenuShare() {
	return (ImageView) findViewById(R.id.btnLastShare);
  }
  
  // 
  // Video Recording methods
  //
  boolean mIsVideoProccessingStarted = false;
  boolean mIsVideoProccessingFinished = false;
  
  /**
   * Releases the current controller before inflating a new one into downBar1. The layout without a
   * video button is used when video is unavailable.
   */
  void createTakePictureMenuController() {
    if (null != mMainMenuController) {
      mMainMenuController.release();
      mMainMenuController = null;
    }

    mMainMenuController = new TakePictureMainMenuController(getApplicationContext(), getMainMenuContainer(), mIsVideoAvaiable ? R.layout.main_menu_take_picture : R.layout.main_menu_take_picture_no_video, mMainMenuListener);
  }
  
  /**
   * Same release-then-create pattern for the record-video menu.
   */
  void createRecordVideoMenuController() {
    if (null != mMainMenuController) {
       mMainMenuController.release();
       mMainMenuController = null;
    }
    
    mMainMenuController = new RecordVideoMainMenuController(getApplicationContext(), getMainMenuContainer(), R.layout.main_menu_record_video, mMainMenuListener);
  }
  
  /**
   * Same release-then-create pattern. isSharePictureMainMenu reports true only after this runs.
   */
  private void createSharePictureMenuController() {
    if (null != mMainMenuController) {
      mMainMenuController.release();
      mMainMenuController = null;
    }
    
    mMainMenuController = new SharePictureMainMenuController(getApplicationContext(), getMainMenuContainer(), R.layout.main_menu_share_picture, mMainMenuListener);
  }
  
  /**
   * Same pattern for the share-video menu. share() waits for video encoding only while this
   * controller is active.
   */
  private void createShareVideoMenuController() {
    if (null != mMainMenuController) {
      mMainMenuController.release();
      mMainMenuController = null;
    }
    
    mMainMenuController = new ShareVideoMainMenuController(getApplicationContext(), getMainMenuContainer(), R.layout.main_menu_share_video, mMainMenuListener);
  }
  
  /**
   * Builds a new point from the current model values on every call.
   */
  LatLng getLatLng() {
    return new LatLng(mLocalizationModel.mLatitude, mLocalizationModel.mLongitude);
  }
  
  /**
   * Opaque and translucent variants use the same RGB. The translucent alpha is 0xE6, that is 230
   * of 255, about 90 percent.
   */
  void setColorOpaqueBottomBarBackground() {
    findViewById(R.id.downBar1).setBackgroundColor(0xff1f93cb);
    findViewById(R.id.downBar2).setBackgroundColor(0xff1f93cb);
  }

  void setColorTransparentBottomBarBackground() {
    findViewById(R.id.downBar1).setBackgroundColor(0xe61f93cb);
    findViewById(R.id.downBar2).setBackgroundColor(0xe61f93cb);
  }

  void setColorOpaqueTopBarBackground() {
    findViewById(R.id.actionBar).setBackgroundColor(0xff1f93cb);
  }

  void setColorTransparentTopBarBackground() {
    findViewById(R.id.actionBar).setBackgroundColor(0xe61f93cb);
  }
  
  /**
   * Acts only when a second camera exists. Disabling removes the listeners, so the buttons stay
   * visible but taps do nothing.
   */
  void enableSwitchCameraButton() {
    if (mPreviewCamera.isSwitchCameraAvailable()) {
      findViewById(R.id.btnSwitchCamera).setOnClickListener(this);
      findViewById(R.id.btnSwitchCamera2).setOnClickListener(this);
    }
  }

  void disableSwitchCameraButton() {
    if (mPreviewCamera.isSwitchCameraAvailable()) {
      findViewById(R.id.btnSwitchCamera).setOnClickListener(null);
      findViewById(R.id.btnSwitchCamera2).setOnClickListener(null);
    }
  }

  /**
   * Every main-menu controller inflates into downBar1.
   */
  private ViewGroup getMainMenuContainer() {
    return (ViewGroup)findViewById(R.id.downBar1);
  }
  
  /**
   * Controller type is the single source for the current share mode; with no controller, both
   * checks return false.
   */
  boolean isSharePictureMainMenu() {
    return null != mMainMenuController ? mMainMenuController instanceof SharePictureMainMenuController : false;
  }
  
  boolean isShareVideoMainMenu() {
    return null != mMainMenuController ? mMainMenuController instanceof ShareVideoMainMenuController : false;
  }
  
  /**
   * Registers by action string through BroadcastManager. Calls must stay paired with
   * unregisterBroadcastReceivers in onPause.
   */
  private void registerBroadcastReceivers() {
    BroadcastManager.registerReceiver(mSurfaceChangedBroadcastReceiver, new IntentFilter("mobi.cylerix.instaweather.events.EventSurfaceChanged.EVENT_SURFACE_CHANGED"));
  }
  
  private void unregisterBroadcastReceivers() {
    BroadcastManager.unregisterReceiver(mSurfaceChangedBroadcastReceiver);
  }

}
