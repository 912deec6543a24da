/*
 * Click handler that routes by the current skin's share state and by the app edition. An
 * ONLY_INSTAPLACE skin goes to AccessPro with 3. Otherwise, in the free version, an
 * UNLOCK_FACEBOOK skin goes to AccessPro with 2 and any other skin opens the store page. Outside
 * the free version, the click then does nothing.
 */
package mobi.cylerix.instaweather.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import mobi.cylerix.instaweather.other.AccessPro;
import mobi.cylerix.instaweather.settings.Constants$shareState;
import mobi.cylerix.instaweather.settings.Settings;

class MainFragment$15 implements View.OnClickListener {
   final MainFragment this$0;

   MainFragment$15(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void onClick(View view) {
      // A null skins manager or null skin counts as not ONLY_INSTAPLACE, so in the free version it
      // leads to the store page.
      if(this.this$0.mSkinsManager == null || this.this$0.mSkinsManager.getActualSkin() == null || this.this$0.mSkinsManager.getActualSkin().mBlockSkin != Constants$shareState.ONLY_INSTAPLACE) {
         if(Settings.isVersionFree()) {
            if(this.this$0.mSkinsManager != null && this.this$0.mSkinsManager.getActualSkin() != null && this.this$0.mSkinsManager.getActualSkin().mBlockSkin == Constants$shareState.UNLOCK_FACEBOOK) {
               AccessPro.isFreeVersion(this.this$0, 2);
               return;
            }

            // Open the store page of the pro version
            Intent intent = new Intent("android.intent.action.VIEW");
            // FLAG_ACTIVITY_NEW_TASK lets the market intent start in a new task.
            intent.addFlags(268435456);
            intent.setData(Uri.parse("market://details?id=air.byss.mobi.instaweatherpro"));
            this.this$0.startActivity(intent);
            return;
         }
      } else {
         AccessPro.isFreeVersion(this.this$0, 3);
      }

   }
}
