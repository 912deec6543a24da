/*
 * Drives the app's main screen under Robolectric, from the camera to the share targets. Shadows
 * replace the camera, whose shutter hands a JPEG straight to the app, and the recorder, which
 * writes a small H.264 file when it stops, while an in-memory content provider plays the media
 * store. Each test starts MainActivity, most through startInWarsaw. They then tap buttons and
 * check the saved files, EXIF, dialogs, toasts and the intents that get started. Gallery rows are
 * static and outlive a test; camera info and static flags are set before each test and reset after
 * it.
 */
package mobi.cylerix.instaweather.fragments;

import static mobi.cylerix.instaweather.OlderTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.byss.mobi.instaweatherpro.R;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import mobi.cylerix.instaweather.OlderTestHost;
import mobi.cylerix.instaweather.activity.MainActivity;
import mobi.cylerix.instaweather.camera.CameraPreview;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.settings.Constants.shareAction;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.tasks.GetWeatherForLocationTask;
import mobi.cylerix.instaweather.utils.OfflineUtils;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.jcodec.scale.ColorUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.QueryOnlyProvider;


/**
 * From the main screen the licence check leads to (it refuses here, so
 * MainActivity is started as SplashScreen starts it): the shutter, a recording, the gallery import,
 * the share targets for the picture and the video, and an image shared into the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraImportShareJobsTest.DeviceCamera.class, CameraImportShareJobsTest.DeviceRecorder.class})
public class CameraImportShareJobsTest extends OlderTestHost
{
	/**
	 * The device's camera: Robolectric's camera, whose shutter hands over a JPEG frame.
	 */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera
	{
		/**
		 * Calls only the JPEG callback, synchronously inside takePicture, with a 640x480 solid
		 * blue frame. The shutter and raw callbacks are never invoked and the camera argument is
		 * null, so the app has the picture before takePicture returns.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg)
		{
			jpeg.onPictureTaken(jpeg(640, 480, Color.BLUE), null);
		}
	}


	/**
	 * The device's recorder: Robolectric's recorder, which on stop leaves a short MP4 at its output path.
	 */
	@Implements(MediaRecorder.class)
	public static class DeviceRecorder extends ShadowMediaRecorder
	{
		@Implementation
		protected void stop()
		{
			// Robolectric's recorder updates its own state first; the output path it was given is
			// then overwritten with a real MP4, so the app's later processing has a decodable
			// file.
			super.stop();
			try
			{
				// a second of solid grey frames, as the camera would record it in H.264
				SequenceEncoder encoder = SequenceEncoder.createWithFps(NIOUtils.writableChannel(new File(getOutputPath())), new Rational(5, 1));
				// Five frames at 5 frames per second make the second. The frames are 64x48, which
				// the video test's pixel loop and its 64-wide scaling of the skin rely on.
				for(int i = 0; i < 5; i++)
				{
					Picture frame = Picture.create(64, 48, ColorSpace.RGB);
					// In jcodec's signed sample range 0 is the midpoint, which is why the filled
					// frame is grey rather than black.
					frame.fill(0);
					encoder.encodeNativeFrame(frame);
				}
				// finish writes the container's index (the moov box), without which the frames
				// can't be found or decoded.
				encoder.finish();
			} catch(java.io.IOException e)
			{
				// The shadowed stop() declares no checked exception, so a failed write surfaces as
				// a RuntimeException at the stop tap.
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The device's gallery: the media store's rows (column to value) and files of the pictures a test puts in it.
	 */
	public static class Gallery extends QueryOnlyProvider
	{
		/**
		 * Static, so rows added by one test stay for later ones. Keyed by the whole content URI
		 * string, the same key query looks up.
		 */
		static final Map<String, Map<String, String>> ROWS = new HashMap<>();

		/**
		 * Builds the URI from the id under the external images path; a second add with the same id
		 * replaces the earlier row.
		 */
		static Uri add(String id, Map<String, String> row)
		{
			Uri uri = Uri.parse("content://media/external/images/media/" + id);
			ROWS.put(uri.toString(), row);
			return uri;
		}

		/**
		 * Ignores selection, args and order. For a known URI it returns one row holding each
		 * requested column's value, or null where the row lacks that column. For an unknown URI it
		 * returns an empty cursor with the same columns.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			Map<String, String> row = ROWS.get(uri.toString());
			MatrixCursor cursor = new MatrixCursor(projection);
			if(row != null)
			{
				Object[] values = new Object[projection.length];
				for(int i = 0; i < projection.length; i++)
					values[i] = row.get(projection[i]);
				cursor.addRow(values);
			}
			return cursor;
		}
	}

	/** A picture in the gallery, taken at the given time (EXIF "yyyy:MM:dd HH:mm:ss") and place. */
	static Uri galleryPicture(String id, String dateTime, double latitude, double longitude) throws Exception
	{
		// Writes a 400x400 green JPEG to the cache directory, then stamps its EXIF date and
		// position in place; saveAttributes rewrites the file, so the app later reads these stamps
		// from it.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(jpeg(400, 400, Color.GREEN));
		out.close();
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
		exif.setLatLong(latitude, longitude);
		exif.saveAttributes();
		// The row answers a query on the URI with the file path and MIME type, while the supplier
		// below serves the bytes for openInputStream, so the app can reach the picture either way.
		Map<String, String> row = new HashMap<>();
		row.put(MediaStore.MediaColumns.DATA, file.getPath());
		row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		Uri uri = Gallery.add(id, row);
		// Each open gets a new stream over the file, so the picture can be read more than once.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
			try
			{
				return new java.io.FileInputStream(file);
			} catch(java.io.IOException e)
			{
				throw new RuntimeException(e);
			}
		});
		return uri;
	}

	// The same Application the activities run in, used for resources, system services, the package
	// manager and the clipboard.
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Before
	public void backCamera() throws Exception
	{
		// the place listener of an earlier test's application is dropped, as the process would be new
		OlderTestHost.freshLocationListener();
		// A single back-facing camera at index 0; reset clears it again.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, info);
		// Declares the camera feature, so a hardware check on the package manager reports a
		// camera.
		shadowOf(mContext.getPackageManager()).setSystemFeature("android.hardware.camera", true);
		Robolectric.setupContentProvider(Gallery.class, "media");
		// A 720p recording profile for camera 0, from which the recorder can be set up in video
		// mode.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(15, 2, 1, 2, 5000000, 30, 1280, 720, 3, 96000, 44100, 1));
	}

	@After
	public void reset()
	{
		// Camera info and these static flags outlive a test. Resetting them means the next test
		// has no camera until backCamera adds one, is not set to history weather, and has the
		// picture-save flag back at true.
		ShadowCamera.clearCameraInfo();
		GetWeatherForLocationTask.useHistoryWeather = false;
		CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
	}

	static byte[] jpeg(int width, int height, int color)
	{
		// Renders a solid bitmap of one colour and compresses it to JPEG at quality 90, returning
		// the encoded bytes for the shutter frame and the gallery files.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Starts the main screen with the weather of Warsaw. */
	static MainFragment startInWarsaw(Intent intent) throws Exception
	{
		LocationManager locationManager = (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled before the activity is set up, so it is already on when the
		// app starts asking for a place.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
		Location warsaw = new Location(LocationManager.GPS_PROVIDER);
		warsaw.setLatitude(52.23);
		warsaw.setLongitude(21.01);
		// The fix carries the current time, as a live one would, and is delivered only after
		// setup, once the activity exists.
		warsaw.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(warsaw);
		// Waits both for valid weather and for the city resolved from the coordinates, so the test
		// starts with the place and its weather in the models.
		await(() -> ModelFacade.getWeatherModel().isValidWeatherData() && "Warsaw".equals(ModelFacade.getLocalizationModel().getCity()));
		// The main screen's fragment is the one placed in R.id.container.
		return (MainFragment)controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void theShutter_savesAJpegWithThePlaceInItsExif_andOpensTheShareMenu_whoseCancelAndBackReturnToTheCamera() throws Exception
	{
		MainFragment fragment = startInWarsaw(new Intent());
		// DeviceCamera answers the click at once; the save then runs until
		// IS_PICTURE_SAVE_COMPLETE and the share menu both hold.
		fragment.getView().findViewById(R.id.btnTakePhoto).performClick();
		await(() -> CameraPreview.IS_PICTURE_SAVE_COMPLETE && fragment.isSharePictureMainMenu());

		assertTrue(!CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS);
		Bitmap saved = android.graphics.BitmapFactory.decodeFile(fragment.mCurrentPhotoPath);
		assertEquals("the 640x480 frame, turned and cut square", 480, saved.getWidth());
		assertEquals(480, saved.getHeight());
		// The position simulated in startInWarsaw ends up in the saved file's EXIF. The
		// 0.01-degree tolerance allows for EXIF's rational degree, minute and second encoding.
		ExifInterface exif = new ExifInterface(fragment.mCurrentPhotoPath);
		double[] latLong = exif.getLatLong();
		assertNotNull(latLong);
		assertEquals(52.23, latLong[0], 0.01);
		assertEquals(21.01, latLong[1], 0.01);

		// back on this photo, then Cancel on the next, each return to the live camera, whose shutter takes another photo;
		// back also asks for the place and its weather again
		String first = fragment.mCurrentPhotoPath;
		// The weather's creation time before back is pressed; a later, different value shows that
		// a new fetch took place.
		long weather = ModelFacade.getWeatherModel().getCreatedAt();
		// Both the down and the up event are sent, as a real key press produces both.
		fragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		fragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(!fragment.getActivity().isFinishing() && !fragment.isSharePictureMainMenu());
		await(() -> ModelFacade.getWeatherModel().getCreatedAt() != weather);
		fragment.getView().findViewById(R.id.btnTakePhoto).performClick();
		// The path must differ from the first, or the wait could pass on the old photo's state.
		await(() -> CameraPreview.IS_PICTURE_SAVE_COMPLETE && fragment.isSharePictureMainMenu() && !first.equals(fragment.mCurrentPhotoPath));
		String second = fragment.mCurrentPhotoPath;
		fragment.getView().findViewById(R.id.btnMenuCancel).performClick();
		fragment.getView().findViewById(R.id.btnTakePhoto).performClick();
		// After Cancel the shutter works again, and the new path must differ from the second
		// photo's.
		await(() -> CameraPreview.IS_PICTURE_SAVE_COMPLETE && fragment.isSharePictureMainMenu() && !second.equals(fragment.mCurrentPhotoPath));
	}

	@Test
	public void anOldPictureFromTheGallery_asksForTheWeatherOfItsDayAndPlace_whichNeedsACredit() throws Exception
	{
		MainFragment fragment = startInWarsaw(new Intent());
		// With checkActivities off, which is Robolectric's default, the pick intent is only
		// recorded, so the test reads it back and answers it itself.
		fragment.getView().findViewById(R.id.btnGallery).performClick();
		MainActivity activity = (MainActivity)fragment.getActivity();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// The EXIF gives a day years in the past and a position that resolves to Berlin, replacing
		// Warsaw in the localization model.
		Uri picture = galleryPicture("7", "2014:07:03 14:05:00", 52.52, 13.40);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		await(() -> "Berlin".equals(ModelFacade.getLocalizationModel().getCity()) && ShadowAlertDialog.getLatestAlertDialog() != null);

		assertTrue(fragment.isSharePictureMainMenu());
		assertTrue("a picture of another day asks for history weather", GetWeatherForLocationTask.useHistoryWeather);
		// The expected text formats the picture's day with the default medium date format, the
		// same format the skin is asked for, so the check holds in any locale.
		assertEquals("the skin shows the picture's day", java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(new SimpleDateFormat("yyyy-MM-dd").parse("2014-07-03")),
			fragment.mSkinsManager.getActualSkin().getFormattedDate(mobi.cylerix.instaweather.skin.SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));
		assertEquals(mContext.getString(R.string.no_credits_for_weather_history_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theGalleryOnADeviceWithoutAPicker_saysSoInsteadOfCrashing() throws Exception
	{
		MainFragment fragment = startInWarsaw(new Intent());
		// With checkActivities on, an intent that no installed activity handles throws
		// ActivityNotFoundException. Nothing here registers a picker, so the click hits that case
		// and the app shows the generic error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		fragment.getView().findViewById(R.id.btnGallery).performClick();

		assertEquals(mContext.getString(R.string.generic_error_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aVideoPickedAsAPicture_isRefused() throws Exception
	{
		MainFragment fragment = startInWarsaw(new Intent());
		fragment.getView().findViewById(R.id.btnGallery).performClick();
		MainActivity activity = (MainActivity)fragment.getActivity();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The row carries only a video MIME type and no file path.
		Map<String, String> row = new HashMap<>();
		row.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.add("8", row)));
		// Runs the work the result posted to the main thread before the toast is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(mContext.getString(R.string.image_format_not_supported), ShadowToast.getTextOfLatestToast());
		assertTrue(!fragment.isSharePictureMainMenu());
	}

	@Test
	public void aPictureSharedIntoTheApp_opensWithTheWeatherOfItsPlaceToday() throws Exception
	{
		// Stamps the EXIF with this moment, in the EXIF date layout, so the picture is of the
		// current hour.
		String now = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new java.util.Date());
		Uri picture = galleryPicture("9", now, 52.52, 13.40);
		// as SplashScreen starts MainActivity for a SEND after an allowed check
		Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, picture);
		intent.setClassName(mContext.getPackageName(), "mobi.cylerix.instaweather.activity.MainActivity");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		MainFragment fragment = (MainFragment)activity.getSupportFragmentManager().findFragmentById(R.id.container);
		// The place comes only from the picture's EXIF; no location is simulated in this test.
		await(() -> "Berlin".equals(ModelFacade.getLocalizationModel().getCity()) && ModelFacade.getWeatherModel().isValidWeatherData());

		assertTrue(fragment.isSharePictureMainMenu());
		assertTrue("a picture of this hour takes the current weather", !GetWeatherForLocationTask.useHistoryWeather);
	}

	@Test
	public void eachShareTarget_getsThePictureWithTheSkin_andTheMostUsedComesFirst() throws Exception
	{
		// Pairs each target's package with the id name of its button; the packages are installed
		// below so the app finds every target present.
		String[][] targets = {
			{"com.facebook.katana", "btnShareFacebook"}, {"com.twitter.android", "btnShareTwitter"},
			{"com.instagram.android", "btnShareInstagram"}, {"com.google.android.apps.plus", "btnShareGooglePlus"},
			{"com.whatsapp", "btnShareWhatsApp"}, {"com.yahoo.mobile.client.android.flickr", "btnShareFlickr"},
			{"com.joelapenna.foursquared", "btnShareFoursquare"}, {"com.sina.weibo", "btnShareWeiboSina"},
			{"com.tencent.WBlog", "btnShareWeiboTc"}};
		for(String[] target : targets)
		{
			PackageInfo app = new PackageInfo();
			app.packageName = target[0];
			shadowOf(mContext.getPackageManager()).installPackage(app);
		}
		MainFragment fragment = startInWarsaw(new Intent());
		Settings.setCanShowHashtags(false);
		fragment.getView().findViewById(R.id.btnTakePhoto).performClick();
		await(() -> CameraPreview.IS_PICTURE_SAVE_COMPLETE && fragment.isSharePictureMainMenu());

		for(String[] target : targets)
		{
			// Button ids are looked up by name at run time, so the table can stay as plain
			// strings.
			Intent sent = share(fragment, mContext.getResources().getIdentifier(target[1], "id", mContext.getPackageName()));
			assertEquals(target[1], Intent.ACTION_SEND, sent.getAction());
			assertEquals(target[0], sent.getPackage());
			assertEquals("image/jpeg", sent.getType());
			// The stream URI's path is read as a file path on disk.
			File picture = new File(((Uri)sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
			Bitmap shared = android.graphics.BitmapFactory.decodeFile(picture.getPath());
			// The 480x480 square from the shutter is scaled up to 640x640 for sharing.
			assertEquals("the photo cut square and scaled to 640", 640, shared.getWidth());
			assertEquals(640, shared.getHeight());
			assertEquals("the place in its EXIF", 52.23, new ExifInterface(picture.getPath()).getLatLong()[0], 0.01);
			// One target gets its hashtags in the share text; another gets them on the clipboard,
			// joined with no spaces.
			if("com.twitter.android".equals(target[0]))
				assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("#warsaw"));
			if("com.sina.weibo".equals(target[0]))
			{
				String copied = ((android.content.ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
				assertTrue("Weibo's hashtags are joined: " + copied, copied.contains("#warsaw#") && !copied.contains(" "));
			}
		}
		// The general share button wraps the SEND intent in a chooser, so the SEND is found in its
		// EXTRA_INTENT.
		Intent mail = share(fragment, R.id.btnShareMain);
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent)mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		// After the loop each of the nine targets has one share. One more tap on the second target
		// gives it two, the only maximum, so the most-used button's tag becomes that target's
		// action.
		share(fragment, R.id.btnShareTwitter);
		assertEquals(shareAction.TWITTER, fragment.getView().findViewById(R.id.btnMostlyShare).getTag());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRecording_getsThePlaceBoxAndTheSkinLayer_andSharesWithItsHashtags() throws Exception
	{
		// Native graphics mode gives bitmaps real pixels, which the frame comparison below needs.
		PackageInfo youTube = new PackageInfo();
		youTube.packageName = "com.google.android.youtube";
		shadowOf(mContext.getPackageManager()).installPackage(youTube);
		MainFragment fragment = startInWarsaw(new Intent());
		Settings.setCanShowHashtags(false);
		// Switches to video mode; 100 ms of main-looper time lets the switch's posted work run
		// before the shutter tap.
		fragment.getView().findViewById(R.id.btnMenuVideo).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// In video mode the first shutter tap starts recording and the second stops it, which runs
		// DeviceRecorder.stop and writes the MP4.
		fragment.getView().findViewById(R.id.btnTakePhoto).performClick();
		assertTrue(fragment.mPreviewCamera.isStateVideoRecording());
		Thread.sleep(1100);
		fragment.getView().findViewById(R.id.btnTakePhoto).performClick();
		fragment.getView().findViewById(R.id.btnMenuAccept).performClick();
		// Accepting the clip starts its processing; the result is ready once mShareVideoUri is
		// set.
		await(() -> fragment.mShareVideoUri != null);

		assertTrue(fragment.isShareVideoMainMenu());
		File video = new File(fragment.mShareVideoUri.getPath());
		// ISO-8859-1 maps each byte to one char. That way the MP4's location box name, byte 0xA9
		// followed by xyz, and its ISO 6709 text +52.2300+021.0100 can be searched for as a
		// string.
		String boxes = new String(java.nio.file.Files.readAllBytes(video.toPath()), "ISO-8859-1");
		assertTrue("the place box", boxes.contains("\u00a9xyz") && boxes.contains("+52.2300+021.0100"));
		// where the skin covers the frame (at the top, the frame's width), the recording's pixels change
		int width = fragment.mPreviewCamera.getWidth();
		Bitmap skin = Bitmap.createScaledBitmap(fragment.createOverlayImpl(width, width), 64, 64, true);
		// The recording before the skin was burnt in has the processed file's name without its
		// enc_ prefix, in the same folder.
		Bitmap recorded = firstFrame(new File(video.getParent(), video.getName().substring("enc_".length())));
		Bitmap burnt = firstFrame(video);
		int skinned = 0, changed = 0;
		for(int y = 0; y < 48; y++)
			for(int x = 0; x < 64; x++)
				if(Color.alpha(skin.getPixel(x, y)) > 0x20)
				{
					skinned++;
					int was = recorded.getPixel(x, y), is = burnt.getPixel(x, y);
					if(Math.abs(Color.red(was) - Color.red(is)) + Math.abs(Color.green(was) - Color.green(is)) + Math.abs(Color.blue(was) - Color.blue(is)) > 12)
						changed++;
				}
		// Needs more than 20 covered pixels and over three quarters of them changed. With 100
		// covered, at least 76 must change, since 100 * 3 / 4 is 75 in integer maths.
		assertTrue("the skin drawn into the frames: " + changed + " of " + skinned, skinned > 20 && changed > skinned * 3 / 4);

		Intent sent = share(fragment, R.id.btnShareYouTube);
		assertEquals("the reminder to paste the hashtags", mContext.getString(R.string.hashtag_dialog_message, "YouTube"), ShadowToast.getTextOfLatestToast());
		assertEquals("com.google.android.youtube", sent.getPackage());
		assertEquals("video/mp4", sent.getType());
		assertEquals(fragment.mShareVideoUri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("#instaweathervideo"));
	}

	@Test
	public void offline_theWeatherFallsBackWithTheOfflineWidget_andAShareQueuedThenRunsWhenTheNetworkComesBack() throws Exception
	{
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(mContext.getPackageManager()).installPackage(facebook);
		ConnectivityManager connectivity = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connected network is kept so it can be restored; a null active network makes the
		// device look offline.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LocationManager locations = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// a place no other test has weather for, so there is no stored copy
		Location krakow = new Location(LocationManager.GPS_PROVIDER);
		krakow.setLatitude(50.06);
		krakow.setLongitude(19.94);
		krakow.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(krakow);
		MainFragment fragment = (MainFragment)activity.getSupportFragmentManager().findFragmentById(R.id.container);
		android.view.View widget = fragment.getView().findViewById(R.id.offlineWidget);
		// With no connection and no stored weather for this place, the test waits until the
		// offline widget shows.
		await(() -> widget.getVisibility() == android.view.View.VISIBLE);

		fragment.getView().findViewById(R.id.btnTakePhoto).performClick();
		await(() -> CameraPreview.IS_PICTURE_SAVE_COMPLETE && fragment.isSharePictureMainMenu());
		// Offline, the share is not started but queued, leaving one pending picture action.
		share(fragment, R.id.btnShareFacebook);
		assertEquals(1, OfflineUtils.getOfflinePictureActions().size());

		// the host's part: the network comes back; the queued share is sent
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// The connectivity broadcast, sent once the network is restored, is what lets the app run
		// the queue; the queue draining to empty means the share ran.
		mContext.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> OfflineUtils.getOfflinePictureActions().isEmpty());
		assertEquals("com.facebook.katana", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
	}

	/** A video's first frame, decoded with jcodec. */
	private static Bitmap firstFrame(File video) throws Exception
	{
		// Frame 0 is decoded, and cropped() drops any padding the encoder added, so the size is
		// the frame's own 64x48.
		Picture frame = FrameGrab.getFrameFromFile(video, 0).cropped();
		Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
		// Converts from whatever colour space the decoder returns to packed RGB in a single plane.
		ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
		byte[] data = rgb.getPlaneData(0);
		Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		// Plane 0 holds three bytes per pixel in row order. jcodec keeps samples as signed bytes
		// shifted down by 128, so adding 128 gives 0 to 255. For a 64-wide frame, i = 70 is x 6, y
		// 1.
		for(int i = 0; i < data.length / 3; i++)
			bitmap.setPixel(i % frame.getWidth(), i / frame.getWidth(), Color.rgb(data[3 * i] + 128, data[3 * i + 1] + 128, data[3 * i + 2] + 128));
		return bitmap;
	}

	/** Taps a share button and returns what was started. */
	private static Intent share(MainFragment fragment, int button)
	{
		fragment.getView().findViewById(button).performClick();
		// A second of main-looper time lets delayed work after the tap run. The result is the next
		// activity the fragment's activity started, or null if there was none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(fragment.getActivity()).getNextStartedActivity();
	}
}
