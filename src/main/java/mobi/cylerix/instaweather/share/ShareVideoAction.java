/*
 * Builds a hashtag string from settings, location, the current date, the weather and the day
 * planner, copies it to the clipboard, then shares a video URI to the chosen target as MP4 and
 * records analytics. Callers start with hashtags(), which, depending on the share target and the
 * hashtag-reminder setting, shows a toast, a dialog or nothing before calling DoExecute with the
 * finished tags. DoExecute runs share(), which dispatches on the share action to a ShareUtils
 * helper and logs statistics only when that helper reports success, then may add the video to the
 * gallery. The fragment supplies the activity, context and analytics details for every step.
 */
package mobi.cylerix.instaweather.share;

import air.byss.mobi.instaweatherpro.R;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import android.widget.Toast;

import java.util.Calendar;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.HashTagsUtils;
import mobi.cylerix.instaweather.utils.PhotoUtils;
import mobi.cylerix.instaweather.utils.ResourcesUtils;
import mobi.cylerix.instaweather.utils.ShareUtils;

public class ShareVideoAction {
	
    // region members
    private static final String MIME = "video/mp4";
    /**
     * Chooses the branch in share() and, in hashtags(), the Weibo formatting and whether a paste
     * reminder applies.
     */
    private Constants.shareAction mShareAction;
    /**
     * Source of the activity and context, the saveGallery flag, the current skin and the photo
     * origin used in analytics.
     */
    private MainFragment mFragment;
    /**
     * The video that is shared and, when saving is enabled, added to the gallery.
     */
    private Uri mShareVideoUri;
    // endregion

    // region constructor
	public ShareVideoAction(MainFragment fragment, Constants.shareAction share, Uri shareVideoUri) {
        mFragment = fragment;
        mShareAction = share;
        mShareVideoUri = shareVideoUri;
	}
    // endregion

    //region getters
    private Context getContext() {
        // Null when there is no fragment or it is not attached to an activity; the application
        // context is used so toasts do not hold the activity.
        FragmentActivity activity = getActivity();
        return (activity == null) ? null : activity.getApplicationContext();
    }

    private FragmentActivity getActivity() {
        return (mFragment == null) ? null : mFragment.getActivity();
    }
    //endregion

    // region execution
    final void DoExecute(final String tags) {
        // Sharing runs first; the gallery copy happens afterwards whether or not the share
        // succeeded.
        share(mShareVideoUri, tags);
        // Either the global save setting or the fragment's own saveGallery flag is enough to store
        // the video.
        if(Settings.canSaveSharePhoto() || mFragment.saveGallery) {
            PhotoUtils.addToGallery(getContext(), mShareVideoUri);
        }
    }

    private void share(Uri photoUri, String tags) {
        // Stays false for any action without a case below, so such actions end in the "not
        // supported" toast.
        boolean shared = false;
        switch (mShareAction) {
            case MAIN:
                shared = ShareUtils.shareTo(getActivity(), photoUri, MIME);
                if(shared) {
                    sendStatistic("Android");
                }
                break;
            case FACEBOOK:
                shared = ShareUtils.shareToFacebook(getActivity(), photoUri, MIME, tags);
                if(shared) {
                    sendStatistic("Facebook");
                }
                break;
            case INSTAGRAM:
                shared = ShareUtils.shareToInstagram(getActivity(), photoUri, MIME, tags);
                if(shared) {
                    sendStatistic("Instagram");
                }
                break;
            case MAIL:
                shared = ShareUtils.shareToEmail(getActivity(), photoUri, MIME);
                if(shared) {
                    sendStatistic("Gmail");
                }
                break;
            case MMS:
                shared = ShareUtils.shareToMMS(getActivity(), photoUri, MIME);
                if(shared) {
                    sendStatistic("MMS");
                }
                break;
            case GOOGLE_PLUS:
                shared = ShareUtils.shareToGooglePlus(getActivity(), photoUri, MIME, tags);
                if(shared) {
                    sendStatistic("GOOGLE_PLUS");
                }
                break;
            // Nothing is sent anywhere here; the early return skips the failure toast, and
            // DoExecute's gallery step does the saving when enabled.
            case GALLERY:
                sendStatistic("Gallery");
                Toast.makeText(getContext(), ResourcesUtils.getString(R.string.video_saved_successfully), Toast.LENGTH_SHORT).show();
                return;
            case FOURSQUARE:
                shared = ShareUtils.shareToFoursquare(getActivity(), photoUri, MIME);
                if(shared) {
                    sendStatistic("Foursquare");
                }
                break;
            case WHATSAPP:
                shared = ShareUtils.shareToWhatsApp(getActivity(), photoUri, MIME);
                if(shared) {
                    sendStatistic("WhatsApp");
                }
                break;
            case SNAPCHAT:
                shared = ShareUtils.shareToSnapchat(getActivity(), photoUri, MIME);
                if(shared) {
                    sendStatistic("Snapchat");
                }
                break;
            case TWITTER:
                shared = ShareUtils.shareToTwitter(getActivity(), photoUri, MIME, tags);
                if(shared) {
                    sendStatistic("Twitter");
                }
                break;
            case FLICKR:
                shared = ShareUtils.shareToFlickr(getActivity(), photoUri, MIME);
                if(shared) {
                    sendStatistic("Flickr");
                }
                break;
            case WEIBO_SINA:
                shared = ShareUtils.shareToWeiboSina(getActivity(), photoUri, MIME);
                if(shared) {
                    sendStatistic("Weibo Sina");
                }
                break;
            case WEIBO_TC:
                shared = ShareUtils.shareToWeiboTC(getActivity(), photoUri, MIME);
                if(shared) {
                    sendStatistic("Weibo TC");
                }
                break;
            case YOU_TUBE:
                // YouTube's helper takes no MIME type, unlike the other targets.
                shared = ShareUtils.shareToYouTube(getActivity(), photoUri, tags);
                if(shared) {
                    sendStatistic("YouTube");
                }
                break;
        }

        // Reached when the helper returned false or the action had no case; GALLERY never gets
        // here.
        if(!shared) {
            Toast.makeText(getContext(), ResourcesUtils.getString(R.string.video_sharing_not_supported), Toast.LENGTH_LONG).show();
        }
    }
    // endregion

    // region public methods
    public void hashtags(LocalizationModel data, WeatherModel model) {
        String hashTags = "";
        // Basic mode uses only the basic tags; otherwise the advanced tags follow them after a
        // space.
        if (Settings.hasHashtagModeBasic()) {
            hashTags = Settings.getHashtagBasic();
        }
        else {
            hashTags = Settings.getHashtagBasic() + " " + Settings.getHashtagAdvanced();
        }
        //Add current city to hasgTags
        hashTags += " #" + data.getCurrentCity().replaceAll(" ", "").toLowerCase();
        //Add current country to hashTags
        hashTags += " #" + data.getCountry().replaceAll(" ", "").toLowerCase();

        // Calendar.MONTH is zero-based, hence the +1, so January is 1 and December is 12.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // HOUR_OF_DAY runs 0 to 23, so this covers 20:00 through 04:59 as night.
        if(hour >= 20 && hour <= 24 || hour < 5) {
            hashTags += " #night";
        }
        else {
            hashTags += " #day";
        }

        // Seasons are added only outside the band between latitudes -21 and 21; inside it no
        // season tag is added. Example: latitude 50 on March 21 skips the first test (day is not
        // below 21) and gives #spring, and on December 22 it falls to the final else and gives
        // #winter.
        if(data.getLatitude() >= 21) {
            if(month < 3 || (month == 3 && day < 21)) {
                hashTags += " #winter";
            }
            else if(month < 6 || (month == 6 && day < 22)) {
                hashTags += " #spring";
            }
            else if(month < 9 || (month == 9 && day < 24)) {
                hashTags += " #summer";
            }
            else if(month < 12 || (month == 12 && day < 22)) {
                hashTags += " #autumn";
            }
            else {
                hashTags += " #winter";
            }
        }
        else if(data.getLatitude() <= -21) {
            // The southern hemisphere uses the same date boundaries with the seasons swapped, so
            // January gives #summer.
            if(month < 3 || (month == 3 && day < 21)) {
                hashTags += " #summer";
            }
            else if(month < 6 || (month == 6 && day < 22)) {
                hashTags += " #autumn";
            }
            else if(month < 9 || (month == 9 && day < 23)) {
                hashTags += " #winter";
            }
            else if(month < 12 || (month == 12 && day < 22)) {
                hashTags += " #spring";
            }
            else {
                hashTags += " #summer";
            }
        }

        // The checks run in order and only the first match is used, so an icon name containing
        // both "sunny" and "cloudy" yields only "#sunny #sun".
        if (model.getWeatherIcon().contains("sunny")) {
            hashTags += " #sunny #sun";
        }
        else if (model.getWeatherIcon().contains("rain")) {
            hashTags += " #rain";
        }
        else if (model.getWeatherIcon().contains("clear")) {
            hashTags += " #clear";
        }
        else if (model.getWeatherIcon().contains("cloudy")) {
            hashTags += " #clouds";
        }

        // Only the first entry of the day planner's break array is used; "-" means there is no
        // break to tag.
        String breakName = model.getDayPlanner().getBreak()[0].toLowerCase();
        if(breakName != null && !breakName.equals("-")) {
            hashTags += " #" + breakName;
        }

        // Temperatures from 10 to 30 inclusive add no temperature tag.
        if(model.getTemperature() < 10) {
            hashTags += " #cold";
        }
        else if(model.getTemperature() > 30) {
            hashTags += " #hot";
        }

        // An empty country code adds nothing, avoiding a bare "#".
        if (!data.getCountryCode().equals("")) {
            hashTags += " #" + data.getCountryCode().toLowerCase();
        }

        // This is a single pass over non-overlapping pairs, so two spaces become one and three
        // spaces become two.
        hashTags = hashTags.replace("  ", " ");

        if(mShareAction == Constants.shareAction.WEIBO_SINA || mShareAction == Constants.shareAction.WEIBO_TC) {
            // Weibo targets get tags joined without spaces: " #a #b" becomes "##a##b" and then
            // "#a#b", and "#@" is turned back to "@" so mentions are kept.
            hashTags = hashTags.replace(" ", "#").replace("##", "#").replace("#@", "@");
        }

        // The fixed app tag always ends the string; the clipboard gets the trimmed text, while
        // DoExecute receives it untrimmed.
        final String finalTag = hashTags + " #instaweathervideo";
        try {
            // The android.content ClipboardManager exists only from API 11, so older devices use
            // the android.text version.
            if (Build.VERSION.SDK_INT > 10) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Hashtags", finalTag.trim());
                clipboard.setPrimaryClip(clip);
            }
            else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(finalTag.trim());
            }
        } catch (Exception ignored) {}

        // With the reminder dialog turned off, targets that need pasted tags still get a toast
        // before sharing starts.
        if(!Settings.canShowHashtags() && HashTagsUtils.canShowPasteHashtagsReminder(mShareAction)) {
            Toast.makeText(getContext(), getActivity().getString(R.string.hashtag_dialog_message, HashTagsUtils.getAppNameByShareAction(getActivity(), mShareAction)), Toast.LENGTH_LONG).show();
            DoExecute(finalTag);
        } else if(HashTagsUtils.canShowPasteHashtagsReminder(mShareAction)) {
            new AlertDialog.Builder(getActivity(), R.style.CustomDialogThemeRate)
                    .setTitle(R.string.hashtag_dialog_title)
                    .setMessage(getActivity().getString(R.string.hashtag_dialog_message, HashTagsUtils.getAppNameByShareAction(getActivity(), mShareAction)))
                    .setPositiveButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DoExecute(finalTag);
                        }
                    })
                    .setNegativeButton(R.string.hashtag_dialog_dont_show, new  DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // This branch is reached only while canShowHashtags() is true, so the
                            // toggle turns the dialog off and later shares take the toast path
                            // above.
                            Settings.setCanShowHashtags(!Settings.canShowHashtags());
                            DoExecute(finalTag);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            DoExecute(finalTag);
                        }
                    })
                    .show();
        }
        else {
            // Targets without a paste reminder are shared straight away.
            DoExecute(finalTag);
        }
    }
    // endregion

    // region statistics
    private void sendStatistic(String id) {
		// Sends two events: the share target with the active skin name, then whether the shared
		// media came from the camera or the gallery.
		AnalyticsUtils.sendStatistic("ShareVideo", id, mFragment.mSkinsManager.getActualSkin().getSkinName());
		AnalyticsUtils.sendStatistic("ShareFrom", (mFragment.isPhotoFromCamera()) ? "Camera" : "Gallery", "");
	}
    // endregion
}
