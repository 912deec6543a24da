/*
 * Drops a recorded video in three steps: it returns the activity to the recording view, turns its
 * buttons back on, and then asks the preview to delete the video.
 */
package mobi.cylerix.instaweather.activity;

class ActivityCameraDeleteVideoRunnable implements Runnable {
  final ActivityCamera activity;
  ActivityCameraDeleteVideoRunnable(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void run() {
    activity.viewRecording();
    activity.buttonsOn();
    activity.mPreviewCamera.deleteVideo();
  }
}
