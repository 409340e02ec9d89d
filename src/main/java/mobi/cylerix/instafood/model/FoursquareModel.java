package mobi.cylerix.instafood.model;

import mobi.cylerix.instafood.utils.MathHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Venues of one Foursquare search, as parallel arrays: name, category names (comma separated
 * when a venue has several), icon key and distance in metres from the searched point. The icon
 * key is the venue's group: "food", "nightlife" or "default". The arrays are null until a search
 * has answered, and empty when it found nothing.
 */
public class FoursquareModel {

	private static final String ICON_FOOD = "food";
	private static final String ICON_NIGHTLIFE = "nightlife";
	private static final String ICON_DEFAULT = "default";

	private String[] mNames;
	private String[] mCategoriesNames;
	private String[] mIcons;
	private int[] mDistances;
	private boolean mHasResults = false;

	public FoursquareModel() {
	}

	/**
	 * Reads a venue search reply (response.venues[]). Distances missing from the reply are
	 * measured from latitude, longitude. A null or unreadable reply clears the model.
	 * @return true when at least one venue was found.
	 */
	public synchronized boolean initializeWithFoursquare(JSONObject result, double latitude, double longitude) {
		String[] names = null;
		String[] categoriesNames = null;
		String[] icons = null;
		int[] distances = null;

		if (result != null) {
			try {
				JSONArray venues = result.getJSONObject("response").getJSONArray("venues");
				int length = venues.length();
				names = new String[length];
				categoriesNames = new String[length];
				icons = new String[length];
				distances = new int[length];

				for (int i = 0; i < length; i++) {
					JSONObject venue = venues.getJSONObject(i);
					names[i] = venue.getString("name");

					JSONObject location = venue.optJSONObject("location");
					if (location != null && location.has("distance")) {
						distances[i] = location.getInt("distance");
					} else if (location != null && location.has("lat") && location.has("lng")) {
						distances[i] = (int) Math.round(MathHelper.calculateDistanceTo(latitude, longitude,
								location.getDouble("lat"), location.getDouble("lng")));
					} else {
						distances[i] = -1;
					}

					StringBuilder categories = new StringBuilder();
					String iconPrefix = "";
					JSONArray categoriesArray = venue.optJSONArray("categories");
					if (categoriesArray != null) {
						for (int j = 0; j < categoriesArray.length(); j++) {
							JSONObject category = categoriesArray.getJSONObject(j);
							if (categories.length() > 0) {
								categories.append(", ");
							}
							categories.append(category.optString("name"));
							if (j == 0 && category.optJSONObject("icon") != null) {
								iconPrefix = category.getJSONObject("icon").optString("prefix");
							}
						}
					}
					categoriesNames[i] = categories.toString();
					icons[i] = venue.has("group") ? venue.getString("group") : getGroupFromIcon(iconPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				names = null;
				categoriesNames = null;
				icons = null;
				distances = null;
			}
		}

		mNames = names;
		mCategoriesNames = categoriesNames;
		mIcons = icons;
		mDistances = distances;
		mHasResults = (names != null && names.length > 0);

		return mHasResults;
	}

	/**
	 * A category icon lies in a folder named after its group, e.g. ".../categories_v2/food/pizza_".
	 */
	private static String getGroupFromIcon(String iconPrefix) {
		if (iconPrefix.contains("/" + ICON_FOOD + "/")) {
			return ICON_FOOD;
		} else if (iconPrefix.contains("/" + ICON_NIGHTLIFE + "/")) {
			return ICON_NIGHTLIFE;
		}
		return ICON_DEFAULT;
	}

	public synchronized boolean hasResults() {
		return mHasResults;
	}

	public synchronized String[] getFoursquareName() {
		return mNames;
	}

	public synchronized String[] getFoursquareCategoriesName() {
		return mCategoriesNames;
	}

	public synchronized String[] getFoursquareIcons() {
		return mIcons;
	}

	/**
	 * Metres from the searched point; -1 when the reply gave no position.
	 */
	public synchronized int[] getFoursquareDistance() {
		return mDistances;
	}

	public synchronized int getFoursquareIconsLength() {
		return (mIcons == null) ? 0 : mIcons.length;
	}
}
