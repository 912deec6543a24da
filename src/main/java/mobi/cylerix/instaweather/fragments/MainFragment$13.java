/*
 * Adjusts the share slider's YouTube and Twitter buttons when the animation it listens to starts.
 */
package mobi.cylerix.instaweather.fragments;

import android.view.animation.Animation;

import mobi.cylerix.instaweather.utils.ShareUtils;

class MainFragment$13 implements Animation.AnimationListener {
   final MainFragment this$0;

   MainFragment$13(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void onAnimationEnd(Animation animation) {
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
      // Pictures go to Twitter, videos go to YouTube
      if(this.this$0.isSharePictureMainMenu()) {
         // In picture mode YouTube is hidden and Twitter is shown; in video mode it is the
         // reverse. Each change happens only when that app is installed, so a missing app leaves
         // its button as it was. If neither mode check is true, nothing changes.
         if(ShareUtils.hasYouTubeApp(this.this$0.getApplicationContext())) {
            this.this$0.mBtnShareYouTube.setVisibility(8);
         }

         if(ShareUtils.hasTwitterApp(this.this$0.getApplicationContext())) {
            this.this$0.mBtnShareTwitter.setVisibility(0);
         }
      } else if(this.this$0.isShareVideoMainMenu()) {
         if(ShareUtils.hasYouTubeApp(this.this$0.getApplicationContext())) {
            this.this$0.mBtnShareYouTube.setVisibility(0);
         }

         if(ShareUtils.hasTwitterApp(this.this$0.getApplicationContext())) {
            this.this$0.mBtnShareTwitter.setVisibility(8);
         }
      }

   }
}
