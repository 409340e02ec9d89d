package mobi.cylerix.instafood.service;

import android.os.AsyncTask;

import java.util.Locale;

import mobi.cylerix.instafood.model.FoursquareModel;
import mobi.cylerix.instafood.settings.Settings;

import org.json.JSONObject;

/**
 * Searches the Foursquare venues near a point into a FoursquareModel, then tells the listener on
 * the main thread (whether or not venues were found; the model says).
 */
public class FoursquareSkinService extends AsyncTask<Void, Void, Boolean> {

	public interface FoursquareSkinListener {
		void onPostExecute();
	}

	/**
	 * Venues asked for per search.
	 */
	private static final int LIMIT = 30;

	private final double mLatitude;
	private final double mLongitude;
	private final FoursquareModel mModel;
	private FoursquareSkinListener mListener;

	public FoursquareSkinService(double latitude, double longitude, FoursquareModel model,
			FoursquareSkinListener listener) {
		mLatitude = latitude;
		mLongitude = longitude;
		mModel = model;
		mListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return searchVenues(mLatitude, mLongitude, mModel);
	}

	@Override
	protected void onPostExecute(Boolean hasResults) {
		if (mListener != null) {
			mListener.onPostExecute();
			mListener = null;
		}
	}

	/**
	 * A synchronous venue search near the point into model (cleared when the search fails).
	 * The client id and secret are placeholders for the app's own keys.
	 * @return true when venues were found.
	 */
	static boolean searchVenues(double latitude, double longitude, FoursquareModel model) {
		String url = Settings.url("https://api.foursquare.com/v2/venues/search?ll="
				+ String.format(Locale.US, "%.6f,%.6f", latitude, longitude)
				+ "&limit=" + LIMIT
				+ "&client_id=YOUR_FOURSQUARE_CLIENT_ID&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET&v=20140601");
		JSONObject result = NetworkService.getJSONFromURL(url, true, "api.foursquare.com/v2/venues/search", true, -1);

		return model.initializeWithFoursquare(result, latitude, longitude);
	}
}
