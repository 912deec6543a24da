/*
 * Converts km/h to Beaufort through the shared converter and truncates toward zero, so a converted
 * 3.9 becomes 3.
 */
package mobi.cylerix.commonandroid.util;

import mobi.cylerix.commonjava.math.UnitConverter;

/**
 * The Beaufort number (0 to 12) of a wind speed.
 */
public class BeaufortScale {

    /**
     * @param windSpeed in km/h
     */
    public static int fromWindSpeed(int windSpeed) {
        return (int) UnitConverter.KILOMETERS_PER_HOUR_TO_BEAUFORT.convert((double) windSpeed);
    }
}
