/*
 * Turns a sun view through an angle set by how far the current time lies between today's sunrise
 * and sunset. A layout listener on the path view sets the sun's pivot and vertical offset from the
 * measured sizes. update() then starts a one-second rotation from 0 to the computed angle, but
 * only when the current block and both times are present.
 */
package mobi.cylerix.photoweather.presentation.ui.controller;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Date;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;

public class Spring_8 extends LayoutController {

	private View sunPath;
	private View sun;
	private View city;

	@Override
	public void setView(View rootView) {
		super.setView(rootView);

		sunPath = rootView.findViewById(R.id.sun_path);
		sun = rootView.findViewById(R.id.sun);
		city = rootView.findViewById(R.id.city);

		sunPath.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// The pivot is in the sun's own coordinates and uses integer division. A 600 px
				// path and a 40 px sun put it 300 + 20 = 320 px right of the sun's left edge, at
				// half its height.
				sun.setPivotX((right - left) / 2 + sun.getMeasuredWidth() / 2);
				sun.setPivotY(sun.getMeasuredHeight()/2);
				sun.setTranslationY(sun.getMeasuredHeight() / 2);
			}
		});
	}

	@Override
	public void update(Context context, Bundle arguments, WeatherData weatherData) {
		super.update(context, arguments, weatherData);

		if (weatherData != null && weatherData.getCurrently() != null) {

			Long sunriseTime = weatherData.getCurrently().getSunriseTime();
			Long sunsetTime = weatherData.getCurrently().getSunsetTime();
			if (sunriseTime != null && sunsetTime != null) {
				// Both times are passed to Date(long), which treats them as milliseconds since the
				// epoch.
				float sunAngle = getSunAngle(new Date(sunriseTime), new Date(sunsetTime), new Date());
				// Each update animates from 0 degrees again rather than from the sun's current
				// rotation.
				ObjectAnimator animator = ObjectAnimator.ofFloat(sun, "rotation", 0, sunAngle);
				animator.setDuration(1000);
				animator.start();
			}
		}
	}

	private float getSunAngle(Date sunriseTimeDate, Date sunsetTimeDate, Date now) {
		long nowTimeMillis = now.getTime();
		long sunriseTimeMillis = sunriseTimeDate.getTime();
		long sunsetTimeMillis = sunsetTimeDate.getTime();

		long diff = nowTimeMillis - sunriseTimeMillis;
		long dayLength = sunsetTimeMillis - sunriseTimeMillis;

		// A zero-length day would divide by zero, so it maps to an angle of 0.
		if (dayLength != 0) {

			// Long arithmetic truncates the result. For a 12 h day with 3 h since sunrise, 148 * 3
			// / 12 = 37 degrees. Before sunrise the angle is negative, and after sunset it is
			// above 148.
			return 148 * diff / dayLength;
		} else {
			return 0;
		}
	}
}
