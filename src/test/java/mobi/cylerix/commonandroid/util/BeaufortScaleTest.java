/*
 * Checks BeaufortScale.fromWindSpeed at each band's lower bound and one below it, and checks that
 * the top band has no upper end.
 */
package mobi.cylerix.commonandroid.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Beaufort number of a wind speed in km/h: each band starts at its lower bound. */
public class BeaufortScaleTest {

    @Test
    public void bandsFromCalmToHurricane() {
        // Force n starts at lowerBounds[n], so 62 km/h gives 8 and 61 gives 7.
        int[] lowerBounds = {0, 1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};
        for (int force = 0; force < lowerBounds.length; force++) {
            assertEquals(lowerBounds[force] + " km/h", force, BeaufortScale.fromWindSpeed(lowerBounds[force]));
            if (force > 0)
                assertEquals((lowerBounds[force] - 1) + " km/h", force - 1, BeaufortScale.fromWindSpeed(lowerBounds[force] - 1));
        }
        // Force 12 has no upper bound.
        assertEquals(12, BeaufortScale.fromWindSpeed(250));
    }
}
