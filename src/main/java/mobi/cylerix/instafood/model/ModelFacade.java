package mobi.cylerix.instafood.model;

import com.facebook.model.GraphPlace;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The app-wide models: the current place, the venues near it (Foursquare, Facebook, Google
 * search), the clock, a copy of the place kept while an imported picture shows its own place,
 * and the date an imported picture brings for the next skins.
 */
public final class ModelFacade {

	private static final LocalizationModel mLocalizationModel = new LocalizationModel();
	private static final FoursquareModel mFoursquareModel = new FoursquareModel();
	private static final FacebookVenuesModel mFacebookVenuesModel = new FacebookVenuesModel();
	private static final GoogleVenuesModel mGoogleVenuesModel = new GoogleVenuesModel();
	private static final TimerModel mTimerModel = new TimerModel();

	private static LocalizationModel mCachedLocalizationModel;
	private static Date mTodayDate;

	private ModelFacade() {
	}

	public static LocalizationModel getLocalizationModel() {
		return mLocalizationModel;
	}

	public static FoursquareModel getFoursquareModel() {
		return mFoursquareModel;
	}

	public static FacebookVenuesModel getFacebookVenuesModel() {
		return mFacebookVenuesModel;
	}

	public static GoogleVenuesModel getGoogleVenuesModel() {
		return mGoogleVenuesModel;
	}

	public static TimerModel getTimerModel() {
		return mTimerModel;
	}

	/**
	 * The date the next skins show instead of now; null for now.
	 */
	public static synchronized void setTodayDate(Date date) {
		mTodayDate = date;
	}

	public static synchronized Date getTodayDate() {
		return mTodayDate;
	}

	/**
	 * Keeps a copy of the current place, to be brought back by restoreCachedLocalizationModel().
	 */
	public static synchronized void cacheLocalizationModel() {
		mCachedLocalizationModel = copyOf(mLocalizationModel);
	}

	public static synchronized boolean hasCachedLocalizationModel() {
		return mCachedLocalizationModel != null;
	}

	/**
	 * Copies the kept place back into the current model (the same object the skins hold) and
	 * forgets the copy.
	 */
	public static synchronized void restoreCachedLocalizationModel() {
		if (mCachedLocalizationModel != null) {
			mLocalizationModel.initializeWithModel(mCachedLocalizationModel);
			mLocalizationModel.setFoursquareIcon(mCachedLocalizationModel.mFoursquareIcon);
			mCachedLocalizationModel = null;
		}
	}

	/**
	 * Makes the current place a copy of model.
	 */
	public static void initializeLocationWithModel(LocalizationModel model) {
		mLocalizationModel.initializeWithModel(model);
	}

	/**
	 * Fills the Facebook venues model from a place search, with distances from the current place.
	 */
	public static void initializeFacebookVenuesModel(List<GraphPlace> places) {
		mFacebookVenuesModel.initializeWith(places,
				mLocalizationModel.getLatitude(), mLocalizationModel.getLongitude());
	}

	/**
	 * Fills the Google venues model from an autocomplete reply.
	 * @return true when there is at least one prediction.
	 */
	public static boolean initializeGoogleVenuesModel(JSONObject result) {
		return mGoogleVenuesModel.initializeWithGoogle(result);
	}

	/**
	 * clone() leaves out the Foursquare icon, which decides the category text the skins show, so
	 * the copy takes it too.
	 */
	private static LocalizationModel copyOf(LocalizationModel model) {
		LocalizationModel copy = model.clone();
		copy.setFoursquareIcon(model.mFoursquareIcon);
		return copy;
	}
}
