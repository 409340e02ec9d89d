package mobi.cylerix.instafood.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The device language as the code the Google web APIs take for place names (e.g. "de", "zh-TW",
 * "pt-BR", "id"). init reads it from the application's configuration at start; before that the
 * default locale is used.
 */
public final class ParseLanguage {
	private static String mLanguage;

	public static void init(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		mLanguage = parse(locale != null ? locale : Locale.getDefault());
	}

	public static String getLanguage() {
		return mLanguage != null ? mLanguage : parse(Locale.getDefault());
	}

	/**
	 * Chinese and Portuguese keep their region (Traditional Chinese for TW, HK and MO; Portugal
	 * unless Brazil); Java's old code "in" becomes "id".
	 */
	static String parse(Locale locale) {
		String language = locale.getLanguage();
		String country = locale.getCountry();
		if ("zh".equals(language)) {
			return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? "zh-TW" : "zh-CN";
		}
		if ("pt".equals(language)) {
			return "BR".equals(country) ? "pt-BR" : "pt-PT";
		}
		if ("in".equals(language)) {
			return "id";
		}
		return language.length() > 0 ? language : Locale.ENGLISH.getLanguage();
	}
}
