/*
 * Converts a crop on/off flag to and from an Intent. getIntent stores it as the "isEnabled" extra
 * under the EVENT_CROP action, and the Intent constructor reads it back.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class CropEnabledEvent extends Event {
	public static final String EVENT_CROP = "mobi.cylerix.instafood.events.CropEnabledEvent.EVENT_CROP";
	private boolean isEnabled;
	 
	public CropEnabledEvent(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	public CropEnabledEvent(Intent intent) {
		// A missing extra means crop is disabled.
		isEnabled = intent.getBooleanExtra("isEnabled", false);
	}
	
	public Intent getIntent() {
		Intent intent = new Intent(EVENT_CROP);
		intent.putExtra("isEnabled", isEnabled);
		return intent;
	}
	 
	public boolean isEnabled() {
		return isEnabled;
	}
}
