/*
 * Builds the final shared image from a photo and sends it to the chosen share target. The
 * constructor does all the work synchronously through doExecute. It loads and scales the photo,
 * draws the overlay layout and a logo onto it, and writes a JPEG with location EXIF to
 * pictureFile. When a layout is given and the write succeeds, share runs and then the listener's
 * onPostExecute. Failures are reported through onPhotoProcessingError with a string resource id.
 * share dispatches on the share action and records analytics through sendStatistic only when a
 * share call succeeds.
 */
package mobi.cylerix.instaweather.camera;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.shareAction;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.skin.SkinsManager;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.PhotoUtils;
import mobi.cylerix.instaweather.utils.ResourcesUtils;
import mobi.cylerix.instaweather.utils.ShareUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoProcessing {
	private boolean mPhotoFromCamera;
	private Constants.shareAction mShareMethod;
	private Context mContext;
	private File mPictureFile;
	private PhotoViewAttacher mAttacher;
	private RelativeLayout mRLayout;
	private SkinsManager mSkinsManager;
	private String mStringCurrentPhotoFile;
	private String mHashtag;
	private PhotoProcessinglistener mPhotoProcessinglistener;

	public PhotoProcessing(Context context, SkinsManager skinsManager,
			PhotoViewAttacher attacher, RelativeLayout rLayout,
			Constants.shareAction shareMethod,
			String stringCurrentPhotoFile, File pictureFile, String hashtag,
			PhotoProcessinglistener photoProcessinglistener, boolean photoFromCamera) {
		// With a null file, context or listener the object is left unconfigured and no listener
		// method is ever called.
		if (pictureFile == null || context == null || photoProcessinglistener == null) {
			return;
		}
		this.mContext = context;
		this.mSkinsManager = skinsManager;
		this.mAttacher = attacher;
		this.mRLayout = rLayout;
		this.mShareMethod = shareMethod;
		this.mStringCurrentPhotoFile = stringCurrentPhotoFile;
		this.mPictureFile = pictureFile;
		this.mHashtag = hashtag;
		this.mPhotoProcessinglistener = photoProcessinglistener;
		this.mPhotoFromCamera = photoFromCamera;
		// Out-of-memory and a failed write are reported through the listener.
		try {
			doExecute();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			mPhotoProcessinglistener.onPhotoProcessingError(R.string.error_out_of_memory);
		}
	}

	private void doExecute() {
		Bitmap rotatedSrc = PhotoUtils.getPhoto(mContext, mStringCurrentPhotoFile, mAttacher);
		Bitmap resBitmap = null;

		// The HD setting picks scaling to a multiple of 640 instead of to 640. The width of the
		// result sets the overlay size, which is drawn as a width x width square from the top-left
		// corner.
		if (Settings.isHdPhoto()) {
			resBitmap = PhotoUtils.scaleMultiple640Bitmap(rotatedSrc);
		} else {
			resBitmap = PhotoUtils.scaleTo640Bitmap(rotatedSrc);
		}

		final int width = resBitmap.getWidth();
		Canvas canvas = new Canvas(resBitmap);
		// Without a layout nothing is drawn, written or shared, and neither listener method is
		// called.
		if (mRLayout != null) {
			mRLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			mRLayout.setDrawingCacheEnabled(true);
			// The scaled copy is taken while the drawing cache is enabled, before it is turned off
			// again.
			Bitmap overlay = Bitmap.createScaledBitmap(
					mRLayout.getDrawingCache(), width, width, true);
			mRLayout.setDrawingCacheEnabled(false);
			canvas.drawBitmap(overlay, 0, 0, null);
			overlay.recycle();
			overlay = null;
			PhotoUtils.addLogoOverlay(mContext, ResourcesUtils.getResources(), mSkinsManager, canvas, width, width);
			// written separates failures. Anything thrown before the file is closed reports
			// photo_sharing_not_supported and stops. A failure afterwards, such as in the EXIF
			// step, is only logged, and sharing still goes ahead.
			boolean written = false;
			try {
				FileOutputStream out = new FileOutputStream(mPictureFile);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// A false from compress is turned into an IOException so it takes the same
				// not-written path.
				if (!resBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)) {
					throw new IOException("JPEG compression failed");
				}
				byte[] bitmapData = bos.toByteArray();
				out.write(bitmapData);
				out.close();
				written = true;
				resBitmap.recycle();
				resBitmap = null;

				LocalizationModel localizationModel = ModelFacade
						.getLocalizationModel();
				PhotoUtils.saveExifPhoto(mPictureFile.getAbsolutePath(),
						localizationModel.getLatitude(),
						localizationModel.getLongitude(),
						localizationModel.getElevation());
			} catch (Exception e) {
				e.printStackTrace();
				if (!written) {
					mPhotoProcessinglistener.onPhotoProcessingError(R.string.photo_sharing_not_supported);
					return;
				}
			}
			share(mContext, mPictureFile, mShareMethod);

			mPhotoProcessinglistener.onPostExecute();
		}
	}

	private void share(Context context, File f, Constants.shareAction method) {
		boolean shareSuccess = false;
		// Every case except GALLERY ends with the not-supported toast when its ShareUtils call
		// returns false, as does a method matching no case. The hashtag is passed only to the
		// Facebook, Instagram, Google+ and Twitter helpers.
		Uri uri = Uri.parse("file://" + f.getAbsolutePath());
		switch (method) {
		case MAIN:
			shareSuccess = ShareUtils.shareTo(context, uri, "image/jpeg");
			if (shareSuccess) {
				sendStatistic("Android");
			}
			break;
		case FACEBOOK:
			shareSuccess = ShareUtils.shareToFacebook(context, uri,
					"image/jpeg", mHashtag);
			if (shareSuccess) {
				sendStatistic("Facebook");
			}
			break;
		case INSTAGRAM:
			shareSuccess = ShareUtils.shareToInstagram(context, uri,
					"image/jpeg", mHashtag);
			if (shareSuccess) {
				sendStatistic("Instagram");
			}
			break;
		case MAIL:
			shareSuccess = ShareUtils.shareToEmail(context, uri,
					"image/jpeg");
			if (shareSuccess) {
				sendStatistic("Gmail");
			}
			break;
		case MMS:
			shareSuccess = ShareUtils.shareToMMS(context, uri,
					"image/jpeg");
			if (shareSuccess) {
				sendStatistic("MMS");
			}
			break;
		case GOOGLE_PLUS:
			shareSuccess = ShareUtils.shareToGooglePlus(context, uri,
					"image/jpeg", mHashtag);
			if (shareSuccess) {
				sendStatistic("GOOGLE_PLUS");
			}
			break;
		case GALLERY:
			// The file is already written, so the gallery target needs no share call and returns
			// before the failure toast.
			sendStatistic("Gallery");
			Toast.makeText(context, "Photos saved successfully",
					Toast.LENGTH_SHORT).show();
			return;
		case FOURSQUARE:
			shareSuccess = ShareUtils.shareToFoursquare(context, uri,
					"image/jpeg");
			if (shareSuccess) {
				sendStatistic("Foursquare");
			}
			break;
		case WHATSAPP:
			shareSuccess = ShareUtils.shareToWhatsApp(context, uri,
					"image/jpeg");
			if (shareSuccess) {
				sendStatistic("WhatsApp");
			}
			break;
		case SNAPCHAT:
			shareSuccess = ShareUtils.shareToSnapchat(context, uri,
					"image/jpeg");
			if (shareSuccess) {
				sendStatistic("Snapchat");
			}
			break;
		case TWITTER:
			shareSuccess = ShareUtils.shareToTwitter(context, uri,
					"image/jpeg", mHashtag);
			if (shareSuccess) {
				sendStatistic("Twitter");
			}
			break;
		case FLICKR:
			shareSuccess = ShareUtils.shareToFlickr(context, uri,
					"image/jpeg");
			if (shareSuccess) {
				sendStatistic("Flickr");
			}
			break;
		case WEIBO_SINA:
			shareSuccess = ShareUtils.shareToWeiboSina(context, uri,
					"image/jpeg");
			if (shareSuccess) {
				sendStatistic("Weibo Sina");
			}
			break;
		case WEIBO_TC:
			shareSuccess = ShareUtils.shareToWeiboTC(context, uri,
					"image/jpeg");
			if (shareSuccess) {
				sendStatistic("Weibo TC");
			}
			break;
		}

		if (!shareSuccess) {
			Toast.makeText(context, R.string.photo_sharing_not_supported,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends two events: the share target with the current skin name, and whether the photo came
	 * from the camera or the gallery.
	 */
	private void sendStatistic(String target) {
		AnalyticsUtils.sendStatistic("Share", target, mSkinsManager
				.getActualSkin().getSkinName());
		String screen = (mPhotoFromCamera) ? "Camera" : "Gallery";
		AnalyticsUtils.sendStatistic("ShareFrom", screen, "");
	}

	/**
	 * Callbacks from the constructor's processing: onPhotoProcessingError with a string resource
	 * id on failure, and onPostExecute after the share step.
	 */
	public interface PhotoProcessinglistener {
		public void onPhotoProcessingError(int resIdError);

		public void onPostExecute();
	}
}
