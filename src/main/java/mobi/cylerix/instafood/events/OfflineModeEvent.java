/*
 * Round-trips an offline-mode flag through an Intent. getIntent writes it as the "isInOfflineMode"
 * extra under EVENT_OFFLINE_MODE, and the Intent constructor reads it back with the same key.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class OfflineModeEvent extends Event {
	public static final String EVENT_OFFLINE_MODE = "mobi.cylerix.instafood.events.OfflineModeEvent.EVENT_OFFLINE_MODE";
	private boolean isInOfflineMode;
	 
	public OfflineModeEvent(boolean isInOfflineMode) {
		this.isInOfflineMode = isInOfflineMode;
	}
	
	public OfflineModeEvent(Intent intent) {
		// Defaults to false, so an Intent without the extra means not offline.
		isInOfflineMode = intent.getBooleanExtra("isInOfflineMode", false);
	}
	
	public Intent getIntent() {
		Intent intent = new Intent(EVENT_OFFLINE_MODE);
		intent.putExtra("isInOfflineMode", isInOfflineMode);
		return intent;
	}
	
	public boolean isInOfflineMode() {
		return isInOfflineMode;
	}
}
