/*
 * Immutable, serializable latitude and longitude pair with value equality, in which the point 0,0
 * serves as an identity value.
 */
package mobi.cylerix.appdal.common.model;

import java.io.Serializable;

public class LatLng implements Serializable {
    private static final LatLng IDENTITY = new LatLng(0d, 0d);
    private final double lat;
    private final double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * True only for exactly 0.0,0.0: equals uses Double.compare, which treats -0.0 as different
     * from 0.0, so a point at (-0.0, 0) is not identity.
     */
    public boolean isIdentity() {
        return equals(IDENTITY);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LatLng latLng = (LatLng) o;

        // Double.compare makes NaN equal to NaN and tells 0.0 apart from -0.0, which matches the
        // doubleToLongBits values in hashCode, so equal points hash alike.
        if (Double.compare(latLng.lat, lat) != 0) {
            return false;
        }

        if (Double.compare(latLng.lng, lng) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(lat);
        // Each 64-bit pattern is folded into 32 bits by XORing its halves, and the two parts are
        // combined with the multiplier 31.
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Starting from a string makes the comma append as text rather than add to lat
        // numerically; lat 1.5 and lng 2.0 give 1.5,2.0.
        return "" + lat + ',' + lng;
    }
}
