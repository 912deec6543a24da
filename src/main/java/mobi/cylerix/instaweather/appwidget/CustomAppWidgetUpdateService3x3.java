/*
 * The 3x3 size of the widget update service; it only gives the base class its name.
 */
package mobi.cylerix.instaweather.appwidget;

/**
 * Redraws the 3x3 home-screen widgets (started by CustomAppWidgetProvider3x3).
 */
public class CustomAppWidgetUpdateService3x3 extends CustomAppWidgetUpdateService {

	public CustomAppWidgetUpdateService3x3() {
		super("CustomAppWidgetUpdateService3x3");
	}
}
