package mobi.cylerix.instafood.controllers;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import mobi.cylerix.instafood.events.OfflineModeEvent;
import mobi.cylerix.instafood.managers.BroadcastManager;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.service.GPSLocationListener;
import mobi.cylerix.instafood.service.NetworkService;
import mobi.cylerix.instafood.settings.Settings;

import org.json.JSONObject;

/**
 * The place pipeline of the app: a location fix (through GPSLocationListener), its reverse
 * geocode and elevation into ModelFacade's LocalizationModel, and the details of a place picked
 * from the Google search. The web requests run one after another on a worker thread; the
 * listener is called on the main thread. initializeWithContext must run at process start.
 */
public final class NetworkController {

	private static final String TAG = NetworkController.class.getSimpleName();

	/**
	 * Callbacks of the pipeline, all on the main thread.
	 */
	public interface NetworkListener {
		void onLocationStarted();
		/**
		 * success false: no fix could be had.
		 */
		void onLocationComplete(boolean isFirstStart, boolean success);
		void onLocationRefresh();
		void onGeocodeStarted();
		void onGeocodeComplete(boolean success);
		void onGetDetailsForPlaceComplete(boolean success);
	}

	private static Context mContext;
	private static NetworkListener mListener;
	private static GPSLocationListener mGPSLocationListener;
	private static Location mLocation;
	/**
	 * False while the place comes from imported media: live fixes are then dropped.
	 */
	private static boolean mIsGPSEnabled = true;
	private static boolean mIsPaused = false;
	private static Handler mMainHandler;

	private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, TAG);
			thread.setDaemon(true);
			return thread;
		}
	});

	private static final GPSLocationListener.LocationProviderListener mLocationProviderListener =
			new GPSLocationListener.LocationProviderListener() {

		@Override
		public void onLocationStarted() {
			if (mListener != null) {
				mListener.onLocationStarted();
			}
		}

		@Override
		public void onLocationChanged(boolean firstRun, Location location) {
			if (!mIsGPSEnabled) {
				return;
			}

			if (location == null) {
				if (mListener != null) {
					mListener.onLocationComplete(firstRun, false);
				}
			} else {
				mLocation = location;
				if (mListener != null) {
					mListener.onLocationComplete(firstRun, true);
				}
				getGeocodeFromLocation(location);
			}
		}
	};

	private NetworkController() {
	}

	public static void initializeWithContext(Context context) {
		Context applicationContext = context.getApplicationContext();
		mContext = (applicationContext != null) ? applicationContext : context;
	}

	public static void setListener(NetworkListener listener) {
		mListener = listener;
	}

	/**
	 * Looks for a location fix; the fix is then geocoded. Call it on the main thread.
	 */
	public static void getLocation() {
		if (mContext == null) {
			Log.w(TAG, "NetworkController.initializeWithContext was not called");
			return;
		}

		if (mGPSLocationListener == null) {
			mGPSLocationListener = new GPSLocationListener(mContext, mLocationProviderListener);
		} else {
			if (mListener != null) {
				mListener.onLocationRefresh();
			}
			// The search is armed again even when refresh() reports no fused service, so the
			// start is shown either way.
			if (!mGPSLocationListener.refresh(true) && mListener != null) {
				mListener.onLocationStarted();
			}
		}
	}

	/**
	 * True once a fix has been found.
	 */
	public static boolean hasLocation() {
		return mLocation != null;
	}

	/**
	 * Geocodes the point into the LocalizationModel (city, country, street, province, the
	 * Foursquare place, elevation), then onGeocodeComplete. A failed request keeps the previous
	 * place.
	 */
	public static void getGeocodeFromLocation(Location location) {
		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();

		if (mListener != null) {
			mListener.onGeocodeStarted();
		}

		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final boolean success = geocode(ModelFacade.getLocalizationModel(), latitude, longitude);
				postToMainThread(new Runnable() {
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onGeocodeComplete(success);
						}
						// Place data again: offline mode's "no data" state ends.
						if (success && Settings.isOfflineModeEnabled()) {
							BroadcastManager.sendBroadcast(new OfflineModeEvent(false));
						}
					}
				});
			}
		});
	}

	/**
	 * Asks Google for the details of a place picked from the search, then geocodes the place's
	 * point into the LocalizationModel, so the skins show that place; then
	 * onGetDetailsForPlaceComplete.
	 */
	public static void getDetailsForPlace(final String reference) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				LocalizationModel model = ModelFacade.getLocalizationModel();
				boolean success = false;
				try {
					JSONObject details = NetworkService.getJSONFromURL(Settings.url(
							"https://maps.googleapis.com/maps/api/place/details/json?reference="
							+ URLEncoder.encode(reference, "UTF-8")
							+ "&language=" + Settings.getLanguage()), true,
							"maps.googleapis.com/maps/api/place/details", true, -1);
					success = model.initializeWithGooglePlaceDetails(details)
							&& geocode(model, model.getGoogleLatitude(), model.getGoogleLongitude());
				} catch (Exception e) {
					Log.w(TAG, "getDetailsForPlace: " + e);
				}

				final boolean result = success;
				postToMainThread(new Runnable() {
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onGetDetailsForPlaceComplete(result);
						}
					}
				});
			}
		});
	}

	/**
	 * A synchronous Google reverse geocode (call it from a worker thread).
	 * @return the answer, or null when the request failed.
	 */
	public static JSONObject getJsonFromLocationGoogle(float latitude, float longitude) {
		return requestGeocode(latitude, longitude);
	}

	/**
	 * false while a picture brings its own place: fixes found meanwhile are dropped.
	 */
	public static void setIsGPSEnabled(boolean isGPSEnabled) {
		mIsGPSEnabled = isGPSEnabled;
	}

	/**
	 * Stops the location updates and the pending fallback.
	 */
	public static void onPause() {
		if (mGPSLocationListener != null) {
			mIsPaused = true;
			mGPSLocationListener.onGpsDisabled();
		}
	}

	/**
	 * After onPause: restarts a search that was cut short, or the location updates.
	 */
	public static void onResume() {
		if (mGPSLocationListener != null && mIsPaused) {
			mIsPaused = false;
			if (mLocation == null) {
				getLocation();
			} else {
				mGPSLocationListener.onGpsEnabled();
			}
		}
	}

	public static void release() {
		if (mGPSLocationListener != null) {
			mGPSLocationListener.release();
			mGPSLocationListener = null;
		}
		mListener = null;
		mLocation = null;
		mIsPaused = false;
	}

	/**
	 * Reverse geocode and elevation of the point into model. Runs on the worker thread.
	 */
	private static boolean geocode(LocalizationModel model, double latitude, double longitude) {
		JSONObject result = requestGeocode(latitude, longitude);
		if (result == null) {
			return false;
		}

		model.setLatitude(latitude);
		model.setLongitude(longitude);
		boolean success = model.initializeWithGoogle(result);

		if (success) {
			model.initializeWithGoogleMapsElevation(NetworkService.getJSONFromURL(Settings.url(
					"https://maps.googleapis.com/maps/api/elevation/json?locations="
					+ formatPoint(latitude, longitude)), true,
					"maps.googleapis.com/maps/api/elevation", true, -1));
		}

		return success;
	}

	private static JSONObject requestGeocode(double latitude, double longitude) {
		return NetworkService.getJSONFromURL(Settings.url(
				"https://maps.googleapis.com/maps/api/geocode/json?latlng="
				+ formatPoint(latitude, longitude)
				+ "&language=" + Settings.getLanguage() + "&sensor=true"), true,
				"maps.googleapis.com/maps/api/geocode", true, -1);
	}

	private static String formatPoint(double latitude, double longitude) {
		return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
	}

	private static synchronized void postToMainThread(Runnable runnable) {
		if (mMainHandler == null) {
			mMainHandler = new Handler(Looper.getMainLooper());
		}
		mMainHandler.post(runnable);
	}
}
