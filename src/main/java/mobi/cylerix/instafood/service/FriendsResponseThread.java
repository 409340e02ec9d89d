/*
 * Parses the friends query response off the UI thread and sorts each friend into the container
 * owned by FacebookService. App users, and friends present in the datasource's friend map, go into
 * mFriends through checkCity, with app users placed first; all other friends go into mInvite. A
 * response with no graph object schedules listFriends again, while a parsed one posts picture
 * loads back to the UI thread.
 */
package mobi.cylerix.instafood.service;

import air.byss.mobi.instafoodfree.R;

import android.app.Activity;

import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.util.HashMap;

import mobi.cylerix.instafood.model.FacebookFriendsModel;
import mobi.cylerix.instafood.utils.ResourcesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsResponseThread extends Thread {

	final Activity activity;
	final Response response;
	final FacebookService owner;

	FriendsResponseThread(FacebookService owner, Activity activity, Response response) {
		this.owner = owner;
		this.activity = activity;
		this.response = response;
	}

	public void run() {
		// Each id found in this map is removed after use, so a second row with the same id lands
		// in the invite list.
		HashMap<String, Boolean> facebook_friends = owner.mFragment.mDatasource.getAllFriendMap();
		GraphObject graphObject = response.getGraphObject();
		// A missing graph object means the request failed. The whole list is requested again on
		// the UI thread, up to 3 times. Nothing happens if the activity was gone when the request
		// was made.
		if (graphObject == null) {
			if (activity != null && owner.mListFriendsRetries++ < 3) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						owner.listFriends();
					}
				});
			}
		} else {
			JSONObject jsonObject = graphObject.getInnerJSONObject();
			try {
				JSONArray array = jsonObject.getJSONArray("data");

				for (int i = 0; i < array.length(); i++) {
					// is_app_user is compared as text, so only the value true makes a friend an
					// app user.
					Boolean isAppUser = (array.getJSONObject(i)
							.getString("is_app_user").equals("true")) ? true
							: false;
					String facebookId = array.getJSONObject(i).getString("uid");
					String facebookName = array.getJSONObject(i).getString(
							"name");
					String firstName = array.getJSONObject(i).getString(
							"first_name");

					String locationName = ResourcesUtils
							.getString(R.string.no_location);
					String locationCity = "";
					String locationCountry = "";
					// A missing location comes back as JSON null, whose text is null. Such friends
					// keep the no-location label with an empty city and country.
					if (!(array.getJSONObject(i).get("current_location")
							.toString().equals("null"))) {
						locationName = array.getJSONObject(i)
								.getJSONObject("current_location")
								.getString("name");
						locationCity = array.getJSONObject(i)
								.getJSONObject("current_location")
								.getString("city");
						locationCountry = array.getJSONObject(i)
								.getJSONObject("current_location")
								.getString("country");
					}

					// add friendship
					if ((isAppUser)) {
						owner.checkCity(facebookId, facebookName, firstName,
								locationName, locationCity,
								locationCountry,
								"", false);
					} else {
						Boolean isAdded = false;
						if (facebook_friends.get(facebookId) != null) {
							owner.checkCity(facebookId, facebookName,
									firstName, locationName,
									locationCity, locationCountry,
									"", true);
							isAdded = true;
							facebook_friends.remove(facebookId);
						}
						if (!isAdded) {
							owner.mFacebookCointaner.mInvite
									.add(new FacebookFriendsModel(facebookId,
											facebookName, firstName, false,
											locationName, locationCity,
											locationCountry,
											"",
											false));
						}
					}
				}

				// Skipped once release has interrupted this thread, or when the activity was
				// already gone when the request was made.
				if (!owner.mListFriendsThread.isInterrupted() && activity != null) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The rows' pictures load once the rows are sorted.
							for (FacebookFriendsModel friend : owner.mFacebookCointaner.mFriends) {
								owner.getFriendPicture(null, friend, friend.mFacebookId);
							}
							for (FacebookFriendsModel friend : owner.mFacebookCointaner.mInvite) {
								owner.getFriendPicture(null, friend, friend.mFacebookId);
							}
						}
					});

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
