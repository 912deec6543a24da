/*
 * Binds each conversion constant to a function on doubles, and convert passes the value to that
 * function and unboxes the result. Five of the functions scale or shift the value linearly, while
 * the Beaufort one chooses a scale step from speed bands.
 */
package mobi.cylerix.commonjava.math;

import mobi.cylerix.commonjava.base.Function;

public enum UnitConverter
{
	KILOMETERS_PER_HOUR_TO_MILES_PER_HOUR(new KilometersPerHourToMilesPerHour()),
	KILOMETERS_PER_HOUR_TO_KNOT(new KilometersPerHourToKnot()),
	KILOMETERS_PER_HOUR_TO_METERS_PER_SECOND(new KilometersPerHourToMetersPerSecond()),
	KILOMETERS_PER_HOUR_TO_BEAUFORT(new KilometersPerHourToBeaufort()),
	CELSIUS_TO_FAHRENHEIT(new CelsiusToFahrenheit()),
	HPA_TO_INCH(new HpaToInch());

	final Function<Double, Double> converter;

	UnitConverter(Function<Double, Double> converter)
	{
		this.converter = converter;
	} // UnitConverter

	/**
	 * A null value fails with NullPointerException when the function's arithmetic unboxes it.
	 */
	public double convert(Double value)
	{
		return this.converter.apply(value);
	} // convert

	// Nested classes . . .

	private static class KilometersPerHourToMilesPerHour implements Function<Double, Double>
	{
		@Override
		public Double apply(Double kilometersPerHour)
		{
			return kilometersPerHour * 0.621371;
		}
	}

	private static class KilometersPerHourToKnot implements Function<Double, Double>
	{
		@Override
		public Double apply(Double kilometersPerHour)
		{
			return kilometersPerHour * 0.539957;
		}
	} // KilometersPerHourToKnot

	private static class KilometersPerHourToMetersPerSecond implements Function<Double, Double>
	{
		@Override
		public Double apply(Double kilometersPerHour)
		{
			// Example: 36 km/h * 0.277778 gives about 10.0 m/s.
			return kilometersPerHour * 0.277778;
		}
	} // KilometersPerHourToMetersPerSecond

	private static class KilometersPerHourToBeaufort implements Function<Double, Double>
	{
		@Override
		public Double apply(Double kilometersPerHour)
		{
			// Every branch of the chain below reassigns this, so the starting value never reaches
			// the return. A NaN input falls through to 12.
			double beaufort = 11;

			// Each band includes its lower bound and excludes its upper bound. For example, 25
			// km/h falls in 20 to 29 and gives 4, and any speed of 118 or more gives 12.
			if (kilometersPerHour < 1)
				beaufort = 0;
			else if (1 <= kilometersPerHour && kilometersPerHour < 6)
				beaufort = 1;
			else if (6 <= kilometersPerHour && kilometersPerHour < 12)
				beaufort = 2;
			else if (12 <= kilometersPerHour && kilometersPerHour < 20)
				beaufort = 3;
			else if (20 <= kilometersPerHour &&	kilometersPerHour < 29)
				beaufort = 4;
			else if (29 <= kilometersPerHour &&	kilometersPerHour < 39)
				beaufort = 5;
			else if (39 <= kilometersPerHour &&	kilometersPerHour < 50)
				beaufort = 6;
			else if (50 <= kilometersPerHour &&	kilometersPerHour < 62)
				beaufort = 7;
			else if (62 <= kilometersPerHour &&	kilometersPerHour < 75)
				beaufort = 8;
			else if (75 <= kilometersPerHour &&	kilometersPerHour < 89)
				beaufort = 9;
			else if (89 <= kilometersPerHour &&	kilometersPerHour < 103)
				beaufort = 10;
			else if (103 <= kilometersPerHour && kilometersPerHour < 118)
				beaufort = 11;
			else
				beaufort = 12;

			return beaufort;
		}
	} // KilometersPerHourToBeaufort

	private static class CelsiusToFahrenheit implements Function<Double, Double>
	{
		@Override
		public Double apply(Double celsius)
		{
			// Example: 100 * 1.8 + 32 = 212.
			return celsius * 1.8 + 32;
		}
	} // CelsiusToFahrenheit

	private static class HpaToInch implements Function<Double, Double>
	{
		@Override
		public Double apply(Double hpa)
		{
			// Example: 1000 hPa * 0.02952998307144 gives about 29.53.
			return hpa * 0.02952998307144;
		}
	} // HpaToInch
} // UnitConverter
