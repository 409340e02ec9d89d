package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queue of picture shares made while offline, kept as a JSON array in a private
 * SharedPreferences file named after this class, for OfflineActionManager to replay.
 * initializeWithContext must run at process start.
 */
public final class OfflineUtils {
	private static final String TAG = OfflineUtils.class.getSimpleName();
	private static final String STORAGE_NAME = OfflineUtils.class.getName();
	private static final String KEY_OFFLINE_PICTURE_ACTIONS = "KEY_OFFLINE_PICTURE_ACTIONS";

	/**
	 * Keys of one queued action.
	 */
	public static final String KEY_PHOTO_PATH = "photoPath";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_SKIN_SET = "skinSet";
	public static final String KEY_SKIN = "skin";
	public static final String KEY_IS_SKIN_UP = "isSkinUp";
	public static final String KEY_SHARE_ACTION = "shareAction";
	public static final String KEY_MATRIX = "matrix";
	public static final String KEY_RECT = "rect";
	public static final String KEY_SCALE = "scale";

	private static Context mContext;

	public static void initializeWithContext(Context context) {
		Context applicationContext = context.getApplicationContext();
		mContext = (applicationContext != null) ? applicationContext : context;
	}

	/**
	 * Queues one picture share. shareAction is the label of Constants.getShareAction; matrix is
	 * the JSON array of the 9 crop matrix values, rect the JSON array left, top, right, bottom.
	 */
	public static synchronized void addOfflinePictureAction(String photoPath, double latitude, double longitude,
			int skinSet, int skin, boolean isSkinUp, String shareAction, String matrix, String rect, float scale) {
		try {
			JSONObject action = new JSONObject();
			action.put(KEY_PHOTO_PATH, photoPath);
			action.put(KEY_LATITUDE, latitude);
			action.put(KEY_LONGITUDE, longitude);
			action.put(KEY_SKIN_SET, skinSet);
			action.put(KEY_SKIN, skin);
			action.put(KEY_IS_SKIN_UP, isSkinUp);
			action.put(KEY_SHARE_ACTION, shareAction);
			action.put(KEY_MATRIX, new JSONArray(matrix));
			action.put(KEY_RECT, new JSONArray(rect));
			action.put(KEY_SCALE, (double) scale);

			JSONArray actions = getOfflinePictureActions();
			actions.put(action);
			getSharedPreferences().edit().putString(KEY_OFFLINE_PICTURE_ACTIONS, actions.toString()).commit();
		} catch (JSONException e) {
			Log.e(TAG, "addOfflinePictureAction(): " + e);
		}
	}

	/**
	 * The queued actions, oldest first (an empty array when none).
	 */
	public static synchronized JSONArray getOfflinePictureActions() {
		try {
			return new JSONArray(getSharedPreferences().getString(KEY_OFFLINE_PICTURE_ACTIONS, "[]"));
		} catch (JSONException e) {
			Log.e(TAG, "getOfflinePictureActions(): " + e);
			return new JSONArray();
		}
	}

	public static synchronized void clearOfflinePictureActions() {
		getSharedPreferences().edit().remove(KEY_OFFLINE_PICTURE_ACTIONS).commit();
	}

	private static SharedPreferences getSharedPreferences() {
		return mContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
	}
}
