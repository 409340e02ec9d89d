package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import air.byss.mobi.instafoodfree.R;

/**
 * Network and location provider state. initializeWithContext must run at process start.
 */
public final class NetworkUtils {
	private static Context mContext;

	public static void initializeWithContext(Context context) {
		Context applicationContext = context.getApplicationContext();
		mContext = (applicationContext != null) ? applicationContext : context;
	}

	public static boolean isOnline() {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * True when the GPS or the network location provider is switched on.
	 */
	public static boolean hasLocationProviderEnabled() {
		LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return false;
		}
		try {
			return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
					|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * When offline, shows the offline warning and returns true; returns false when online.
	 */
	public static boolean ifIsOfflineShowWarningMessage() {
		if (isOnline()) {
			return false;
		}
		DialogUtils.showToast(mContext,
				mContext.getString(R.string.not_available_in_offline_check_your_internet_connection));
		return true;
	}
}
