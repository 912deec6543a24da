/*
 * Runs the 2x2 widget's update end to end. A content provider registered under the media authority
 * serves gallery rows, and picture writes each photo and lets the content resolver open it.
 * addWidgetAndRunItsUpdate creates the widget, gives it a size and runs the update service on the
 * test thread. The tests then read the widget's views from the shadow AppWidgetManager, click them
 * and check the intents or broadcasts the clicks send. Gallery rows are static and are cleared
 * before each test.
 */
package mobi.cylerix.instaweather.appwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.byss.mobi.instaweatherpro.R;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import mobi.cylerix.instaweather.OlderTestHost;
import mobi.cylerix.instaweather.activity.MainActivity;
import mobi.cylerix.instaweather.activity.SplashScreen;
import mobi.cylerix.instaweather.fragments.MainFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import standin.QueryOnlyProvider;

/**
 * The home-screen widget's update starts its update service, which draws the newest gallery picture
 * with a weather skin on each widget.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetJobTest extends OlderTestHost
{
	/** The device's media store: picture rows, answered newest first when asked so. */
	public static class Gallery extends QueryOnlyProvider
	{
		/**
		 * The list is static so that picture can fill it and the provider instance Robolectric
		 * makes can read it. All tests share it, so gallery() clears it first.
		 */
		static final List<Object[]> ROWS = new ArrayList<>();

		/**
		 * Selection, arguments and order are ignored: every row is returned, sorted by column 2
		 * (the date taken), newest first.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// The columns are those the caller asks for. MatrixCursor.addRow throws if a row's
			// length differs, so each row must have as many values as the widget's projection has
			// columns.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Sorting a copy leaves ROWS in insertion order.
			List<Object[]> rows = new ArrayList<>(ROWS);
			// Column 2 must hold boxed Longs, or the cast fails.
			rows.sort((a, b) -> Long.compare((Long)b[2], (Long)a[2]));
			for(Object[] row : rows)
				cursor.addRow(row);
			return cursor;
		}
	}

	/**
	 * This is the Application of the current test.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Before
	public void gallery()
	{
		Gallery.ROWS.clear();
		// "media" is MediaStore's authority, so queries on its image URIs reach Gallery.
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** A picture file in a gallery bucket (the row in the widget's projection: id, file, date taken, ..., bucket). */
	private void picture(int id, long taken, int color, String bucket, double latitude, double longitude) throws Exception
	{
		// Each id gets one JPEG in the cache directory, and reusing an id overwrites the file.
		File file = new File(mContext.getCacheDir(), id + ".jpg");
		// The picture is 400 x 400 in one solid colour, so any sampled point shows which picture
		// was chosen.
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try(FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// The values follow the projection's order: id, path, date taken, MIME type, latitude,
		// longitude, width, height, bucket, and a final 0.
		Gallery.ROWS.add(new Object[] {id, file.getPath(), taken, "image/jpeg", latitude, longitude, 400, 400, bucket, 0});
		// the widget opens the row's file path, and the app the row's content address, through the content resolver, which the host lets read the file
		for(Uri uri : new Uri[] {Uri.parse(file.getPath()), Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id))})
			shadowOf(mContext.getContentResolver()).registerInputStreamSupplier(uri, () -> {
				// The supplier cannot throw a checked exception, so a missing file surfaces
				// wrapped in a RuntimeException.
				try
				{
					return new FileInputStream(file);
				} catch(java.io.IOException e)
				{
					throw new RuntimeException(e);
				}
			});
	}

	/** A 2x2 widget put on the home screen: the launcher gives it its size, the provider's update starts the service. */
	private int[] addWidgetAndRunItsUpdate()
	{
		AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
		// One widget of the 2x2 provider is created, first inflated with the initializing layout.
		int[] ids = shadowOf(manager).createWidgets(CustomAppWidgetProvider2x2.class, R.layout.custom_appwidget_initializing, 1);
		Bundle size = new Bundle();
		size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 110);
		size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
		// Setting options with a 110 x 110 minimum size makes the provider start its update
		// service, which is read back next.
		manager.updateAppWidgetOptions(ids[0], size);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(CustomAppWidgetUpdateService2x2.class.getName(), started.getComponent().getClassName());
		// The service is told the new widget's id.
		assertArrayEquals(ids, started.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
		// onHandleIntent is called directly on the test thread, so the widget's views are set when
		// this returns.
		Robolectric.buildService(CustomAppWidgetUpdateService2x2.class, started).create().get().onHandleIntent(started);
		return ids;
	}

	@Test
	public void theWidgetShowsTheNewestCameraPictureWithASkin_andATapSharesIt() throws Exception
	{
		// Of the three pictures, the blue one is a minute old and the green one a second old, both
		// in Camera, while the red one is newest but in Screenshots.
		long now = System.currentTimeMillis();
		picture(1, now - 60000, Color.BLUE, "Camera", 52.23, 21.01);
		picture(2, now - 1000, Color.GREEN, "Camera", 52.23, 21.01);
		picture(3, now, Color.RED, "Screenshots", 52.23, 21.01);
		int widget = addWidgetAndRunItsUpdate()[0];

		android.view.View view = shadowOf(AppWidgetManager.getInstance(mContext)).getViewFor(widget);
		ImageView image = view.findViewById(R.id.image_view);
		assertNotNull("the widget shows its picture, not the error view", image);
		Bitmap shown = ((BitmapDrawable)image.getDrawable()).getBitmap();
		// The sample is taken at the top centre, row 2, and the tolerance of 24 absorbs JPEG and
		// scaling error.
		int top = shown.getPixel(shown.getWidth() / 2, 2);
		assertEquals("the newest camera picture (screenshots are skipped)", 0xff, Color.green(top), 24);
		assertEquals(0, Color.red(top), 24);
		int[] pixels = new int[shown.getWidth() * shown.getHeight()];
		shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
		// More than 50 pixels must leave the plain green range, which a skin drawn over the
		// picture causes.
		assertTrue("a skin is drawn over the picture", java.util.Arrays.stream(pixels).filter(pixel -> Color.green(pixel) < 200 || Color.red(pixel) > 60 || Color.blue(pixel) > 60).count() > 50);

		image.performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), share.getComponent().getClassName());
		assertEquals(CustomAppWidgetUpdateService.WIDGET_ACTION_SHARE, share.getAction());
		// The shared picture is id 2, the green camera photo, given as a MediaStore content URI.
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), share.getParcelableExtra(CustomAppWidgetUpdateService.WIDGET_EXTRA_PICTURE));
		assertTrue(((mobi.cylerix.instaweather.model.WeatherModel)share.getParcelableExtra(CustomAppWidgetUpdateService.WIDGET_EXTRA_WEATHER)).hasResults());
		// The share carries a localization whose city is Warsaw, the place at the pictures'
		// coordinates.
		assertEquals("Warsaw", ((mobi.cylerix.instaweather.model.LocalizationModel)share.getParcelableExtra(CustomAppWidgetUpdateService.WIDGET_EXTRA_LOCALIZATION)).getCity());

		// the main screen, as SplashScreen opens it after an allowed check, shows the widget's skin (a fresh install has no weather yet)
		Intent opened = new Intent(CustomAppWidgetUpdateService.WIDGET_ACTION_SHARE).setClassName(mContext, MainActivity.class.getName()).replaceExtras(share);
		ShadowChoreographer.setPaused(true);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, opened).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment's skin set must equal the one the widget sent, and -1 is read if the extra
		// is absent.
		assertEquals(share.getIntExtra(CustomAppWidgetUpdateService.WIDGET_EXTRA_SKIN_SET, -1), ((MainFragment)main.get().getSupportFragmentManager().findFragmentById(R.id.container)).mSkinsManager.getSkinSet());
		// The activity is torn down so its work ends with this test.
		main.pause().stop().destroy();
	}

	@Test
	public void theNewestPictureInNoFolder_isShown() throws Exception
	{
		// With a null bucket, a picture in no folder still counts as the newest.
		picture(1, System.currentTimeMillis(), Color.GREEN, null, 52.23, 21.01);
		int widget = addWidgetAndRunItsUpdate()[0];

		assertNotNull("the widget shows its picture, not the error view", shadowOf(AppWidgetManager.getInstance(mContext)).getViewFor(widget).findViewById(R.id.image_view));
	}

	@Test
	public void offline_theWidgetShowsTheErrorThatATapRefreshes() throws Exception
	{
		picture(1, System.currentTimeMillis(), Color.GREEN, "Camera", 52.23, 21.01);
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the update draws the offline error instead of a picture.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		int widget = addWidgetAndRunItsUpdate()[0];

		TextView error = shadowOf(AppWidgetManager.getInstance(mContext)).getViewFor(widget).findViewById(R.id.text_view_error);
		// The error shows the offline message and the refresh hint on two lines.
		assertEquals(mContext.getString(R.string.app_widget_error_offline) + "\n" + mContext.getString(R.string.app_widget_error_click_to_refresh), error.getText().toString());
		error.performClick();
		// The click's broadcast is expected to be the first one recorded in this test.
		Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, refresh.getAction());
		assertEquals(CustomAppWidgetProvider2x2.class.getName(), refresh.getComponent().getClassName());
	}
}
