/*
 * Sets the listSettings view to GONE when the animator ends, looking the view up by id each time;
 * cancel, start and repeat do nothing.
 */
package mobi.cylerix.instaweather.fragments;

import air.byss.mobi.instaweatherpro.R;

import android.animation.Animator;

class MainFragment$18 implements Animator.AnimatorListener {
   final MainFragment this$0;

   MainFragment$18(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void onAnimationCancel(Animator animator) {
   }

   public void onAnimationEnd(Animator animator) {
      this.this$0.findViewById(R.id.listSettings).setVisibility(8);
   }

   public void onAnimationRepeat(Animator animator) {
   }

   public void onAnimationStart(Animator animator) {
   }
}
