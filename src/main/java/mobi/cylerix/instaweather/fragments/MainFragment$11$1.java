/*
 * Handles the GPS alert's Settings button by opening the system location source settings. Any
 * exception, such as no activity handling that action, is caught and printed.
 */
package mobi.cylerix.instaweather.fragments;

import android.content.DialogInterface;
import android.content.Intent;

class MainFragment$11$1 implements DialogInterface.OnClickListener {
   final MainFragment$11 this$1;

   MainFragment$11$1(MainFragment$11 listener) {
      this.this$1 = listener;
   }

   public void onClick(DialogInterface dialog, int which) {
      try {
         Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
         this.this$1.this$0.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
