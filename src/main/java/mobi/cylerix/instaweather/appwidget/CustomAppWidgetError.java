/*
 * Maps a widget error code to the localized text shown on the widget. Each specific code pairs its
 * message with a second line asking the user to tap to refresh. Any other code gets a single
 * generic message.
 */
package mobi.cylerix.instaweather.appwidget;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;

public final class CustomAppWidgetError {

	/**
	 * These values are plain ids, compared only for equality in the switch below, not flags
	 * combined with each other.
	 */
	public static final int NO_ERROR                  = 0x00;
	public static final int ERROR_WEATHER             = 0x01;
	public static final int ERROR_GEOCODE             = 0x02;
	public static final int ERROR_NO_PICTURE          = 0x03;
	public static final int ERROR_OFFLINE             = 0x04;
	public static final int ERROR_NO_LOCATION         = 0x05;
	public static final int ERROR_WEATHER_NOT_VALID   = 0x06;
	public static final int ERROR_UNKNOWN             = 0x0A;
	
	/**
	 * Returns two lines joined by a newline for the six specific codes. For example, ERROR_OFFLINE
	 * gives the offline text, a newline, and then the refresh prompt.
	 */
	public static String getErrorMessage(Context context, int error) {
    	String errorMessage;
    	switch (error) {
		case CustomAppWidgetError.ERROR_GEOCODE:
			errorMessage = context.getString(R.string.app_widget_error_geocode) + "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
			break;
		case CustomAppWidgetError.ERROR_NO_LOCATION:
			errorMessage = context.getString(R.string.app_widget_error_no_location) + "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
			break;
		case CustomAppWidgetError.ERROR_NO_PICTURE:
			errorMessage = context.getString(R.string.app_widget_error_no_location) + "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
			break;
		case CustomAppWidgetError.ERROR_OFFLINE:
			errorMessage = context.getString(R.string.app_widget_error_offline) + "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
			break;
		case CustomAppWidgetError.ERROR_WEATHER:
			errorMessage = context.getString(R.string.app_widget_error_weather) + "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
			break;
		case CustomAppWidgetError.ERROR_WEATHER_NOT_VALID:
			errorMessage = context.getString(R.string.app_widget_error_weather_not_valid) + "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
			break;
		// NO_ERROR also lands here, along with any undefined code, and this message has no refresh
		// line.
		default:
			// CustomAppWidgetError.ERROR_UNKNOWN has default label
			errorMessage = context.getString(R.string.app_widget_error_generic);
			break;
		}
    	return errorMessage;
	}
	
}
