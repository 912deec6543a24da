/*
 * Has no behaviour of its own. The caller gives it the argument map and the inflated view, then
 * calls update with the weather data. Subclasses override update and read arguments and getView.
 */
package mobi.cylerix.photoweather.presentation.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Map;

import mobi.cylerix.photowheater.data.weather.models.WeatherData;

/**
 * Fills a skin's layout beyond what its custom views do by themselves. Subclasses are named by the
 * skin variant's class name and made through the public no-argument constructor; the arguments
 * come from the same variant.
 */
public class LayoutController {

	protected Map<String, Object> arguments;

	private View view;

	public LayoutController() {
	}

	public void setArguments(Map<String, Object> arguments) {
		this.arguments = arguments;
	}

	public void setView(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	/**
	 * Empty by default, so a plain LayoutController leaves the layout exactly as its views filled
	 * it.
	 */
	public void update(Context context, Bundle customData, WeatherData weatherData) {
	}
}
