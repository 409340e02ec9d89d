package mobi.cylerix.instafood.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.text.DateFormat;
import java.util.Date;

import mobi.cylerix.instafood.managers.BroadcastManager;

/**
 * Follows the enabled location providers (GPS and network) while it runs, and sends each fix
 * through BroadcastManager as "fused.location.received" with the extras "LOCATION" (the
 * Location) and "TIME" (when it was taken, as text). GPSLocationListener starts and stops it.
 */
public class FusedLocationService extends Service implements LocationListener {

	private static final String TAG = FusedLocationService.class.getSimpleName();

	private static final String ACTION_LOCATION_RECEIVED = "fused.location.received";

	private static final long MIN_TIME = 1000;

	private LocationManager mLocationManager;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (mLocationManager == null) {
			mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			requestUpdates(LocationManager.GPS_PROVIDER);
			requestUpdates(LocationManager.NETWORK_PROVIDER);
		}
		return START_NOT_STICKY;
	}

	private void requestUpdates(String provider) {
		try {
			if (mLocationManager != null && mLocationManager.isProviderEnabled(provider)) {
				mLocationManager.requestLocationUpdates(provider, MIN_TIME, 0, this, Looper.getMainLooper());
			}
		} catch (Exception e) {
			// No permission or no such provider on this device.
			Log.w(TAG, provider + ": " + e);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			Intent intent = new Intent(ACTION_LOCATION_RECEIVED);
			intent.putExtra("LOCATION", location);
			intent.putExtra("TIME", DateFormat.getDateTimeInstance().format(new Date(location.getTime())));
			BroadcastManager.sendBroadcast(intent);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Fixes are what counts; status changes need nothing.
	}

	@Override
	public void onProviderEnabled(String provider) {
		requestUpdates(provider);
	}

	@Override
	public void onProviderDisabled(String provider) {
		// The other provider, if on, goes on sending fixes.
	}

	@Override
	public void onDestroy() {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(this);
			mLocationManager = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
