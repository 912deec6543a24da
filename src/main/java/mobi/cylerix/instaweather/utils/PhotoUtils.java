/*
 * Handles the files behind a share: it names them in Pictures, registers them with the gallery,
 * reads and writes EXIF position and rotation, and cuts the photo to an upright square. It scales
 * pictures to 640-pixel widths and draws the credit text on the finished canvas.
 */
package mobi.cylerix.instaweather.utils;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.skin.SkinsManager;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The app's picture and video files: names, EXIF, the gallery and the logo drawn on shared pictures.
 */
public class PhotoUtils
{
	/**
	 * A new file in Pictures/InstaWeather for a kind of Constants.IMG_*: the original photo, the
	 * final picture, the crop, the video, or the skin alone.
	 */
	public static File getOutputMediaFile(int type, Context context)
	{
		// mkdirs creates the public Pictures subfolder when it is missing. The result is not
		// checked, so a failure shows only when the file is written.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constants.NAME_FOLDER_IMAGE);
		folder.mkdirs();
		// Millisecond timestamps keep names apart, but two calls in the same millisecond for the
		// same kind get the same file.
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
		switch(type)
		{
			case Constants.IMG_ORIGINAL:
				return new File(folder, Constants.NAME_IMAGE_FROM_CAMERA + time + ".jpg");
			case Constants.IMG_CROP:
				return new File(folder, Constants.NAME_IMAGE_CROP + time + ".jpg");
			case Constants.IMG_VIDEO:
				return new File(folder, Constants.NAME_VIDEO + time + ".mp4");
			case Constants.IMG_SKIN:
				return new File(folder, Constants.NAME_SKIN + time + ".png");
			// Covers Constants.IMG_* values without a case of their own, which all get a .jpg
			// name.
			default:
				return new File(folder, Constants.NAME_IMAGE_FROM_INSTAWEATHER + time + ".jpg");
		}
	}

	public static void addToGallery(Context context, File file)
	{
		addToGallery(context, Uri.fromFile(file));
	}

	public static void addToGallery(Context context, Uri uri)
	{
		// A scanner broadcast for this one file, so the gallery lists it without a full rescan.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}

	public static int exifToDegrees(int orientation)
	{
		// Only plain rotations are mapped; mirrored and transposed EXIF orientations give 0.
		switch(orientation)
		{
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
		}
	}

	/**
	 * Rotation of a picked picture: the media store's orientation, else the file's EXIF.
	 */
	public static int rotationForImage(Context context, Uri uri)
	{
		// The media store's orientation column already holds degrees, so it is returned without
		// exifToDegrees.
		String orientation = UriUtils.getFromMediaStore(context, uri, "orientation");
		if(orientation != null)
			return Integer.parseInt(orientation);
		// A file: URI gives its path directly; others are looked up through the media store's
		// _data column, and no path gives 0.
		String path = "file".equals(uri.getScheme()) ? uri.getPath() : UriUtils.getFromMediaStore(context, uri, "_data");
		try
		{
			// An unreadable file gives 0 through the catch below.
			return path == null ? 0 : exifToDegrees(new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
		} catch(IOException e)
		{
			return 0;
		}
	}

	/**
	 * The photo at path, turned upright by its orientation and cut to a square: the part that the
	 * attacher shows, or the centre without one.
	 */
	public static Bitmap getPhoto(Context context, String path, PhotoViewAttacher attacher)
	{
		Bitmap photo = BitmapFactory.decodeFile(path);
		Matrix rotation = new Matrix();
		rotation.setRotate(rotationForImage(context, Uri.fromFile(new File(path))));
		// Rotating with filter true smooths the result. A 90 or 270 degree turn swaps width and
		// height.
		photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), rotation, true);
		int side = Math.min(photo.getWidth(), photo.getHeight());
		// Without an attacher the crop is the centred square: 3000x4000 gives side 3000, left 0
		// and top 500.
		int left = (photo.getWidth() - side) / 2, top = (photo.getHeight() - side) / 2;
		RectF shown = attacher == null ? null : attacher.getDisplayRect();
		if(shown != null)
		{
			// Bitmap pixels per displayed pixel. A 3000-pixel photo shown 1500 wide gives scale 2,
			// so a 1000-pixel view covers side min(3000, 2000) = 2000.
			float scale = photo.getWidth() / shown.width();
			side = Math.min(side, Math.round(attacher.getImageView().getWidth() * scale));
			// The displayed rect's left is negative when the picture is panned left. -(-200) * 2
			// gives left 400, clamped so the square stays inside the bitmap.
			left = Math.max(0, Math.min(photo.getWidth() - side, Math.round(-shown.left * scale)));
			top = Math.max(0, Math.min(photo.getHeight() - side, Math.round(-shown.top * scale)));
		}
		return Bitmap.createBitmap(photo, left, top, side, side);
	}

	/**
	 * A new picture of the photo at 640 pixels wide.
	 */
	public static Bitmap scaleTo640Bitmap(Bitmap photo)
	{
		return scaleToWidth(photo, 640);
	}

	/**
	 * A new picture of the photo at the largest multiple of 640 pixels wide that it fills, at
	 * least 640.
	 */
	public static Bitmap scaleMultiple640Bitmap(Bitmap photo)
	{
		// 1500 wide gives 1500/640 = 2, so 1280. A photo under 640 wide is enlarged to 640.
		return scaleToWidth(photo, Math.max(1, photo.getWidth() / 640) * 640);
	}

	private static Bitmap scaleToWidth(Bitmap photo, int width)
	{
		// Keeps the aspect ratio: 1500x2000 at 1280 wide gives round(1706.67) = 1707 high.
		int height = Math.round(photo.getHeight() * width / (float)photo.getWidth());
		Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Null as the source draws the whole photo, and the filter flag smooths the scaling.
		new Canvas(scaled).drawBitmap(photo, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}

	/**
	 * Turns decimal degrees into EXIF degrees, minutes and seconds, with seconds in thousandths.
	 * 48.8584 gives "48/1,51/1,30240/1000". The sign is dropped, and the reference tags carry it.
	 */
	private static String toRational(double value)
	{
		value = Math.abs(value);
		int degrees = (int)value;
		value = (value - degrees) * 60;
		int minutes = (int)value;
		int seconds = (int)Math.round((value - minutes) * 60 * 1000);
		return degrees + "/1," + minutes + "/1," + seconds + "/1000";
	}

	/**
	 * Writes the place (and the elevation when known) into the picture's EXIF.
	 */
	public static void saveExifPhoto(String path, double latitude, double longitude, int elevation)
	{
		try
		{
			ExifInterface exif = new ExifInterface(path);
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toRational(latitude));
			// Zero counts as north and east.
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude >= 0 ? "N" : "S");
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toRational(longitude));
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude >= 0 ? "E" : "W");
			// Integer.MAX_VALUE means no elevation is known, so the altitude tags are left as they
			// were.
			if(elevation != Integer.MAX_VALUE)
			{
				exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, Math.abs(elevation) + "/1");
				// In EXIF an altitude reference of "0" means above sea level and "1" means below:
				// -12 is written as "12/1" with reference "1".
				exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, elevation >= 0 ? "0" : "1");
			}
			exif.saveAttributes();
		} catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * With the logo setting on, writes the app's credit in a corner away from the skin: at the top
	 * when the skin sits at the bottom, else at the bottom.
	 */
	public static void addLogoOverlay(Context context, Resources resources, SkinsManager skinsManager, Canvas canvas, int width, int height)
	{
		if(!Settings.hasOverlayLogo())
			return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(2, 1, 1, Color.BLACK);
		// Sized and placed as fractions of the canvas, so the credit scales with the picture. On a
		// 1280-pixel canvas the text is 38.4 px, right-aligned at x 1241.6, with its baseline at y
		// 64 at the top or y 1241.6 at the bottom.
		paint.setTextSize(width * 0.03f);
		paint.setTextAlign(Paint.Align.RIGHT);
		// With no skins manager the credit goes at the bottom.
		boolean atTop = skinsManager != null && !skinsManager.isSkinUp();
		float y = atTop ? height * 0.05f : height * 0.97f;
		canvas.drawText(resources.getString(R.string.made_with_instaweather_app), width * 0.97f, y, paint);
	}
}
