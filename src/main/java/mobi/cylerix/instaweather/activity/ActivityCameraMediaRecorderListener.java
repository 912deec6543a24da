/*
 * Carries recorder, player and encoder callbacks from CameraPreview into the activity's state and
 * UI. Recording start clears the processing flags and the share URI. Progress callbacks feed the
 * shared progress bar and status text. Encoding start, completion and error set the two processing
 * flags. Completion stores the overlay video URI and starts the share.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

import android.net.Uri;
import android.view.View;

import mobi.cylerix.instaweather.camera.CameraPreview.MediaRecorderListener;

class ActivityCameraMediaRecorderListener implements MediaRecorderListener {
  final ActivityCamera activity;
  ActivityCameraMediaRecorderListener(final ActivityCamera activity) {
    this.activity = activity;
  }
  /**
   * A new recording makes any earlier processed video stale. That is why both processing flags,
   * the minimum-length flag and the share URI are reset before the buttons switch to record mode.
   */
  @Override public void onMediaRecordingStarted() {
    activity.mIsVideoProccessingStarted = false;
    activity.mIsVideoProccessingFinished = false;
    activity.mIsMinimalDurationVideoRecorded = false;
    activity.mShareVideoUri = null;
    activity.mTextChooseSkin.setText("");

    activity.buttonsDisableSound();
    activity.buttonsForRecord();

    // The current location is handed to the preview at the start of each recording, and camera
    // switching is disabled until recording stops.
    activity.mPreviewCamera.setLatLng(activity.getLatLng());
    activity.disableSwitchCameraButton();
  }
  @Override public void onMediaRecordingProgress(final int maximum, final int progress, final
                                                 String controlMessage, final boolean isMimimalDuration) {
    final StringBuilder builder = new StringBuilder();
    builder.append(controlMessage);
    builder.append(" ");
    builder.append(isMimimalDuration);
builder.toString();

    // This flag decides whether onMainMenuVideoRecord may stop the recording or only warns that it
    // is too short.
    activity.mIsMinimalDurationVideoRecorded = isMimimalDuration;

    // The progress bar is optional. Status text is updated even when the bar is null.
    if (activity.mMediaRecorderProgressBar != null) {
      activity.showMediaRecorderRecordingProgressBar();
      activity.mMediaRecorderProgressBar.setMax(maximum);
      activity.mMediaRecorderProgressBar.setProgress(progress);
    }

    activity.mTextChooseSkin.setText(controlMessage);
  }
  @Override public void onMediaRecordingStopped() {
    activity.mPreviewCamera.resetFlash(activity.mBtnFlash2);
    activity.findViewById(R.id.btnSettings2).setVisibility(View.GONE);
    activity.findViewById(R.id.listSettings).setVisibility(View.GONE);

    activity.buttonsEnableSound();
    activity.buttonsOn();

    activity.enableSwitchCameraButton();
  }
  /**
   * Once playback starts, the camera is released and marked off, and the share view is shown with
   * argument 1.
   */
  @Override public void onMediaPlayerStarted() {
    activity.mIsCameraOn = false;
    activity.mPreviewCamera.releaseCamera();
    activity.mTextChooseSkin.setText(R.string.choose_skin_and_share_video);
    activity.hideMediaRecorderProgressBar();
    activity.viewShare(1);
  }
  /**
   * Stores the size and duration checks and turns the buttons back on so the user can act on the
   * result.
   */
  @Override public void onMediaPlayerVideoIsValid(final boolean isValidVideoSize, final boolean isValidVideoDuration) {
    final StringBuilder builder = new StringBuilder();
    builder.append(String.valueOf(isValidVideoSize));
    builder.append(" ");
    builder.append(String.valueOf(isValidVideoDuration));
    builder.toString();

    activity.mIsValidVideoSize = isValidVideoSize;
    activity.mIsValidVideoDuration = isValidVideoDuration;
    activity.buttonsOn();
  }
  /**
   * While encoding runs, mIsMoveSkin is set on the skins manager and only the share buttons stay
   * active.
   */
  @Override public void onMediaEncodingStarted() {
    activity.mIsVideoProccessingStarted = true;
    activity.mIsVideoProccessingFinished = false;
    activity.mSkinsManager.mIsMoveSkin = true;
    activity.buttonsOnlyShare();
  }
  @Override public void onMediaEncodingProgress(final int maximumProgress, final int progress, final
                                                String overlayVideoPath) {
    if (activity.mMediaRecorderProgressBar != null) {
      activity.showMediaRecorderProcessingProgressBar();
      activity.mMediaRecorderProgressBar.setMax(maximumProgress);
      activity.mMediaRecorderProgressBar.setProgress(progress);
    }

    // The :PROGRESS placeholder in the string resource is replaced with the number. For example, a
    // progress of 42 puts "42" in its place. The placeholder has no regex-special characters, so
    // replaceAll matches it literally.
    activity.mTextChooseSkin.setText(activity.getString(R.string.media_encoding_progress)
        .replaceAll(":PROGRESS", String.valueOf(progress)));
  }
  @Override public void onMediaEncodingCompleted(final Uri overlayVideoUri) {
    overlayVideoUri.toString();
    activity.mIsVideoProccessingStarted = true;
    activity.mIsVideoProccessingFinished = true;
    activity.mTextChooseSkin.setText(R.string.its_time_to_share_your_weather);
    // The URI must be stored before share() is called, because the share started here uses
    // mShareVideoUri.
    activity.mShareVideoUri = overlayVideoUri;
    activity.share(activity.mClickedShareProvider);
    activity.hideMediaRecorderProgressBar();
  }
  @Override public void onMediaEncodingError(final String overlayVideoPath) {
    // Both flags are set to true even on error, which marks processing as over. The error
    // statistic is sent only when a path was supplied.
    activity.mIsVideoProccessingStarted = true;
    activity.mIsVideoProccessingFinished = true;
    activity.mTextChooseSkin.setText(R.string.media_encoding_error);
    activity.hideMediaRecorderProgressBar();
    if (overlayVideoPath != null) {
      activity.sendStatistic("ERROR", "onMediaEncodingError", overlayVideoPath);
    }
  }
}
