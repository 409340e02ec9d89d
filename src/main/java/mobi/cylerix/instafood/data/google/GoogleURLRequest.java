package mobi.cylerix.instafood.data.google;

import android.net.Uri;

/**
 * Web addresses of the Google Play store, used when no store app can open a market:// link.
 */
public final class GoogleURLRequest {
	private static final String GOOGLE_PLAY_URL = "https://play.google.com/store/";
	private static final String PUBLISHER = "byss mobile";

	private GoogleURLRequest() {
	}

	/**
	 * The store page of the application with the given package name.
	 */
	public static String getGooglePlayApplicationRequest(String packageName) {
		return GOOGLE_PLAY_URL + "apps/details?id=" + Uri.encode(packageName);
	}

	/**
	 * The store search listing the publisher's applications.
	 */
	public static String getGooglePlayByssMobileApplications() {
		return GOOGLE_PLAY_URL + "search?q=" + Uri.encode("pub:" + PUBLISHER) + "&c=apps";
	}
}
