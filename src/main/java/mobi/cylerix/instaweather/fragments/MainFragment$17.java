/*
 * Resets the recording view, re-enables the buttons and deletes the recorded video from the camera
 * preview, in that order.
 */
package mobi.cylerix.instaweather.fragments;

class MainFragment$17 implements Runnable {
   final MainFragment this$0;

   MainFragment$17(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void run() {
      this.this$0.viewRecording();
      this.this$0.buttonsOn();
      this.this$0.mPreviewCamera.deleteVideo();
   }
}
