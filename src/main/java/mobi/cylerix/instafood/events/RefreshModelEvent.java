/*
 * Carries one boolean through an Intent with the EVENT_REFRESH action. The Intent constructor and
 * getIntent share the "useLastKnownLocation" extra key.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class RefreshModelEvent extends Event {
	public static final String EVENT_REFRESH = "mobi.cylerix.instafood.events.RefreshModelEvent.EVENT_REFRESH";
	
	public boolean useLastKnownLocation() {
		return useLastKnownLocation;
	}
	
	private boolean useLastKnownLocation;
	
	public RefreshModelEvent(Intent intent) {
		// A missing extra defaults to true here, so a bare EVENT_REFRESH Intent asks for the last
		// known location.
		useLastKnownLocation = intent.getBooleanExtra("useLastKnownLocation", true);
	}
	
	public RefreshModelEvent(boolean useLastKnownLocation) {
		this.useLastKnownLocation = useLastKnownLocation;
	}
	
	public Intent getIntent() {
		Intent intent = new Intent(EVENT_REFRESH);
		intent.putExtra("useLastKnownLocation", useLastKnownLocation);
		return intent;
	}
}
