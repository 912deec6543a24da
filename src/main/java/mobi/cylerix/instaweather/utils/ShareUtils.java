/*
 * Shares a media Uri through an ACTION_SEND intent, either pinned to one app's package or offered
 * through the system chooser. The has*App checks ask the package manager whether a target package
 * exists, or whether anything handles an SMS or mail address. Each shareTo* method feeds send(),
 * or builds its own intent for mail and MMS, and share(Context, ...) picks one of them by the
 * action. share(FragmentActivity, ...) starts from the main screen's current photo and hands it to
 * PhotoProcessing rather than sending it itself.
 */
package mobi.cylerix.instaweather.utils;

import air.byss.mobi.instaweatherpro.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import mobi.cylerix.instaweather.camera.PhotoProcessing;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.settings.Constants;

/**
 * Sends a picture or video to a share target: the target's app by its package, with the file as
 * the stream and the hashtags as the text. A target that is not installed gives false.
 */
public class ShareUtils
{
	/**
	 * Package names of the target apps: send() pins the intent to one of them with setPackage, and
	 * isInstalled() looks them up.
	 */
	private static final String FACEBOOK = "com.facebook.katana";
	private static final String TWITTER = "com.twitter.android";
	private static final String INSTAGRAM = "com.instagram.android";
	private static final String GOOGLEPLUS = "com.google.android.apps.plus";
	private static final String WHATSAPP = "com.whatsapp";
	private static final String FLICKR = "com.yahoo.mobile.client.android.flickr";
	private static final String FOURSQUARE = "com.joelapenna.foursquared";
	private static final String WEIBOSINA = "com.sina.weibo";
	private static final String WEIBOTC = "com.tencent.WBlog";
	private static final String YOUTUBE = "com.google.android.youtube";
	private static final String GMAIL = "com.google.android.gm";
	private static final String GOOGLETALK = "com.google.android.talk";
	private static final String SNAPCHAT = "com.snapchat.android";

	/**
	 * getPackageInfo throws NameNotFoundException when no package of that name is found, so
	 * reaching the return means it exists. Flag 0 asks for no extra details.
	 */
	private static boolean isInstalled(Context context, String packageName)
	{
		try
		{
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch(PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public static boolean hasFacebookApp(Context context)
	{
		return isInstalled(context, FACEBOOK);
	}

	public static boolean hasTwitterApp(Context context)
	{
		return isInstalled(context, TWITTER);
	}

	public static boolean hasInstagramApp(Context context)
	{
		return isInstalled(context, INSTAGRAM);
	}

	public static boolean hasGooglePlusApp(Context context)
	{
		return isInstalled(context, GOOGLEPLUS);
	}

	public static boolean hasWhatsAppApp(Context context)
	{
		return isInstalled(context, WHATSAPP);
	}

	public static boolean hasFlickrApp(Context context)
	{
		return isInstalled(context, FLICKR);
	}

	public static boolean hasFoursquareApp(Context context)
	{
		return isInstalled(context, FOURSQUARE);
	}

	public static boolean hasWeiboSinaApp(Context context)
	{
		return isInstalled(context, WEIBOSINA);
	}

	public static boolean hasWeiboTcApp(Context context)
	{
		return isInstalled(context, WEIBOTC);
	}

	public static boolean hasYouTubeApp(Context context)
	{
		return isInstalled(context, YOUTUBE);
	}

	public static boolean hasGMailApp(Context context)
	{
		return isInstalled(context, GMAIL);
	}

	public static boolean hasGoogleTalkApp(Context context)
	{
		return isInstalled(context, GOOGLETALK);
	}

	/**
	 * Looks for any app that handles an smsto: address rather than a fixed package;
	 * resolveActivity returns null when nothing matches.
	 */
	public static boolean hasMMSApp(Context context)
	{
		return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).resolveActivity(context.getPackageManager()) != null;
	}

	public static boolean hasMailApp(Context context)
	{
		return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).resolveActivity(context.getPackageManager()) != null;
	}

	/**
	 * Builds the intent that all the app targets share. With a package, the intent goes only to
	 * that app, so a missing app raises ActivityNotFoundException and the method returns false.
	 * With a null package it is wrapped in a chooser titled with the app name.
	 */
	private static boolean send(Context context, String packageName, Uri uri, String type, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// With null text no EXTRA_TEXT is added, so the target gets only the stream.
		if(text != null)
			intent.putExtra(Intent.EXTRA_TEXT, text);
		if(packageName != null)
			intent.setPackage(packageName);
		else
			intent = Intent.createChooser(intent, context.getString(R.string.app_name));
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. The
		// check comes after the chooser wrap so that the flag lands on the intent that is actually
		// started.
		if(!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			context.startActivity(intent);
			return true;
		} catch(ActivityNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Lets the user pick any app through the chooser, with no text.
	 */
	public static boolean shareTo(Context context, Uri uri, String type)
	{
		return send(context, null, uri, type, null);
	}

	public static boolean shareToFacebook(Context context, Uri uri, String type, String text)
	{
		return send(context, FACEBOOK, uri, type, text);
	}

	public static boolean shareToInstagram(Context context, Uri uri, String type, String text)
	{
		return send(context, INSTAGRAM, uri, type, text);
	}

	public static boolean shareToGooglePlus(Context context, Uri uri, String type, String text)
	{
		return send(context, GOOGLEPLUS, uri, type, text);
	}

	public static boolean shareToTwitter(Context context, Uri uri, String type, String text)
	{
		return send(context, TWITTER, uri, type, text);
	}

	/**
	 * The type argument goes unused here: message/rfc822 makes the chooser offer mail clients, and
	 * the subject comes from a string resource.
	 */
	public static boolean shareToEmail(Context context, Uri uri, String type)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.photo_made_by_instaweather));
		try
		{
			context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
			return true;
		} catch(ActivityNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * This intent is neither pinned to a package nor wrapped in a chooser, so the system resolves
	 * the media type to any handler. The caption travels in the sms_body extra, and having no
	 * handler at all gives false.
	 */
	public static boolean shareToMMS(Context context, Uri uri, String type)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra("sms_body", context.getString(R.string.photo_made_by_instaweather));
		try
		{
			context.startActivity(intent);
			return true;
		} catch(ActivityNotFoundException e)
		{
			return false;
		}
	}

	public static boolean shareToFoursquare(Context context, Uri uri, String type)
	{
		return send(context, FOURSQUARE, uri, type, null);
	}

	public static boolean shareToWhatsApp(Context context, Uri uri, String type)
	{
		return send(context, WHATSAPP, uri, type, null);
	}

	public static boolean shareToSnapchat(Context context, Uri uri, String type)
	{
		return send(context, SNAPCHAT, uri, type, null);
	}

	public static boolean shareToFlickr(Context context, Uri uri, String type)
	{
		return send(context, FLICKR, uri, type, null);
	}

	public static boolean shareToWeiboSina(Context context, Uri uri, String type)
	{
		return send(context, WEIBOSINA, uri, type, null);
	}

	public static boolean shareToWeiboTC(Context context, Uri uri, String type)
	{
		return send(context, WEIBOTC, uri, type, null);
	}

	/**
	 * The third argument is text, not a type; the type is always video/mp4.
	 */
	public static boolean shareToYouTube(Context context, Uri uri, String text)
	{
		return send(context, YOUTUBE, uri, "video/mp4", text);
	}

	/**
	 * Shares the main screen's current picture to the target of the action: PhotoProcessing draws
	 * the skin layer over it and saves it as a new final picture first.
	 */
	public static void share(final FragmentActivity activity, Constants.shareAction action, String text)
	{
		// Finds the fragment shown in R.id.container; with no fragment or no current photo, the
		// call returns without any message.
		MainFragment fragment = (MainFragment)activity.getSupportFragmentManager().findFragmentById(R.id.container);
		if(fragment == null || fragment.mCurrentPhotoPath == null)
			return;
		// The final picture goes to a new file from PhotoUtils.getOutputMediaFile(IMG_FINAL). The
		// action, the text and whether the photo came from the camera travel with it into
		// PhotoProcessing.
		new PhotoProcessing(activity, fragment.mSkinsManager, null, fragment.mLayoutForeground, action, fragment.mCurrentPhotoPath,
			PhotoUtils.getOutputMediaFile(Constants.IMG_FINAL, activity), text, new PhotoProcessing.PhotoProcessinglistener()
			{
				@Override
				public void onPhotoProcessingError(int resIdError)
				{
					// Errors arrive as a string resource id and are shown as a long toast, the
					// only place they are reported.
					Toast.makeText(activity, resIdError, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onPostExecute()
				{
				}
			}, fragment.isPhotoFromCamera());
	}

	/**
	 * Shares a JPEG picture to the target of the action.
	 */
	public static boolean share(Context activity, Constants.shareAction action, Uri uri, String text)
	{
		// Every target here receives the picture as image/jpeg, except the mail path, which sets
		// its own type.
		String type = "image/jpeg";
		switch(action)
		{
			case FACEBOOK:
				return shareToFacebook(activity, uri, type, text);
			case INSTAGRAM:
				return shareToInstagram(activity, uri, type, text);
			case MAIL:
				return shareToEmail(activity, uri, type);
			case MMS:
				return shareToMMS(activity, uri, type);
			case GOOGLE_PLUS:
				return shareToGooglePlus(activity, uri, type, text);
			// The gallery case sends no intent: it hands the Uri to PhotoUtils.addToGallery and
			// returns true without checking the outcome.
			case GALLERY:
				PhotoUtils.addToGallery(activity, uri);
				return true;
			case FOURSQUARE:
				return shareToFoursquare(activity, uri, type);
			case WHATSAPP:
				return shareToWhatsApp(activity, uri, type);
			case SNAPCHAT:
				return shareToSnapchat(activity, uri, type);
			case TWITTER:
				return shareToTwitter(activity, uri, type, text);
			case FLICKR:
				return shareToFlickr(activity, uri, type);
			case WEIBO_SINA:
				return shareToWeiboSina(activity, uri, type);
			case WEIBO_TC:
				return shareToWeiboTC(activity, uri, type);
			// Any other action falls back to the chooser, this time with the text attached.
			default:
				return send(activity, null, uri, type, text);
		}
	}
}
