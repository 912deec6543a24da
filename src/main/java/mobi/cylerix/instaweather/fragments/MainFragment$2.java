/*
 * Handles each action of the main camera menu by reading and writing MainFragment's fields
 * directly. The camera menu and the share slider are toggled by pairing a slide animation with a
 * flip of mIsMenuOff or mIsShareSliderOff. Gallery imports launch a picker with a request code.
 * Share taps first check the current skin's share state, which may send the tap to AccessPro
 * instead of sharing. Camera taps drive mPreviewCamera and set mIsCameraOn and mPhotoFromCamera.
 */
package mobi.cylerix.instaweather.fragments;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.io.File;

import mobi.cylerix.instaweather.interfaces.IMainMenuListener;
import mobi.cylerix.instaweather.other.AccessPro;
import mobi.cylerix.instaweather.settings.Constants$shareAction;
import mobi.cylerix.instaweather.settings.Constants$shareState;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.DialogUtils;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.PhotoUtils;
import mobi.cylerix.instaweather.utils.ResourcesUtils;
import mobi.cylerix.instaweather.utils.StorageUtils;

class MainFragment$2 implements IMainMenuListener {
   final MainFragment this$0;

   MainFragment$2(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void onMainMenuCameraSettings() {
      AnalyticsUtils.sendStatistic("User Tap", "Menu camera", "");
      // When the menu is off, it is made visible before the slide-up starts. When it is on, only
      // the slide-down starts, and the view is not hidden here.
      if(this.this$0.mIsMenuOff) {
         this.this$0.mCameraMenu.setVisibility(0);
         this.this$0.mCameraMenu.startAnimation(this.this$0.mAnimationUp);
      } else {
         this.this$0.mCameraMenu.startAnimation(this.this$0.mAnimationDown);
      }

      // The flag is flipped after the animation is chosen, so it records the state this tap
      // produced.
      MainFragment fragment = this.this$0;
      boolean menuOff;
      if(!this.this$0.mIsMenuOff) {
         menuOff = true;
      } else {
         menuOff = false;
      }

      fragment.mIsMenuOff = menuOff;
   }

   public void onMainMenuImportPictureFromGallery() {
      AnalyticsUtils.sendScreenStatistic("Gallery");
      AnalyticsUtils.sendStatistic("User Tap", "Take photo from gallery", "");
      MainFragment fragment = this.this$0;
      // A fresh output file is made first so its Uri can be passed to the picker as the output
      // extra.
      fragment.mPhotoGalleryFile = PhotoUtils.getOutputMediaFile(3, this.this$0.getApplicationContext());
      Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.setType("image/*");
      intent.putExtra("return-data", true);
      intent.putExtra("output", Uri.fromFile(this.this$0.mPhotoGalleryFile));
      PackageManager packageManager = this.this$0.getApplicationContext().getPackageManager();
      // resolveActivity returns null when no installed app can pick images. In that case the file
      // is not stored and a toast is shown. Request code 1 tags the result delivered to
      // onActivityResult.
      if(intent.resolveActivity(packageManager) != null) {
         StorageUtils.storePhotoGalleryFile(this.this$0.mPhotoGalleryFile);
         this.this$0.startActivityForResult(intent, 1);
      } else {
         Context context = this.this$0.getApplicationContext();
         String message = ResourcesUtils.getString(R.string.gallery_import_not_supported);
         DialogUtils.showToast(context, message);
      }

      // Cleared whether or not a picker was found.
      this.this$0.mPhotoFromCamera = false;
   }

   public void onMainMenuImportVideoFromGallery() {
      AnalyticsUtils.sendScreenStatistic("Gallery");
      AnalyticsUtils.sendStatistic("User Tap", "Take video from gallery", "");
      MainFragment fragment = this.this$0;
      // The target file is the camera preview's recorded-video path. Unlike the photo import, it
      // is stored before checking whether a picker exists.
      File videoFile = this.this$0.mPreviewCamera.getRecordedVideoPath();
      fragment.mVideoFromGalleryFile = videoFile;
      StorageUtils.storeVideoGalleryFile(this.this$0.mVideoFromGalleryFile);
      Intent intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
      intent.setType("video/*");
      intent.putExtra("output", Uri.fromFile(this.this$0.mVideoFromGalleryFile));
      PackageManager videoPackageManager = this.this$0.getApplicationContext().getPackageManager();
      if(intent.resolveActivity(videoPackageManager) != null) {
         // Request code 3 separates this result from the photo import's request code 1.
         this.this$0.startActivityForResult(intent, 3);
      } else {
         DialogUtils.showToast(this.this$0.getApplicationContext(), ResourcesUtils.getString(R.string.gallery_import_not_supported));
      }
      this.this$0.mPhotoFromCamera = false;
   }

   public void onMainMenuLocate() {
      // The locate screen opens only when this helper returns false.
      if(!NetworkUtils.ifIsOfflineShowWarningMessage()) {
         AnalyticsUtils.sendStatistic("User Tap", "Show fragment Locate", "");
         this.this$0.showLocate();
      }

   }

   public void onMainMenuMore() {
      AnalyticsUtils.sendStatistic("User Tap", "Show fragment More skins", "");
      // The drawer is closed before the More fragment is added to menu_frame_two and the secondary
      // menu is shown.
      this.this$0.closeDrawerListenerEmpty();
      this.this$0.addFragment(R.id.menu_frame_two, this.this$0.mMore);
      this.this$0.mSlidingFragmentActivity.showSecondaryMenu();
   }

   public void onMainMenuShowShareBar() {
      Constants$shareState state = this.this$0.getSkinShareState();
      // Three share states can stop the slider. Online with ONLY_INSTAPLACE goes to AccessPro with
      // 3 and nothing else. UNLOCK_FACEBOOK stops it when AccessPro with 2 returns true. DISABLED
      // stops it when the one-argument check returns true. Short-circuiting means each AccessPro
      // call runs only for its own state. Example: offline with ONLY_INSTAPLACE skips the first
      // branch, matches neither block condition, and toggles the slider. A null state always
      // toggles.
      if(NetworkUtils.isOnline() && state != null && state == Constants$shareState.ONLY_INSTAPLACE) {
         AccessPro.isFreeVersion(this.this$0, 3);
      } else if((state == null || state != Constants$shareState.UNLOCK_FACEBOOK || !AccessPro.isFreeVersion(this.this$0, 2)) && (state == null || state != Constants$shareState.DISABLED || !AccessPro.isFreeVersion(this.this$0))) {
         // Same toggle as the camera menu: show and slide up when off, slide down when on, then
         // flip the flag.
         if(this.this$0.mIsShareSliderOff) {
            this.this$0.mSliderShare.setVisibility(0);
            this.this$0.mSliderShare.startAnimation(this.this$0.mAnimationUp2);
         } else {
            this.this$0.mSliderShare.startAnimation(this.this$0.mAnimationDown2);
         }

         MainFragment fragment = this.this$0;
         boolean sliderOff;
         if(!this.this$0.mIsShareSliderOff) {
            sliderOff = true;
         } else {
            sliderOff = false;
         }

         fragment.mIsShareSliderOff = sliderOff;
      }

   }

   public void onMainMenuSharePhoto(View view) {
      // The tag is compared by reference, which works because each enum constant is a single
      // instance. The YouTube tag only gets a toast.
      if(view.getTag() == Constants$shareAction.YOU_TUBE) {
         Toast.makeText(this.this$0.getApplicationContext(), R.string.photo_sharing_not_supported, 0).show();
      } else {
         Constants$shareState state = this.this$0.getSkinShareState();
         // blocked becomes true only for the DISABLED state when AccessPro's one-argument check
         // returns true. Any other state, or null, leaves it false.
         boolean blocked = false;
         if(state != null) {
            Constants$shareState disabled = Constants$shareState.DISABLED;
            blocked = false;
            if(state == disabled) {
               blocked = AccessPro.isFreeVersion(this.this$0);
            }
         }

         if(!blocked) {
            // Past the DISABLED check, an online ONLY_INSTAPLACE skin goes to AccessPro with 3. An
            // UNLOCK_FACEBOOK skin shares only when AccessPro with 2 returns false. Every other
            // case, including a null state, shares the photo.
            if(NetworkUtils.isOnline() && state != null && state == Constants$shareState.ONLY_INSTAPLACE) {
               AccessPro.isFreeVersion(this.this$0, 3);
            } else if(state == null || state != Constants$shareState.UNLOCK_FACEBOOK || !AccessPro.isFreeVersion(this.this$0, 2)) {
               this.this$0.share(view);
               return;
            }
         }
      }

   }

   public void onMainMenuShareVideo(View view) {
      Constants$shareState state = this.this$0.getSkinShareState();
      // Video sharing checks only the online ONLY_INSTAPLACE case; DISABLED and UNLOCK_FACEBOOK
      // states share directly.
      if(NetworkUtils.isOnline() && state != null && state == Constants$shareState.ONLY_INSTAPLACE) {
         AccessPro.isFreeVersion(this.this$0, 3);
      } else {
         this.this$0.share(view);
      }
   }

   public void onMainMenuSwitchCameraVideo() {
      AnalyticsUtils.sendStatistic("User Tap", "Switch camera video", "");
      // The AccessPro check runs only when video is available. If it returns true, nothing
      // changes, including the mode.
      if(this.this$0.mIsVideoAvaiable && !AccessPro.isFreeVersion(this.this$0)) {
         // Flash is reset with mBtnFlash2 before the mode flips.
         this.this$0.mPreviewCamera.resetFlash(this.this$0.mBtnFlash2);
         MainFragment fragment = this.this$0;
         boolean videoScreen;
         if(!this.this$0.mVideoScreen) {
            videoScreen = true;
         } else {
            videoScreen = false;
         }

         fragment.mVideoScreen = videoScreen;
         Animation animation = AnimationUtils.loadAnimation(this.this$0.getApplicationContext(), R.anim.fadein);
         // The new mVideoScreen value selects the mode: true builds the record-video controls and
         // false the take-picture controls. Both give the same fade-in to their main button and to
         // the switch button.
         if(this.this$0.mVideoScreen) {
            if(!this.this$0.mPreviewCamera.hasSupportedTorch()) {
               this.this$0.findViewById(R.id.btnFlash2).setVisibility(8);
            }

            this.this$0.createRecordVideoMenuController();
            this.this$0.findViewById(R.id.btnRecord).startAnimation(animation);
            this.this$0.findViewById(R.id.btnSwitchCameraVideo).startAnimation(animation);
            this.this$0.mTextChooseSkin.setText(R.string.click_and_record_video);
            // In video mode the second switch button is shown with a front camera and hidden
            // without one. In photo mode it is only ever shown here, never hidden.
            if(this.this$0.mPreviewCamera.hasFrontCamera()) {
               this.this$0.findViewById(R.id.btnSwitchCamera2).setVisibility(0);
            } else {
               this.this$0.findViewById(R.id.btnSwitchCamera2).setVisibility(8);
            }
         } else {
            this.this$0.createTakePictureMenuController();
            this.this$0.findViewById(R.id.btnTakePhoto).startAnimation(animation);
            this.this$0.findViewById(R.id.btnSwitchCameraVideo).startAnimation(animation);
            this.this$0.mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);
            if(this.this$0.mPreviewCamera.isSwitchCameraAvailable()) {
               this.this$0.findViewById(R.id.btnSwitchCamera2).setVisibility(0);
            }
         }
      }

   }

   public void onMainMenuTakePhoto() {
      AnalyticsUtils.sendStatistic("From_photo", "Camera", "");
      AnalyticsUtils.sendStatistic("User Tap", "Take photo", "");
      this.this$0.buttonsOff();
      this.this$0.findViewById(R.id.btnSettings2).setVisibility(8);
      this.this$0.findViewById(R.id.listSettings).setVisibility(8);
      // The menu is closed only if open. Inside this branch mIsMenuOff is false, so the flip
      // always sets it to true.
      if(!this.this$0.mIsMenuOff) {
         this.this$0.mCameraMenu.startAnimation(this.this$0.mAnimationDown);
         MainFragment fragment = this.this$0;
         boolean menuOff;
         if(!this.this$0.mIsMenuOff) {
            menuOff = true;
         } else {
            menuOff = false;
         }

         fragment.mIsMenuOff = menuOff;
      }

      // Both flags are set before takePictureProcess runs.
      this.this$0.mIsCameraOn = false;
      this.this$0.mPhotoFromCamera = true;
      this.this$0.mPreviewCamera.takePictureProcess();
   }

   public void onMainMenuVideoAccept() {
      // Processing starts only when isVideoSupportedForSharing returns true; otherwise the tap is
      // ignored.
      if(this.this$0.isVideoSupportedForSharing()) {
         this.this$0.mPreviewCamera.startVideoProcessing();
      }

   }

   public void onMainMenuVideoRecord() {
      String log = "onMainMenuVideoRecord " + this.this$0.mPreviewCamera.isStateVideoRecording() + " " + this.this$0.mPreviewCamera.isStateVideoPlaying();
      AnalyticsUtils.sendStatistic("User Tap", "Record video", "");
      // Goes ahead when no recording is in progress, or when the minimal duration has been
      // recorded. Example: recording with mIsMinimalDurationVideoRecorded false shows the
      // too-short toast instead.
      if(!this.this$0.mPreviewCamera.isStateVideoRecording() || this.this$0.mIsMinimalDurationVideoRecorded) {
         // videoRecord is skipped while a video is playing, but the flags below are set either
         // way.
         if(!this.this$0.mPreviewCamera.isStateVideoPlaying()) {
            this.this$0.mPreviewCamera.videoRecord();
         }

         this.this$0.mIsCameraOn = false;
         this.this$0.mPhotoFromCamera = true;
      } else {
         Toast.makeText(this.this$0.getApplicationContext(), this.this$0.getString(R.string.video_is_too_short_for_share), 0).show();
      }

   }
}
