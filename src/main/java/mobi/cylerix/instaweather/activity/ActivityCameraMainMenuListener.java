/*
 * Turns main-menu actions into changes on the camera activity, and records a statistic for most
 * taps. Gallery imports fill in the activity's target file before starting a pick intent. The
 * settings menu and the share slider are shown and hidden by animations, each tracked by a boolean
 * flag. Recording, capture, sharing and the photo/video mode switch act on the activity's shared
 * flags and go through its CameraPreview.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import mobi.cylerix.instaweather.Constants.shareAction;
import mobi.cylerix.instaweather.interfaces.IMainMenuListener;
import mobi.cylerix.instaweather.utils.PhotoUtils;

class ActivityCameraMainMenuListener implements IMainMenuListener {
  final ActivityCamera activity;
  ActivityCameraMainMenuListener(final ActivityCamera activity) {
    this.activity = activity;
  }
  /**
   * Stores the preview's recorded-video path as the output target, then opens the system video
   * picker with request code 3 so its result can be told apart when it returns.
   */
  @Override public void onMainMenuImportVideoFromGallery() {
    activity.sendStatistic("User Tap", "Take video from gallery", "");
    activity.mVideoFromGalleryFile = activity.mPreviewCamera.getRecordedVideoPath();

    Intent videoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    videoIntent.setType("video/*");
    videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.mVideoFromGalleryFile));
    activity.startActivityForResult(videoIntent, 3);
  }
  /**
   * Creates an output file through PhotoUtils, then opens the image picker asking for a 1:1 crop
   * written to that file. Request code 1 marks this result.
   */
  @Override public void onMainMenuImportPictureFromGallery() {
    activity.sendStatistic("User Tap", "Take photo from gallery", "");
    activity.mPhotoGalleryFile = PhotoUtils.getOutputMediaFile(
        3,
        activity.getApplicationContext());
    Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    photoIntent.setType("image/*");
    photoIntent.putExtra("crop", "true");
    photoIntent.putExtra("aspectX", 1);
    photoIntent.putExtra("aspectY", 1);
    photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.mPhotoGalleryFile));
    activity.startActivityForResult(photoIntent, 1);
  }
  @Override public void onMainMenuLocate() {
    activity.sendStatistic("User Tap", "Show fragment Locate", "");
    activity.showLocate();
  }
  /**
   * Toggles the settings menu. Opening makes it visible before the up animation runs. Closing only
   * starts the down animation and does not change visibility here. The flag is flipped after
   * either branch, so it always holds the state just requested.
   */
  @Override public void onMainMenuCameraSettings() {
    activity.sendStatistic("User Tap", "Menu camera", "");
    if (activity.mIsMenuOff) {
      activity.mCameraMenu.setVisibility(View.VISIBLE);
      activity.mCameraMenu.startAnimation(activity.animUp);
    } else {
      activity.mCameraMenu.startAnimation(activity.animDown);
    }
    activity.mIsMenuOff = !activity.mIsMenuOff;
  }
  /**
   * Puts the activity's "more" fragment into the second menu frame, then opens the secondary menu.
   */
  @Override public void onMainMenuMore() {
    activity.sendStatistic("User Tap", "Show fragment More skins", "");
    activity.closeDrawerListenerEmpty();
    activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, activity.mMore).commit();
    activity.showSecondaryMenu();
  }
  /**
   * Calling this while recording and before the minimum length is reached only shows a toast, and
   * recording goes on. Otherwise it calls videoRecord() unless playback is running, and in both of
   * those cases it marks the camera as off.
   */
  @Override public void onMainMenuVideoRecord() {
    final StringBuilder builder = new StringBuilder();
    builder.append("onMainMenuVideoRecord ");
    builder.append(activity.mPreviewCamera.isStateVideoRecording());
    builder.append(" ");
    builder.append(activity.mPreviewCamera.isStateVideoPlaying());
builder.toString();

    activity.sendStatistic("User Tap", "Record video", "");
    // mIsMinimalDurationVideoRecorded is set by the media-recorder listener's progress callback.
    if (activity.mPreviewCamera.isStateVideoRecording() && !activity.mIsMinimalDurationVideoRecorded) {
      final Context context = activity.getApplicationContext();
      final String text = activity.getString(R.string.video_is_too_short_for_share);
      final int duration = Toast.LENGTH_SHORT;
      final Toast toast = Toast.makeText(context, text, duration);
      toast.show();
    } else {
      if (!activity.mPreviewCamera.isStateVideoPlaying()) {
        activity.mPreviewCamera.videoRecord();
      }
      activity.mIsCameraOn = false;
    }
  }
  /**
   * Gets the screen ready for a still capture. Buttons and settings are hidden, and an open camera
   * menu is animated closed with its flag kept in step. The camera and gallery flags are cleared
   * before the preview starts taking the picture.
   */
  @Override public void onMainMenuTakePhoto() {
    activity.sendStatistic("From_photo", "Camera", "");


    activity.sendStatistic("User Tap", "Take photo", "");
    activity.buttonsOff();
    activity.findViewById(R.id.btnSettings2).setVisibility(View.GONE);
    activity.findViewById(R.id.listSettings).setVisibility(View.GONE);
    if (!activity.mIsMenuOff) {
      activity.mCameraMenu.startAnimation(activity.animDown);
      activity.mIsMenuOff = !activity.mIsMenuOff;
    }
    activity.mIsCameraOn = false;
    activity.mIsFromGallery = false;
    activity.mPreviewCamera.takePictureProcess();
  }
  @Override public void onMainMenuShareVideo(View v) {
    activity.share(v);
  }
  /**
   * Photos cannot be sent to YouTube, so that tag gets a toast instead of a share. Any other tag
   * is passed on to the activity's share().
   */
  @Override public void onMainMenuSharePhoto(View v) {
    if (v.getTag() == shareAction.YOU_TUBE) {
      Toast.makeText(activity.getApplicationContext(), R.string.photo_sharing_not_supported, Toast.LENGTH_SHORT).show();
    } else {
      activity.share(v);
    }
  }
  /**
   * Video processing starts only when the activity reports the video can be shared. If not,
   * nothing happens.
   */
  @Override public void onMainMenuVideoAccept() {
    if (activity.isVideoSupportedForSharing()) {
      activity.mPreviewCamera.startVideoProcessing();
    }
  }
  /**
   * Same toggle pattern as the settings menu: the view is made visible before sliding up, only
   * animated on the way down, and the flag is flipped afterwards.
   */
  @Override public void onMainMenuShowShareBar() {
    if (activity.mIsShareSliderOff) {
      activity.mSliderShare.setVisibility(View.VISIBLE);
      activity.mSliderShare.startAnimation(activity.animUp2);
    } else {
      activity.mSliderShare.startAnimation(activity.animDown2);
    }
    activity.mIsShareSliderOff = !activity.mIsShareSliderOff;
  }
  /**
   * Runs only when video is available. It resets the flash, flips between video and photo mode,
   * installs the matching menu controller, fades in that mode's buttons, and sets mControlScreen
   * to 2 for video or 0 for photo.
   */
  @Override public void onMainMenuSwitchCameraVideo() {
    activity.sendStatistic("User Tap", "Switch camera video", "");
    if (activity.mIsVideoAvaiable) {
      activity.mPreviewCamera.resetFlash(activity.mBtnFlash2);
      activity.mVideoScreen = !activity.mVideoScreen;
      final Context context = activity.getApplicationContext();
      final Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein);
      if (activity.mVideoScreen) { // video
        // Without torch support the second flash button is hidden in video mode.
        if (!activity.mPreviewCamera.hasSupportedTorch()) {
          activity.findViewById(R.id.btnFlash2).setVisibility(View.GONE);
        }
        activity.createRecordVideoMenuController();
        activity.findViewById(R.id.btnRecord).startAnimation(fadeInAnimation);
        activity.findViewById(R.id.btnSwitchCameraVideo).startAnimation(fadeInAnimation);
        activity.mControlScreen = 2;
        activity.mTextChooseSkin.setText(R.string.click_and_record_video);
        // In video mode the camera-switch button is shown when a front camera exists and hidden
        // when it does not.
        if (activity.mPreviewCamera.hasFrontCamera()) {
          activity.findViewById(R.id.btnSwitchCamera2).setVisibility(View.VISIBLE);
        } else {
          activity.findViewById(R.id.btnSwitchCamera2).setVisibility(View.GONE);
        }
      } else { // photo
        activity.createTakePictureMenuController();
        activity.findViewById(R.id.btnTakePhoto).startAnimation(fadeInAnimation);
        activity.findViewById(R.id.btnSwitchCameraVideo).startAnimation(fadeInAnimation);
        activity.mControlScreen = 0;
        activity.mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);
        // In photo mode this button is only made visible here. When switching is not available, it
        // is left in whatever state it already has.
        if (activity.mPreviewCamera.isSwitchCameraAvailable()) {
          activity.findViewById(R.id.btnSwitchCamera2).setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
