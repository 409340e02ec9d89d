package mobi.cylerix.instafood.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Predictions of one Google place autocomplete reply: the text shown for each and the reference
 * that asks for its details.
 */
public class GoogleVenuesModel {

	private String[] mDescriptions = new String[0];
	private String[] mReferences = new String[0];

	/**
	 * Reads predictions[].description and .reference. A reply whose status is not OK, or that
	 * cannot be read, leaves no predictions.
	 * @return true when there is at least one prediction.
	 */
	public synchronized boolean initializeWithGoogle(JSONObject result) {
		String[] descriptions = new String[0];
		String[] references = new String[0];

		if (result != null) {
			try {
				if (result.getString("status").equals("OK")) {
					JSONArray predictions = result.getJSONArray("predictions");
					int length = predictions.length();
					descriptions = new String[length];
					references = new String[length];
					for (int i = 0; i < length; i++) {
						JSONObject prediction = predictions.getJSONObject(i);
						descriptions[i] = prediction.getString("description");
						references[i] = prediction.getString("reference");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				descriptions = new String[0];
				references = new String[0];
			}
		}

		mDescriptions = descriptions;
		mReferences = references;

		return descriptions.length > 0;
	}

	public synchronized boolean hasResults() {
		return mDescriptions.length > 0;
	}

	public synchronized String[] getDescription() {
		return mDescriptions;
	}

	/**
	 * Parallel to getDescription(): the reference to pass to NetworkController.getDetailsForPlace.
	 */
	public synchronized String[] getReference() {
		return mReferences;
	}
}
