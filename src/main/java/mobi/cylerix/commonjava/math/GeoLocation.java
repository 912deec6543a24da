/*
 * Keeps latitude and longitude in radians, built from degrees by fromDegrees and read back in
 * degrees. boundingCoordinates derives a search box around the point from a distance and a sphere
 * radius.
 */
package mobi.cylerix.commonjava.math;

/**
 * A point on a sphere, kept in radians.
 */
public class GeoLocation
{
	private static final double MIN_LAT = Math.toRadians(-90d);
	private static final double MAX_LAT = Math.toRadians(90d);
	private static final double MIN_LON = Math.toRadians(-180d);
	private static final double MAX_LON = Math.toRadians(180d);

	private final double radLat;
	private final double radLon;

	private GeoLocation(double radLat, double radLon)
	{
		this.radLat = radLat;
		this.radLon = radLon;
	} // GeoLocation

	public static GeoLocation fromDegrees(double latitude, double longitude)
	{
		return new GeoLocation(Math.toRadians(latitude), Math.toRadians(longitude));
	} // fromDegrees

	public double getLatitudeInDegrees()
	{
		return Math.toDegrees(radLat);
	} // getLatitudeInDegrees

	public double getLongitudeInDegrees()
	{
		return Math.toDegrees(radLon);
	} // getLongitudeInDegrees

	/**
	 * The corners of the smallest box that holds every point within distance of this one, on a
	 * sphere of the given radius (same unit as distance): [0] the south-west corner, [1] the
	 * north-east corner. Near a pole the box spans all longitudes.
	 */
	public GeoLocation[] boundingCoordinates(double distance, double radius)
	{
		// Angular distance is distance over radius; for example, 1000 km on a radius of 6371 km is
		// about 0.157 radians.
		final double radDist = distance / radius;
		double minLat = radLat - radDist;
		double maxLat = radLat + radDist;
		double minLon;
		double maxLon;
		// This branch runs only when the box stays clear of both poles; otherwise the else branch
		// clamps latitude and spans every longitude.
		if (minLat > MIN_LAT && maxLat < MAX_LAT)
		{
			// The longitude half-width grows as 1/cos of latitude and is undefined at a pole,
			// which is why the pole case is handled separately.
			final double deltaLon = Math.asin(Math.sin(radDist) / Math.cos(radLat));
			minLon = radLon - deltaLon;
			// Wrapping across the 180-degree meridian can leave minLon greater than maxLon, and a
			// box like that has to be tested as two longitude ranges.
			if (minLon < MIN_LON)
				minLon += 2d * Math.PI;
			maxLon = radLon + deltaLon;
			if (maxLon > MAX_LON)
				maxLon -= 2d * Math.PI;
		}
		else
		{
			// Latitude is clamped at the pole, and the longitude range becomes the full -180 to
			// 180 degrees.
			minLat = Math.max(minLat, MIN_LAT);
			maxLat = Math.min(maxLat, MAX_LAT);
			minLon = MIN_LON;
			maxLon = MAX_LON;
		}
		return new GeoLocation[] {new GeoLocation(minLat, minLon), new GeoLocation(maxLat, maxLon)};
	} // boundingCoordinates
} // GeoLocation
