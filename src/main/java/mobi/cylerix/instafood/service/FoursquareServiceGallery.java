package mobi.cylerix.instafood.service;

import android.os.AsyncTask;

import mobi.cylerix.instafood.model.FoursquareModel;

/**
 * The venue search for one gallery item: the same search as FoursquareSkinService, into the
 * item's own model, then the listener on the main thread.
 */
public class FoursquareServiceGallery extends AsyncTask<Void, Void, Boolean> {

	public interface FoursquareGalleryListener {
		void onPostExecute();
	}

	private final double mLatitude;
	private final double mLongitude;
	private final FoursquareModel mModel;
	private FoursquareGalleryListener mListener;

	public FoursquareServiceGallery(double latitude, double longitude, FoursquareModel model,
			FoursquareGalleryListener listener) {
		mLatitude = latitude;
		mLongitude = longitude;
		mModel = model;
		mListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return FoursquareSkinService.searchVenues(mLatitude, mLongitude, mModel);
	}

	@Override
	protected void onPostExecute(Boolean hasResults) {
		if (mListener != null) {
			mListener.onPostExecute();
			mListener = null;
		}
	}
}
