/*
 * The 2x2 size of the widget update service; it only gives the base class its name.
 */
package mobi.cylerix.instaweather.appwidget;

/**
 * Redraws the 2x2 home-screen widgets (started by CustomAppWidgetProvider2x2).
 */
public class CustomAppWidgetUpdateService2x2 extends CustomAppWidgetUpdateService {

	public CustomAppWidgetUpdateService2x2() {
		super("CustomAppWidgetUpdateService2x2");
	}
}
