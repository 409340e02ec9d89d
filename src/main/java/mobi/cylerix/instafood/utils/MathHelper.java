package mobi.cylerix.instafood.utils;

/**
 * Distances on the earth's surface.
 */
public final class MathHelper {
	private static final double EARTH_RADIUS_METERS = 6371000;

	/**
	 * Great-circle (haversine) distance in metres between two points given in degrees.
	 */
	public static double calculateDistanceTo(double latitude1, double longitude1, double latitude2, double longitude2) {
		double deltaLatitude = Math.toRadians(latitude2 - latitude1);
		double deltaLongitude = Math.toRadians(longitude2 - longitude1);
		double a = Math.sin(deltaLatitude / 2) * Math.sin(deltaLatitude / 2)
				+ Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2))
				* Math.sin(deltaLongitude / 2) * Math.sin(deltaLongitude / 2);
		return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
