/*
 * Carries an availability flag in the "isAvailable" extra of an EVENT_NETWORK_CHANGE Intent. It
 * has one constructor for each direction of the round trip.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class NetworkChangeEvent extends Event {
	public static final String EVENT_NETWORK_CHANGE = "mobi.cylerix.instafood.events.NetworkChangeEvent.EVENT_NETWORK_CHANGE";
	
	public boolean isAvailable() {
		return isAvailable;
	}
	
	private boolean isAvailable;
	
	public NetworkChangeEvent(Intent intent) {
		// An Intent lacking the extra is read as unavailable.
		isAvailable = intent.getBooleanExtra("isAvailable", false);
	}
	
	public NetworkChangeEvent(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}
	
	public Intent getIntent() {
		Intent intent = new Intent(EVENT_NETWORK_CHANGE);
		intent.putExtra("isAvailable", isAvailable);
		return intent;
	}
}
