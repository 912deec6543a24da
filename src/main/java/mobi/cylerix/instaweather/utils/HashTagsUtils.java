package mobi.cylerix.instaweather.utils;

import air.byss.mobi.instaweatherpro.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Calendar;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Settings;

/**
 * Class that contains the utility methods to generate hashtags for sharing.
 */
public class HashTagsUtils {
    /**
     * Generates the hashtags, copies them to the clipboard and passes them to the listener.
     *
     * This method assembles the hashtags from several sources:
     * <ul>
     *  <li>Advanced or basic hashtags as set in the application settings</li>
     *  <li>City</li>
     *  <li>Country</li>
     *  <li>Day or night, depending on the current hour</li>
     *  <li>Season, depending on latitude</li>
     *  <li>Weather condition</li>
     *  <li>Break (if any)</li>
     *  <li>#cold or #hot, if the temperature is below 10d or above 30d, respectively</li>
     *  <li>Country code</li>
     *  <li>#instaweathervideo (for videos only, not for photos)</li>
     * </ul>
     *
     * @param activity the activity to which the dialog or toast will be attached to
     * @param sharingAction the social network option for which the hashtags are generated and show if allowed by Settings
     * @param localizationModel localization data (used to generate the city, country and its code hashtags), must not be null
     * @param weatherModel weather data (used to detect the type of weather and break), must not be null
     * @param isVideo true if the hashtags are for video, false if they are for photos
     * @param listener the listener which gets the generated hashtags, must not be null
     */
    public static void getHashtags(final Activity activity, final Constants.shareAction sharingAction,
                                   final LocalizationModel localizationModel, final WeatherModel weatherModel,
                                   final boolean isVideo, final HashTagListener listener){

        // Basic mode uses only the basic tags; otherwise the basic tags come first, followed by
        // the advanced ones.
        String hashtags = "";
        if(Settings.hasHashtagModeBasic()){
            hashtags = Settings.getHashtagBasic();
        } else {
            hashtags = Settings.getHashtagBasic() + " " + Settings.getHashtagAdvanced();
        }

        // CITY & COUNTRY hashtags
        hashtags += " #" + localizationModel.getCurrentCity().replaceAll(" ", "").toLowerCase();
        // As with the city, spaces are removed and the text is lowercased, so a multi-word name
        // like "New Zealand" becomes a single tag, #newzealand.
        hashtags += " #" + localizationModel.getCountry().replaceAll(" ", "").toLowerCase();

        int hour, month, day;
        Calendar calendar = Calendar.getInstance();

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1..12 range used by the season
        // checks below.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // DAY & NIGHT hashtags
        if(hour>=20 && hour<=24 || hour<5){
            // Night covers hours 20 through 23 and 0 through 4. HOUR_OF_DAY never reaches 24.
            hashtags += " #night";
        }else{
            hashtags += " #day";
        }

        // SEASON hashtags
        if(localizationModel.getLatitude() >= 21.0){
            // Only latitudes of 21 or more get a northern season; between -21 and 21 no season tag
            // is added. Seasons are tested from the latest back: autumn runs Sep 24 to Dec 21,
            // summer Jun 22 to Sep 23, spring Mar 21 to Jun 21, and the rest is winter. For
            // example, Dec 25 gives #winter.
            if(month >= 3 &&  (month != 3 || day >= 21) &&
               month >= 6 && (month != 6 || day >= 22) &&
               month >= 9 && (month != 9 || day >= 24) &&
                  (month < 12 || (month == 12 && day < 22))) hashtags += " #autumn"; // AUTUMN (Northern hemisphere)
            else if(month >= 3 && (month != 3 || day >= 21) &&
                    month >= 6 && (month != 6 || day >= 22) &&
                   (month < 9 || (month == 9 && day < 24))) hashtags += " #summer"; // SUMMER (Northern hemisphere)
            else if(month >= 3 && (month != 3 || day >= 21) &&
                   (month < 6 || (month == 6 && day < 22))) hashtags += " #spring"; // SPRING (Northern hemisphere)
            else hashtags += " #winter"; // WINTER (Northern hemisphere)
        } else if (localizationModel.getLatitude() <= -21.0) {
            // These are the same date windows with the season names swapped, except the September
            // boundary here is the 23rd. Spring runs Sep 23 to Dec 21, winter Jun 22 to Sep 22,
            // autumn Mar 21 to Jun 21, and the rest is summer.
            if(month >= 3 &&  (month != 3 || day >= 21) &&
               month >= 6 && (month != 6 || day >= 22) &&
               month >= 9 && (month != 9 || day >= 23) &&
                  (month < 12 || (month == 12 && day < 22))) hashtags += " #spring"; // SPRING (Southern hemisphere)
            else if(month >= 3 && (month != 3 || day >= 21) &&
                    month >= 6 && (month != 6 || day >= 22) &&
                   (month < 9 || (month == 9 && day < 23))) hashtags += " #winter"; // WINTER (Southern hemisphere)
            else if(month >= 3 && (month != 3 || day >= 21) &&
                   (month < 6 || (month == 6 && day < 22))) hashtags += " #autumn"; // AUTUMN (Southern hemisphere)
            else hashtags += " #summer"; // SUMMER (Southern hemisphere)
        }

        // WEATHER hashtags
        if(weatherModel.getWeatherIcon().contains("sunny")){
            // The first match wins, so an icon name containing both "rain" and "cloudy" gives only
            // #rain. A name matching none of these adds no tag.
            hashtags += " #sunny #sun";
        } else if(weatherModel.getWeatherIcon().contains("rain")){
            hashtags += " #rain";
        } else if(weatherModel.getWeatherIcon().contains("clear")){
            hashtags += " #clear";
        } else if(weatherModel.getWeatherIcon().contains("cloudy")){
            hashtags += " #clouds";
        }

        // DAY PLANNER hashtags (break)
        String t = weatherModel.getDayPlanner().getBreak()[0].toLowerCase();
        // Only the first break entry is used. "-" means no break; any other text becomes a tag as
        // it stands, only lowercased.
        if(t != null && !t.equals("-")) hashtags += " #" + t;

        // TEMPERATURE hashtags
        if(weatherModel.getTemperature() < 10){
            // Values from 10 to 30 inclusive add no temperature tag.
            hashtags += " #cold";
        } else if(weatherModel.getTemperature() > 30){
            hashtags += " #hot";
        }

        // COUNTRY CODE
        if(!localizationModel.getCountryCode().equals("")){
            // An empty country code adds no tag.
            hashtags += " #" + localizationModel.getCountryCode().toLowerCase();
        }

        // This merges double spaces, such as the one left when the advanced tags are empty. It is
        // a single pass, so a run of three spaces becomes two.
        hashtags = hashtags.replace("  ", " ");

        // Weibo tags are joined without spaces. Each space becomes '#', the resulting "##"
        // collapses, and "#@" goes back to '@' for mentions. For example, " #rain #hot" becomes
        // "#rain#hot".
        if(sharingAction == Constants.shareAction.WEIBO_SINA || sharingAction == Constants.shareAction.WEIBO_TC) hashtags = hashtags.replace(" ", "#").replace("##", "#").replace("#@", "@");

        // This is added after the Weibo conversion, so it keeps its leading space.
        if(isVideo) hashtags += " #instaweathervideo";

        // HASHTAGS final (needed by the dialog listeners)
        final String hashtags_gen = hashtags;

        // Leaves the hashtags in clipboard (if available)
        try {
            // API 11 and above provide android.content.ClipboardManager; older levels use
            // android.text.ClipboardManager. The text is trimmed to drop the leading space.
            if (android.os.Build.VERSION.SDK_INT > 10) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Hashtags", hashtags.trim());
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                clipboard.setText(hashtags.trim());
            }
        } catch(Exception e){}

        // The toast is used when the user has turned off the dialog but this action still needs a
        // reminder. The listener gets the tags at once.
        if(!Settings.canShowHashtags() && canShowPasteHashtagsReminder(sharingAction)){ //message as toast
            Toast.makeText(activity, activity.getString(R.string.hashtag_dialog_message, getAppNameByShareAction(activity, sharingAction)), Toast.LENGTH_SHORT).show();
            listener.postExecute(hashtags);
        }else if(canShowPasteHashtagsReminder(sharingAction)){ //full message
            // Every way out of the dialog (either button or cancel) calls the listener, so the
            // caller always receives the tags.
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.CustomDialogThemeRate);
            dialog.setTitle(R.string.hashtag_dialog_title)
                    .setMessage(activity.getString(R.string.hashtag_dialog_message, getAppNameByShareAction(activity, sharingAction)))
                    .setPositiveButton(R.string.positive_button,  new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            listener.postExecute(hashtags_gen);
                        }
                    })
                    .setNegativeButton(R.string.hashtag_dialog_dont_show, new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // This branch is reached only while canShowHashtags() is true, so the
                            // toggle always turns the dialog off.
                            Settings.setCanShowHashtags(!Settings.canShowHashtags());
                            listener.postExecute(hashtags_gen);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            listener.postExecute(hashtags_gen);
                        }
                    });

            dialog.show();
        }else {
            // Actions that need no reminder get the tags directly, with no UI.
            listener.postExecute(hashtags);
        }
    }

    /**
     * Check if it's required to show a reminder about hashtags
     * @param action the social action chosen by the user (like, Facebook, Twitter, etc.)
     * @return true if it is required to show reminder toast or dialog for this action
     */
    public static boolean canShowPasteHashtagsReminder(Constants.shareAction action){
        boolean result;

        switch(action){
            case FACEBOOK: result = true; break;
            case FLICKR: result = true; break;
            case GOOGLE_PLUS: result = false; break;
            case INSTAGRAM: result = false; break;
            case MAIL: result = false; break;
            case TWITTER: result = false; break;
            case WEIBO_SINA: result = true; break;
            case WEIBO_TC: result = true; break;
            case WHATSAPP: result = false; break;
            case YOU_TUBE: result = true; break;
            case FOURSQUARE: result = false; break;
            case MMS: result = false; break;
            case GALLERY: result = false; break;
            case MAIN: result = false; break;
            // Any action not listed shows a reminder.
            default: result = true; break;
        }

        return result;
    }

    /**
     * Get the application name associated with the action as it's supposed to appear in the toast or dialog text
     * @param context context in case the string from resources is needed (for actions without a fixed name), must not be null
     * @param shareAction the social action chosen by the user (like, Facebook, Twitter, etc.)
     * @return the social network/app name as String
     */
    public static String getAppNameByShareAction(Context context, Constants.shareAction shareAction){
        String result = "";

        switch(shareAction){
            case FACEBOOK: result = "Facebook"; break;
            case FLICKR: result = "Flickr"; break;
            case GOOGLE_PLUS: result = "Google+"; break;
            case INSTAGRAM: result = "Instagram"; break;
            case MAIL: result = "Mail"; break;
            case TWITTER: result = "Twitter"; break;
            case WEIBO_SINA: result = "Weibo"; break;
            case WEIBO_TC: result = "Weibo"; break;
            case WHATSAPP: result = "Whats App"; break;
            case YOU_TUBE: result = "YouTube"; break;
            case FOURSQUARE: result = "Foursquare"; break;
            case MMS: result = "MMS"; break;
            case GALLERY: result = "Gallery"; break;
            // Actions without a fixed name, MAIN included, fall back to the application name
            // resource.
            default: result = context.getString(R.string.application); break;
        }

        return result;
    }

    /**
     * The definition of a Hash Tag Listener
     */
    public interface HashTagListener {
        /**
         * Called when hashtags have been generated
         * @param hashtags the generated hashtags
         */
        void postExecute(String hashtags);
    }
}
