/*
 * Handles the GPS alert's Ignore button. The fragment tries its last known location, and the
 * waiting message appears only when loadLastLocation returns true.
 */
package mobi.cylerix.instaweather.fragments;

import air.byss.mobi.instaweatherpro.R;

import android.content.DialogInterface;

class MainFragment$11$2 implements DialogInterface.OnClickListener {
   final MainFragment$11 this$1;

   MainFragment$11$2(MainFragment$11 listener) {
      this.this$1 = listener;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(this.this$1.this$0.loadLastLocation()) {
         this.this$1.this$0.showLoadingMessage(this.this$1.this$0.getString(R.string.wait_a_moment_im_checkin_weather_for_you));
      }

   }
}
