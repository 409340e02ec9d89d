package mobi.cylerix.instafood.intents;

import android.content.Intent;
import android.os.Bundle;

/**
 * A pending request to show one skin, taken from a launch Intent whose "method" is "skinSet"
 * (see SplashScreen). The launch Intent carries the skin set id, the skin id and an optional
 * message under the EXTRA_* keys, as ints or as decimal strings (push payloads are strings).
 * A missing or unreadable id reads as -1, which MainFragment.setSkin ignores.
 */
public class SetSkinIntent extends Intent {
	public static final String EXTRA_SKIN_SET_ID = "skinSetId";
	public static final String EXTRA_SKIN_ID = "skinId";
	public static final String EXTRA_MESSAGE = "message";

	public SetSkinIntent(Intent launchIntent) {
		super();
		Bundle extras = (launchIntent != null) ? launchIntent.getExtras() : null;
		putExtra(EXTRA_SKIN_SET_ID, readInt(extras, EXTRA_SKIN_SET_ID));
		putExtra(EXTRA_SKIN_ID, readInt(extras, EXTRA_SKIN_ID));
		putExtra(EXTRA_MESSAGE, (extras != null) ? extras.getString(EXTRA_MESSAGE) : null);
	}

	public int getSkinSetId() {
		return getIntExtra(EXTRA_SKIN_SET_ID, -1);
	}

	public int getSkinId() {
		return getIntExtra(EXTRA_SKIN_ID, -1);
	}

	/**
	 * null when the launch Intent had no message.
	 */
	public String getMessage() {
		return getStringExtra(EXTRA_MESSAGE);
	}

	private static int readInt(Bundle extras, String key) {
		Object value = (extras != null) ? extras.get(key) : null;
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				return Integer.parseInt(((String) value).trim());
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return -1;
	}
}
