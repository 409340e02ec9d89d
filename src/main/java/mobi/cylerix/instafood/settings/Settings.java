package mobi.cylerix.instafood.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import mobi.cylerix.instafood.utils.ParseLanguage;

/**
 * The user's settings and the app's remembered values, kept in one private SharedPreferences
 * file named after this class. initializeWithContext must run at process start, before any
 * other call.
 *
 * This is the free build: APK_VERSION is 2 (1 would be the paid build) and nothing changes it.
 */
public final class Settings {
	/**
	 * Constants
	 */
	public static final int APK_VERSION = 2;

	private static final String STORAGE_NAME = Settings.class.getName();

	private static final String KEY_API_BASE = "api_base";
	private static final String KEY_LAST_SKIN_SET = "last_skin_set";
	private static final String KEY_OVERLAY_LOGO = "overlay_logo";
	private static final String KEY_TIMESTAMP = "timestamp";
	private static final String KEY_HASHTAG_MODE_BASIC = "hashtag_mode_basic";
	private static final String KEY_HASHTAG_BASIC = "hashtag_basic";
	private static final String KEY_HASHTAG_ADVANCED = "hashtag_advanced";
	private static final String KEY_HASHTAG_DATE = "hashtag_date";
	private static final String KEY_ONLY_ENGLISH_NAME = "only_english_name";
	private static final String KEY_LANGUAGE = "language";
	private static final String KEY_SAVE_SHARE_PHOTO = "save_share_photo";
	private static final String KEY_SAVE_ORIGINAL_VIDEO = "save_original_video";
	private static final String KEY_OFFLINE_MODE = "offline_mode";
	private static final String KEY_SUBSCRIBE_WHATS_NEW = "subscribe_whats_new";
	private static final String KEY_SUBSCRIBE_INSTAWEATHER = "subscribe_instaweather";
	private static final String KEY_UNITS_METRIC = "units_metric";
	private static final String KEY_LOCATION_CHANGED_DURING_IMPORT = "location_changed_during_import";
	private static final String KEY_WHATS_NEW_HEADER = "whats_new_header";
	private static final String KEY_SHARE_COUNTER = "share_counter_";

	private static final String WHATS_NEW_PAGE = "http://cdn.example/whatsnew/instafood.html";

	/**
	 * Members
	 */
	private static Context mContext;

	private Settings() {
	}

	/**
	 * Keeps the application context for every later call.
	 */
	public static void initializeWithContext(Context context) {
		Context applicationContext = context.getApplicationContext();
		mContext = (applicationContext != null) ? applicationContext : context;
	}

	/**
	 * A persistent share counter of one share target. Each increment is stored at once.
	 */
	public static final class ShareCounter {
		private final String mKey;

		ShareCounter(String name) {
			mKey = KEY_SHARE_COUNTER + name;
		}

		public void increment() {
			putInt(mKey, getValue() + 1);
		}

		public int getValue() {
			return getSharedPreferences().getInt(mKey, 0);
		}
	}

	// version

	public static boolean isVersionFree() {
		return APK_VERSION == 2;
	}

	public static boolean isVersionPro() {
		return APK_VERSION == 1;
	}

	// web API base

	/**
	 * Returns realUrl unchanged, unless an API base (such as "http://127.0.0.1:8089") is set:
	 * then the scheme and host of realUrl are replaced by it, and the path and query are kept.
	 */
	public static String url(String realUrl) {
		if (realUrl == null || mContext == null) {
			return realUrl;
		}

		String base = getSharedPreferences().getString(KEY_API_BASE, "");
		if (base.length() == 0) {
			return realUrl;
		}

		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}

		int hostStart = realUrl.indexOf("://");
		if (hostStart < 0) {
			return realUrl;
		}

		int pathStart = realUrl.indexOf('/', hostStart + 3);
		return (pathStart < 0) ? base : base + realUrl.substring(pathStart);
	}

	/**
	 * null or "" goes back to the real hosts.
	 */
	public static void setApiBase(String base) {
		putString(KEY_API_BASE, (base == null) ? "" : base);
	}

	public static String getWhatNewPage() {
		return url(WHATS_NEW_PAGE);
	}

	/**
	 * The Last-Modified header line of the what's new page seen last, "" before the first.
	 */
	public static String getWhatsNewHeader() {
		return getSharedPreferences().getString(KEY_WHATS_NEW_HEADER, "");
	}

	public static void setWhatsNewHeader(String header) {
		putString(KEY_WHATS_NEW_HEADER, (header == null) ? "" : header);
	}

	// skins

	/**
	 * 0 to 5, 0 until a set is chosen.
	 */
	public static int getLastSkinSet() {
		return getSharedPreferences().getInt(KEY_LAST_SKIN_SET, 0);
	}

	public static void setLastSkinSet(int skinSet) {
		putInt(KEY_LAST_SKIN_SET, skinSet);
	}

	/**
	 * Records that the skin stored under key (e.g. "name_skin_" + name) was unlocked by sharing.
	 */
	public static void unlockSkin(String key) {
		putBoolean(key, true);
	}

	public static boolean checkUnlockSkin(String key) {
		return getSharedPreferences().getBoolean(key, false);
	}

	public static boolean hasOverlayLogo() {
		return getSharedPreferences().getBoolean(KEY_OVERLAY_LOGO, true);
	}

	public static void setHasOverlayLogo(boolean hasOverlayLogo) {
		putBoolean(KEY_OVERLAY_LOGO, hasOverlayLogo);
	}

	public static boolean hasTimestamp() {
		return getSharedPreferences().getBoolean(KEY_TIMESTAMP, true);
	}

	public static void setHasTimestamp(boolean hasTimestamp) {
		putBoolean(KEY_TIMESTAMP, hasTimestamp);
	}

	public static boolean isUnitsMetric() {
		return getSharedPreferences().getBoolean(KEY_UNITS_METRIC, true);
	}

	public static void setUnitsMetric(boolean isUnitsMetric) {
		putBoolean(KEY_UNITS_METRIC, isUnitsMetric);
	}

	// hashtags

	public static boolean hasHashtagModeBasic() {
		return getSharedPreferences().getBoolean(KEY_HASHTAG_MODE_BASIC, true);
	}

	public static void sethasHashtagModeBasic(boolean hasHashtagModeBasic) {
		putBoolean(KEY_HASHTAG_MODE_BASIC, hasHashtagModeBasic);
	}

	public static String getHashtagBasic() {
		return getSharedPreferences().getString(KEY_HASHTAG_BASIC, "");
	}

	public static void setHashtagBasic(String hashtags) {
		putString(KEY_HASHTAG_BASIC, (hashtags == null) ? "" : hashtags);
	}

	public static String getHashtagAdvanced() {
		return getSharedPreferences().getString(KEY_HASHTAG_ADVANCED, "");
	}

	public static void setHashtagAdvanced(String hashtags) {
		putString(KEY_HASHTAG_ADVANCED, (hashtags == null) ? "" : hashtags);
	}

	/**
	 * "dayOfYear year" of the last hashtag download, "" before the first.
	 */
	public static String getHashtagDate() {
		return getSharedPreferences().getString(KEY_HASHTAG_DATE, "");
	}

	public static void setHashtagDate(String date) {
		putString(KEY_HASHTAG_DATE, (date == null) ? "" : date);
	}

	// language

	public static boolean isOnlyEnglishName() {
		return getSharedPreferences().getBoolean(KEY_ONLY_ENGLISH_NAME, false);
	}

	public static void setOnlyEnglishName(boolean isOnlyEnglishName) {
		putBoolean(KEY_ONLY_ENGLISH_NAME, isOnlyEnglishName);
	}

	/**
	 * The language code place names are asked in: English when only English names are wanted,
	 * else the device language.
	 */
	public static String getLanguage() {
		return isOnlyEnglishName() ? Locale.ENGLISH.getLanguage() : ParseLanguage.getLanguage();
	}

	/**
	 * Returns false when getLanguage() differs from the language in force at the previous check
	 * (the device language before the first), so names must be fetched again; remembers it.
	 */
	public static boolean checkLanguage() {
		String language = getLanguage();
		String lastLanguage = getSharedPreferences().getString(KEY_LANGUAGE,
				ParseLanguage.getLanguage());
		putString(KEY_LANGUAGE, language);
		return language.equals(lastLanguage);
	}

	// sharing and saving

	public static boolean canSaveSharePhoto() {
		return getSharedPreferences().getBoolean(KEY_SAVE_SHARE_PHOTO, false);
	}

	public static void setCanSaveSharePhoto(boolean canSaveSharePhoto) {
		putBoolean(KEY_SAVE_SHARE_PHOTO, canSaveSharePhoto);
	}

	public static boolean canSaveOriginalVideo() {
		return getSharedPreferences().getBoolean(KEY_SAVE_ORIGINAL_VIDEO, false);
	}

	public static void setCanSaveOriginalVideo(boolean canSaveOriginalVideo) {
		putBoolean(KEY_SAVE_ORIGINAL_VIDEO, canSaveOriginalVideo);
	}

	public static ShareCounter getShareCounterMain() {
		return new ShareCounter("main");
	}

	public static ShareCounter getShareCounterFacebook() {
		return new ShareCounter("facebook");
	}

	public static ShareCounter getShareCounterTwitter() {
		return new ShareCounter("twitter");
	}

	public static ShareCounter getShareCounterInstagram() {
		return new ShareCounter("instagram");
	}

	public static ShareCounter getShareCounterMMS() {
		return new ShareCounter("mms");
	}

	public static ShareCounter getShareCounterGooglePlus() {
		return new ShareCounter("google_plus");
	}

	public static ShareCounter getShareCounterWhatsApp() {
		return new ShareCounter("whatsapp");
	}

	public static ShareCounter getShareCounterGallery() {
		return new ShareCounter("gallery");
	}

	public static ShareCounter getShareCounterFlickr() {
		return new ShareCounter("flickr");
	}

	public static ShareCounter getShareCounterMail() {
		return new ShareCounter("mail");
	}

	public static ShareCounter getShareCounterFoursquare() {
		return new ShareCounter("foursquare");
	}

	public static ShareCounter getShareCounterWeiboSina() {
		return new ShareCounter("weibo_sina");
	}

	public static ShareCounter getShareCounterWeiboTc() {
		return new ShareCounter("weibo_tc");
	}

	// offline mode and import

	public static boolean isOfflineModeEnabled() {
		return getSharedPreferences().getBoolean(KEY_OFFLINE_MODE, false);
	}

	public static void setOfflineModeEnabled(boolean isOfflineModeEnabled) {
		putBoolean(KEY_OFFLINE_MODE, isOfflineModeEnabled);
	}

	/**
	 * True while the location shown was taken from an imported picture or video instead of
	 * the device. One flag with the setter below.
	 */
	public static boolean isLocationChangedDuringImport() {
		return getSharedPreferences().getBoolean(KEY_LOCATION_CHANGED_DURING_IMPORT, false);
	}

	public static void setLocationOrWeatherChangedDuringImport(boolean isChanged) {
		putBoolean(KEY_LOCATION_CHANGED_DURING_IMPORT, isChanged);
	}

	// push subscriptions

	public static boolean canSubscribeWhatsNew() {
		return getSharedPreferences().getBoolean(KEY_SUBSCRIBE_WHATS_NEW, false);
	}

	public static void setCanSubscribeWhatsNew(boolean canSubscribe) {
		putBoolean(KEY_SUBSCRIBE_WHATS_NEW, canSubscribe);
	}

	public static boolean canSubscribeInstaWeather() {
		return getSharedPreferences().getBoolean(KEY_SUBSCRIBE_INSTAWEATHER, false);
	}

	public static void setCanSubscribeInstaWeather(boolean canSubscribe) {
		putBoolean(KEY_SUBSCRIBE_INSTAWEATHER, canSubscribe);
	}

	// storage

	private static SharedPreferences getSharedPreferences() {
		if (mContext == null) {
			throw new IllegalStateException("Settings.initializeWithContext was not called");
		}
		return mContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
	}

	private static void putBoolean(String key, boolean value) {
		getSharedPreferences().edit().putBoolean(key, value).commit();
	}

	private static void putInt(String key, int value) {
		getSharedPreferences().edit().putInt(key, value).commit();
	}

	private static void putString(String key, String value) {
		getSharedPreferences().edit().putString(key, value).commit();
	}
}
