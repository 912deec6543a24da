/*
 * Colours the temperature and weather views and the triangle from a gradient view that follows the
 * current temperature. update() shifts the gradient to the current temperature, and uses 0 when
 * the data, its current block or its temperature is null. After each later layout of the gradient,
 * a listener samples its colour at 10% of its width and applies it to all three views. setView
 * must run before update, because update uses the gradient field that setView assigns.
 */
package mobi.cylerix.photoweather.presentation.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import mobi.cylerix.commonjava.graphics.Color;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.GradientTemperature;
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.TriangleShape;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;

public class Morning2 extends LayoutController {

	private View temperature;
	private View weather;
	private TriangleShape triangleShape;
	private GradientTemperature gradientTemperature;

	@Override
	public void setView(View rootView) {
		super.setView(rootView);

		temperature = rootView.findViewById(R.id.current_temperature);
		weather = rootView.findViewById(R.id.current_weather);
		triangleShape = (TriangleShape) rootView.findViewById(R.id.triangle);
		gradientTemperature = (GradientTemperature) rootView.findViewById(R.id.gradient_temperature);
		gradientTemperature.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// getColorAt builds a bitmap as wide as the view, so sampling is skipped until the
				// view has a real size.
				if (gradientTemperature.getWidth() > 0 && gradientTemperature.getHeight() > 0) {
					int color = gradientTemperature.getColorAt(0.1f);
					temperature.setBackgroundColor(color);
					// An alpha of 127 out of 255 makes the weather background about half
					// transparent over the same RGB colour.
					weather.setBackgroundColor(Color.argb(127, Color.red(color), Color.green(color), Color.blue(color)));
					triangleShape.setColor(color);
				}
			}
		});
	}

	@Override
	public void update(Context context, Bundle arguments, WeatherData weatherData) {
		super.update(context, arguments, weatherData);

		if (weatherData != null && weatherData.getCurrently() != null && weatherData.getCurrently().getTemperature() != null) {
			gradientTemperature.update(weatherData.getCurrently().getTemperature());
		} else {
			gradientTemperature.update(0);
		}
	}
}
