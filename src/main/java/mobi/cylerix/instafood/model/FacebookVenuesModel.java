package mobi.cylerix.instafood.model;

import com.facebook.model.GraphLocation;
import com.facebook.model.GraphPlace;

import java.util.List;
import java.util.Locale;

import mobi.cylerix.instafood.utils.MathHelper;

/**
 * Facebook places near the user, as parallel arrays: id, name, category, icon key ("food",
 * "nightlife" or "default", as for Foursquare venues) and distance in metres from the current
 * point. The id of the place the user picked is kept for the photo upload.
 */
public class FacebookVenuesModel {

	private static final String[] FOOD_WORDS = { "restaurant", "caf", "food", "bakery", "pizza" };
	private static final String[] NIGHTLIFE_WORDS = { "bar", "pub", "club", "night" };

	private static String mFacebookSelectPlace = "";

	private String[] mIds;
	private String[] mNames;
	private String[] mCategoriesNames;
	private String[] mIcons;
	private int[] mDistances;
	private boolean mHasResults = false;

	/**
	 * The id of the picked Facebook place, "" when none is picked.
	 */
	public static String getFacebookSelectPlace() {
		return mFacebookSelectPlace;
	}

	/**
	 * null or "" forgets the picked place.
	 */
	public static void setFacebookSelectPlace(String placeId) {
		mFacebookSelectPlace = (placeId == null) ? "" : placeId;
	}

	/**
	 * Distances are measured from latitude, longitude; -1 for a place without a position.
	 */
	public synchronized void initializeWith(List<GraphPlace> places, double latitude, double longitude) {
		int length = (places == null) ? 0 : places.size();
		mIds = new String[length];
		mNames = new String[length];
		mCategoriesNames = new String[length];
		mIcons = new String[length];
		mDistances = new int[length];

		for (int i = 0; i < length; i++) {
			GraphPlace place = places.get(i);
			String category = (place.getCategory() == null) ? "" : place.getCategory();

			mIds[i] = place.getId();
			mNames[i] = place.getName();
			mCategoriesNames[i] = category;
			mIcons[i] = getIconFromCategory(category);

			GraphLocation location = place.getLocation();
			if (location != null && !Double.isNaN(location.getLatitude()) && !Double.isNaN(location.getLongitude())) {
				mDistances[i] = (int) Math.round(MathHelper.calculateDistanceTo(latitude, longitude,
						location.getLatitude(), location.getLongitude()));
			} else {
				mDistances[i] = -1;
			}
		}

		mHasResults = length > 0;
	}

	private static String getIconFromCategory(String category) {
		String text = category.toLowerCase(Locale.ENGLISH);
		for (String word : FOOD_WORDS) {
			if (text.contains(word)) {
				return "food";
			}
		}
		for (String word : NIGHTLIFE_WORDS) {
			if (text.contains(word)) {
				return "nightlife";
			}
		}
		return "default";
	}

	public synchronized boolean hasResults() {
		return mHasResults;
	}

	public synchronized String[] getFacebookId() {
		return mIds;
	}

	public synchronized String[] getFacebookName() {
		return mNames;
	}

	public synchronized String[] getFacebookCategoriesName() {
		return mCategoriesNames;
	}

	public synchronized String[] getFacebookIcons() {
		return mIcons;
	}

	/**
	 * Metres from the current point; -1 when the place has no position.
	 */
	public synchronized int[] getFacebookDistance() {
		return mDistances;
	}
}
