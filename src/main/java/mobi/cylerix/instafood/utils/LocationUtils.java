package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * Last known position across the location providers.
 */
public final class LocationUtils {
	private static final String TAG = LocationUtils.class.getSimpleName();

	/**
	 * The newest last-known fix of all providers, or null when none has one.
	 */
	public static Location getLastKnownLocation(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return null;
		}
		Location best = null;
		for (String provider : locationManager.getProviders(false)) {
			try {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (Exception e) {
				Log.e(TAG, "getLastKnownLocation(" + provider + "): " + e);
			}
		}
		return best;
	}
}
