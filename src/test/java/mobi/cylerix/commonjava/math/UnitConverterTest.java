/*
 * Checks UnitConverter's metric-to-display conversions at points with known results, with small
 * tolerances for the rounded expected values.
 */
package mobi.cylerix.commonjava.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The unit conversions the weather texts are shown in. */
public class UnitConverterTest {

    @Test
    public void conversionsFromMetric() {
        assertEquals(68, UnitConverter.CELSIUS_TO_FAHRENHEIT.convert(20d), 1e-9);
        // -40 reads the same in both scales.
        assertEquals(-40, UnitConverter.CELSIUS_TO_FAHRENHEIT.convert(-40d), 1e-9);
        assertEquals(29.92, UnitConverter.HPA_TO_INCH.convert(1013.25), 0.005);
        assertEquals(62.14, UnitConverter.KILOMETERS_PER_HOUR_TO_MILES_PER_HOUR.convert(100d), 0.005);
        assertEquals(10.0, UnitConverter.KILOMETERS_PER_HOUR_TO_METERS_PER_SECOND.convert(36d), 0.005);
        assertEquals(54.0, UnitConverter.KILOMETERS_PER_HOUR_TO_KNOT.convert(100d), 0.005);
        // 30 km/h lies in force 5, between the bounds 29 and 39, and the tolerance of 0 demands an
        // exact whole number.
        assertEquals(5, UnitConverter.KILOMETERS_PER_HOUR_TO_BEAUFORT.convert(30d), 0);
    }
}
