/*
 * Wraps one int visibility value in an Intent with the EVENT_VISIBLE action and rebuilds it from
 * that Intent's "visibility" extra, so sender and receiver must use the same key.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class CameraFilterVisibilityEvent extends Event {
	public static final String EVENT_VISIBLE = "mobi.cylerix.instafood.events.CameraFilterVisibilityEvent.EVENT_VISIBLE";
	
	public int visibility() {
		return visibility;
	}
	
	private int visibility;
	
	public CameraFilterVisibilityEvent(Intent intent) {
		// An absent extra reads as 0.
		visibility = intent.getIntExtra("visibility", 0);
	}
	
	public CameraFilterVisibilityEvent(int visibility) {
		this.visibility = visibility;
	}
	
	public Intent getIntent() {
		Intent intent = new Intent(EVENT_VISIBLE);
		intent.putExtra("visibility", visibility);
		return intent;
	}
}
