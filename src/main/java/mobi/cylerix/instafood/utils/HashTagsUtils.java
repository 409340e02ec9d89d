package mobi.cylerix.instafood.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import air.byss.mobi.instafoodfree.R;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants.shareAction;
import mobi.cylerix.instafood.settings.Settings;

/**
 * The hashtags sent with a shared picture or video: tags of the place (venue, city, country)
 * followed by the downloaded basic or advanced set, as Settings' hashtag mode says.
 * They are also copied to the clipboard, since not every app takes the text of a share; a
 * dialog says so until the user asks not to see it again. The listener gets the hashtags after
 * that dialog (at once when it is not shown).
 */
public final class HashTagsUtils {
	private static final String STORAGE_NAME = HashTagsUtils.class.getName();
	private static final String KEY_HIDE_DIALOG = "KEY_HIDE_DIALOG";

	public interface IHashTagsListener {
		void onAction(Context context, shareAction action, String hashtags);
	}

	public interface HashTagListener {
		void postExecute(String hashtags);
	}

	public static void getHashtags(final Activity activity, final shareAction action,
			final LocalizationModel localizationModel, final IHashTagsListener listener) {
		getHashtags(activity, action, localizationModel, new HashTagListener() {

			@Override
			public void postExecute(String hashtags) {
				listener.onAction(activity, action, hashtags);
			}
		});
	}

	public static void getHashtags(final Activity activity, final shareAction action,
			final LocalizationModel localizationModel, final HashTagListener listener) {
		final String hashtags = buildHashtags(localizationModel);

		if (hashtags.length() == 0 || activity == null || activity.isFinishing()) {
			listener.postExecute(hashtags);
			return;
		}

		copyToClipboard(activity, hashtags);

		final SharedPreferences preferences = activity.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
		if (preferences.getBoolean(KEY_HIDE_DIALOG, false)) {
			listener.postExecute(hashtags);
			return;
		}

		AlertDialog dialog = DialogUtils.createAlertDialog(
				activity,
				activity.getString(R.string.hashtag_dialog_title),
				activity.getString(R.string.hashtag_dialog_message) + "\n\n" + hashtags,
				activity.getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.postExecute(hashtags);
					}
				},
				activity.getString(R.string.hashtag_dialog_dont_show),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putBoolean(KEY_HIDE_DIALOG, true).commit();
						listener.postExecute(hashtags);
					}
				},
				R.style.CustomDialogThemeRate,
				false);
		dialog.show();
	}

	/**
	 * "#Venue #City #Country" from the place, then the tags of the chosen set; each tag once.
	 */
	public static String buildHashtags(LocalizationModel localizationModel) {
		Map<String, String> tags = new LinkedHashMap<String, String>();

		if (localizationModel != null) {
			if (!LocalizationModel.isValueNotAvailable(localizationModel.getFoursquarePlace())) {
				addTag(tags, localizationModel.getFoursquarePlace());
			}
			// getCity() gives way to the Foursquare venue; the geocoded city is kept as current city.
			if (!LocalizationModel.isValueNotAvailable(localizationModel.getCurrentCity())) {
				addTag(tags, localizationModel.getCurrentCity());
			}
			if (localizationModel.hasCountry()) {
				addTag(tags, localizationModel.getCountry());
			}
		}

		String set = Settings.hasHashtagModeBasic() ? Settings.getHashtagBasic() : Settings.getHashtagAdvanced();
		for (String word : set.split("[\\s,;]+")) {
			addTag(tags, word);
		}

		StringBuilder builder = new StringBuilder();
		for (String tag : tags.values()) {
			if (builder.length() > 0) {
				builder.append(' ');
			}
			builder.append(tag);
		}
		return builder.toString();
	}

	/**
	 * A hashtag keeps letters, digits and '_' of the text: "Joe's Pizza" gives "#JoesPizza".
	 */
	private static void addTag(Map<String, String> tags, String text) {
		if (text == null) {
			return;
		}
		StringBuilder tag = new StringBuilder("#");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '_') {
				tag.append(c);
			}
		}
		String key = tag.toString().toLowerCase(Locale.US);
		if (tag.length() > 1 && !tags.containsKey(key)) {
			tags.put(key, tag.toString());
		}
	}

	@SuppressWarnings("deprecation")
	private static void copyToClipboard(Context context, String text) {
		android.text.ClipboardManager clipboard =
				(android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null) {
			clipboard.setText(text);
		}
	}
}
