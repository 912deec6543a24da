package mobi.cylerix.instaweather.fragments;

import mobi.cylerix.instaweather.settings.Settings;

/**
 * Cleanup after sharing.
 */
class MainFragment$16 implements Runnable {
   final MainFragment this$0;

   MainFragment$16(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void run() {
      // Remove the temporary shared photo unless it should be kept
      if(this.this$0.pictureFile2 != null && !Settings.canSaveSharePhoto() && !this.this$0.saveGallery) {
         this.this$0.pictureFile2.delete();
      }

      // The reference is always cleared, so the same file is never deleted twice.
      this.this$0.pictureFile2 = null;
   }
}
