/*
 * Home-screen widget provider for the 3x3 layout that hands all rendering to
 * CustomAppWidgetUpdateService3x3. The widget update callback and a camera new-picture broadcast
 * both call update(), which starts that service with the ids of every 3x3 instance. An analytics
 * event marks the first instance being placed and the last being removed.
 */
package mobi.cylerix.instaweather.appwidget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import mobi.cylerix.instaweather.utils.AnalyticsUtils;

public class CustomAppWidgetProvider3x3 extends AppWidgetProvider {

	private static final String TAG                = "CustomAppWidgetProvider3x3";
	
	// New Picture Action
	private static final boolean HAS_API_14         = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

	private static final String ACTION_NEW_PICTURE = "com.android.camera.NEW_PICTURE";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// super first routes the standard widget broadcasts to onUpdate, onEnabled and the other
		// callbacks, then the picture check below runs.
		super.onReceive(context, intent);
		
		String action = intent.getAction();
		
		// check for ICE_CREAM_SANDWICH (new picture)
		if (HAS_API_14 && action.equals(android.hardware.Camera.ACTION_NEW_PICTURE)) {
			onActionNewPicture(context);
		}
		if (HAS_API_14 == false && action.equals(ACTION_NEW_PICTURE)) {
			onActionNewPicture(context);
		}
		
	}
	
	private void onActionNewPicture(Context context) {
		update(context);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		// update() fetches all instance ids itself, so the ids given here go unused.
		update(context);
	}
	
	private void update(Context context) {
		try {
			ComponentName componentName = new ComponentName(context, CustomAppWidgetProvider3x3.class);
			// Asking by component returns every placed 3x3 instance, which lets an id-less picture
			// broadcast refresh all of them.
			int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), CustomAppWidgetUpdateService3x3.class.getName());
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			// Names the provider class so the update service knows which layout the ids refer to.
			intent.putExtra("customInfo", CustomAppWidgetProvider3x3.class.getName());
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * The framework invokes this only from API 16, and here it just keeps the default behaviour.
     */
    @TargetApi(16)
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
	    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		// Runs when the first 3x3 instance is added, and onDisabled below runs when the last one
		// goes away.
		super.onEnabled(context);
		
		AnalyticsUtils.sendStatistic(context, "widget", "added_3x3", null);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		
		AnalyticsUtils.sendStatistic(context, "widget", "removed_3x3", null);
	}

}
