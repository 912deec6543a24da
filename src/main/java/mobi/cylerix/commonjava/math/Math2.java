package mobi.cylerix.commonjava.math;

/**
 * Miscellaneous mathematical functions.
 */
public class Math2
{
    /**
     * Result of clampF: the clamped value, plus how far the input lay outside the range (0 when
     * inside).
     */
    public static class ClampF
    {
        public float value;
        public float offset;

        public ClampF()
        {
            this.value = 0;
            this.offset = 0;
        } // ClampF
    } // ClampF

    public static ClampF clampF(float value, float min, float max)
    {
        final ClampF clampF = new ClampF();
        if (value < min)
        {
            clampF.value = min;
            // Negative below the range: clampF(2, 5, 10) gives value 5 and offset -3.
            clampF.offset = value - min;
        }
        else if (value > max)
        {
            clampF.value = max;
            // Positive above the range: clampF(13, 5, 10) gives value 10 and offset 3.
            clampF.offset = value - max;
        }
        else
        {
            clampF.value = value;
        }
        return clampF;
    } // clampF
    
    /**
     * Round a float to the nearest specified multiple.
     * 
     * @param value Value to round
     * @param multiple Multiple to round to
     * @return Nearest multiple
     */
    public static float roundToNearestMultiple(float value, float multiple)
    {
        // Example: (7.3, 2.5) gives round(2.92) = 3, and 3 * 2.5 = 7.5.
        return (float) Math.round(value / multiple) * multiple;
    } // roundToNearestMultiple
    
    /**
     * Round a float to the nearest specified multiple, if its difference with it is less than a set threshold.
     * 
     * @param value Value to round
     * @param multiple Multiple to round to
     * @param threshold Maximum distance to round to nearest multiple
     * @return New float value, either rounded or original
     */
    public static float roundToNearestMultiple(float value, float multiple, float threshold)
    {
        float nearest = (float) Math.round(value / multiple) * multiple;
        // Strict comparison, so a distance exactly equal to the threshold keeps the original
        // value.
        if (Math.abs(nearest - value) < threshold)
            return nearest;
        else
            return value;
    } // roundToNearestMultiple
    
    /**
     * Any Throwable is caught, including the NumberFormatException for null or non-numeric text;
     * the stack trace is printed before the default is returned.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return defaultValue;
		}
	}

	public static Integer parseIntOrNull(String value) {
		try {
            return Integer.parseInt(value);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return null;
		}
	}

	/**
	 * A null string also ends here, since Double.parseDouble throws on null.
	 */
	public static Double parseDoubleOrNull(String value) {
		try {
            return Double.parseDouble(value);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return null;
		}
	}

	// Parses a double. In case of errors, returns newValue.
	public static double parseDoubleOrDefault(final String value, final double newValue) {
		try {
			return Double.parseDouble(value);
		} catch (final Throwable e) {
			e.printStackTrace();
			return newValue;
		}
	}
	
    /**
     * Divides width and height by their greatest common divisor, found by repeated subtraction.
     * For {1920, 1080} the divisor is 120, giving {16, 9}. Both entries must be positive; with a
     * zero entry the loop never ends.
     */
    public static int[] resolutionToRatio(int[] resolution)
    {
        int a = resolution[0];
        int b = resolution[1];
        
        while (a != b)
        {
            if (a > b)
                a -= b;
            else
                b -= a;
        }
        
        return new int[] {resolution[0] / a, resolution[1] / a};
    }

	/**
	 * The absolute difference, whichever argument is larger.
	 */
	public static float diff(float first, float second) {
		return Math.max(first, second) - Math.min(first, second);
	}

 	public static double clamp(double value, double min, double max) {
 		if (value < min)
 			value = min;
 		else if (value > max)
 			value = max;

 		return value;
 	} // clamp - double

	public static float clamp(float value, float min, float max) {
		if (value < min)
			value = min;
		else if (value > max)
			value = max;

		return value;
	} // clamp - float

 	@SuppressWarnings("unused")
 	public static int clamp(int value, int min, int max) {
 		if (value < min)
 			value = min;
 		else if (value > max)
 			value = max;

 		return value;
 	} // clamp - int

 	@SuppressWarnings("unused")
 	public static long clamp(long value, long min, long max) {
 		if (value < min)
 			value = min;
 		else if (value > max)
 			value = max;

 		return value;
 	} // clamp - long

 	@SuppressWarnings("unused")
 	public static short clamp(short value, short min, short max) {
 		if (value < min)
 			value = min;
 		else if (value > max)
 			value = max;

 		return value;
 	} // clamp - short

	/**
	 * Both bounds exclusive: a value equal to min or max returns false.
	 */
	public static boolean isBetween(float value, float min, float max) {
		return (min < value && value < max);
	} // isBetween

	/**
	 * Both ends inclusive: isClose(9.5, 10, 0.5) is true.
	 */
	public static boolean isClose(float value, float expected, float allowed) {
		return (expected - allowed <= value && value <= expected + allowed);
	} // isClose
} // Math2
