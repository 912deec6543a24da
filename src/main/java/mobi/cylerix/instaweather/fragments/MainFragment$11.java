/*
 * Relays network-controller events to MainFragment's screen. When a location lookup starts, a
 * loading message is chosen by GetWeatherForLocationTask.useHistoryWeather. When it finishes,
 * either the waiting message appears or, once while mIsIgnoreFirstTimeRunningApp is false, a GPS
 * alert appears whose Settings and Ignore buttons are handled by MainFragment$11$1 and
 * MainFragment$11$2. A place-weather result reloads the skin or shows an error toast.
 * Weather-for-location events go straight to the fragment's Impl methods.
 */
package mobi.cylerix.instaweather.fragments;

import air.byss.mobi.instaweatherpro.R;

import android.content.DialogInterface;
import android.widget.Toast;

import mobi.cylerix.instaweather.controllers.NetworkController$NetworkListener;
import mobi.cylerix.instaweather.service.GPSLocationListener;
import mobi.cylerix.instaweather.tasks.GetWeatherForLocationTask;
import mobi.cylerix.instaweather.utils.ResourcesUtils;

class MainFragment$11 implements NetworkController$NetworkListener {
   final MainFragment this$0;

   MainFragment$11(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void onGeocodeComplete(boolean success) {
      // Only a successful geocode clears the GPS listener's queue flag; a failure leaves it
      // unchanged.
      if(success) {
         GPSLocationListener.setIsInQueue(false);
      }

   }

   public void onGeocodeStarted() {
   }

   public void onGetWeatherForPlaceComplete(boolean success) {
      if(success) {
         // mSkinsManager may be null, and then a successful result does nothing here.
         if(this.this$0.mSkinsManager != null) {
            this.this$0.mSkinsManager.reloadSkin();
         }
      } else {
         Toast.makeText(this.this$0.getApplicationContext(), ResourcesUtils.getString(R.string.error_google_venues_timeout), 0).show();
      }

   }

   public void onLocationComplete(boolean first, boolean hasLocation) {
      // Without an attached activity, neither the message nor the alert is shown.
      if(this.this$0.getActivity() != null) {
         if(hasLocation) {
            this.this$0.showLoadingMessage(this.this$0.getString(R.string.wait_a_moment_im_checkin_weather_for_you));
         } else if(!this.this$0.mIsIgnoreFirstTimeRunningApp) {
            // The GPS alert is shown only once
            MainFragment fragment = this.this$0;
            // The flag is set before the dialog is built, so any later location failure skips the
            // alert.
            boolean ignore = true;
            fragment.mIsIgnoreFirstTimeRunningApp = ignore;
            MainFragment owner = this.this$0;
            String title = ResourcesUtils.getString(R.string.gps_alert);
            String message = ResourcesUtils.getString(R.string.error_geolocation_timeout);
            String settingsText = ResourcesUtils.getString(R.string.settings);
            DialogInterface.OnClickListener settingsListener = new MainFragment$11$1(this);
            String ignoreText = ResourcesUtils.getString(R.string.ignore);
            DialogInterface.OnClickListener ignoreListener = new MainFragment$11$2(this);
            long delay = 0L;
            owner.showGpsAlertDialog(title, message, settingsText, settingsListener, ignoreText, ignoreListener, delay, false);
         }
      }

   }

   public void onLocationRefresh() {
   }

   public void onLocationStarted() {
      String message;
      // useHistoryWeather is a static flag on the task, so the message follows whatever the task's
      // static setting currently is.
      if(GetWeatherForLocationTask.useHistoryWeather) {
         message = this.this$0.getString(R.string.accessing_weather_history_database);
      } else {
         message = this.this$0.getString(R.string.looking_for_gps_signal);
      }

      this.this$0.showLoadingMessage(message);
   }

   public void onWeatherForLocationComplete(boolean success) {
      String log = "onWeatherForLocationComplete(): " + success;
      this.this$0.onWeatherForLocationCompleteImpl(success);
   }

   public void onWeatherForLocationInBackground() {
      this.this$0.onWeatherForLocationInBackgroundImpl();
   }
}
