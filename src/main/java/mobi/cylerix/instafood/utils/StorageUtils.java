/*
 * Saves and reads back a few app values in one private SharedPreferences file named after this
 * class: the path and URI of the picked gallery photo and video, plus a place and a category
 * string. Every method reaches the file through the static Context, so initializeWithContext must
 * run before any store or get call. Each store method writes one key and calls commit. Each getter
 * reads the same key back. Files and URIs are kept as strings (the absolute path, or toString) and
 * rebuilt when read.
 */
package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

public final class StorageUtils {
	/**
	 * Constants
	 */
	private static final String STORAGE_NAME = StorageUtils.class.getName();

	private static final String KEY_PHOTO_GALLERY_FILE = "KEY_PHOTO_GALLERY_FILE";
	private static final String KEY_PHOTO_GALLERY_URI = "KEY_PHOTO_GALLERY_URI";

	private static final String KEY_VIDEO_GALLERY_URI = "KEY_VIDEO_GALLERY_URI";
	private static final String KEY_VIDEO_GALLERY_FILE = "KEY_VIDEO_GALLERY_FILE";

	private static final String KEY_FOURSQUARE_PLACE = "KEY_FOURSQUARE_PLACE";
	private static final String KEY_FOURSQUARE_CATEGORY = "KEY_FOURSQUARE_CATEGORY";

	/**
	 * Members
	 */
	private static Context mContext;

	/**
	 * The context is held statically until this is called again, so any Activity passed here stays
	 * referenced for that long.
	 */
	public static void initializeWithContext(Context context) {
		mContext = context;
	}

	public static void storePhotoGalleryFile(File file) {
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_PHOTO_GALLERY_FILE, file.getAbsolutePath());
		// commit writes to disk synchronously before returning; its boolean success result is
		// ignored.
		editor.commit();
	}

	public static void storePhotoGalleryUri(Uri uri) {
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_PHOTO_GALLERY_URI, uri.toString());
		editor.commit();
	}

	public static void storeVideoGalleryUri(Uri uri) {
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_VIDEO_GALLERY_URI, uri.toString());
		editor.commit();
	}

	public static File getStoredPhotoGalleryFile() {
		SharedPreferences preferences = getSharedPreferences();
		return new File(preferences.getString(KEY_PHOTO_GALLERY_FILE, null));
	}

	public static Uri getStoredPhotoGalleryUri() {
		SharedPreferences preferences = getSharedPreferences();
		String uriString = preferences.getString(KEY_PHOTO_GALLERY_URI, null);

		// A missing key gives null instead of an empty parsed Uri, so callers can test whether a
		// URI was ever stored.
		return uriString != null ? Uri.parse(uriString) : null;
	}

	public static Uri getStoredVideoGalleryUri() {
		SharedPreferences preferences = getSharedPreferences();
		String uriString = preferences.getString(KEY_VIDEO_GALLERY_URI, null);

		return uriString != null ? Uri.parse(uriString) : null;
	}

	public static void storeVideoGalleryFile(File file) {
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_VIDEO_GALLERY_FILE, file.getAbsolutePath());
		editor.commit();
	}

	public static File getStoredVideoGalleryFile() {
		SharedPreferences preferences = getSharedPreferences();
		return new File(preferences.getString(KEY_VIDEO_GALLERY_FILE, null));
	}

	public static void storeFoursquarePlace(String place) {
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_FOURSQUARE_PLACE, place);
		editor.commit();
	}

	public static String getStoredFoursquarePlace() {
		SharedPreferences preferences = getSharedPreferences();
		// Returns "-" when no place was ever stored, so callers always get a displayable string
		// rather than null.
		return preferences.getString(KEY_FOURSQUARE_PLACE, "-");
	}

	public static void storeFoursquareCategory(String category) {
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_FOURSQUARE_CATEGORY, category);
		editor.commit();
	}

	public static String getStoredFoursquareCategory() {
		SharedPreferences preferences = getSharedPreferences();
		return preferences.getString(KEY_FOURSQUARE_CATEGORY, "-");
	}

	/**
	 * Precondition: initializeWithContext has run, otherwise mContext is null and this throws
	 * NullPointerException for every store and get.
	 */
	private static SharedPreferences getSharedPreferences() {
		// Only this app can read the file.
		return mContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
	}

}
