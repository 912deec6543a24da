/*
 * Listener for the sliding menu closing; onClosed does nothing, so closing triggers no action.
 */
package mobi.cylerix.instaweather.fragments;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu$OnClosedListener;

class MainFragment$20 implements SlidingMenu$OnClosedListener {
   final MainFragment this$0;

   MainFragment$20(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void onClosed() {
   }
}
