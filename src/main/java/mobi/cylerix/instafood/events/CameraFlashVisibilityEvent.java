/*
 * Round-trips an int visibility through the "visibility" extra of an Intent. Its action string
 * differs from the filter event's, so receivers can tell the two apart.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class CameraFlashVisibilityEvent extends Event {
	public static final String EVENT_VISIBLE = "mobi.cylerix.instafood.events.CameraFlashVisibilityEvent.EVENT_VISIBLE";
	
	public int visibility() {
		return visibility;
	}
	
	private int visibility;
	
	public CameraFlashVisibilityEvent(Intent intent) {
		// Defaults to 0 when the extra is missing.
		visibility = intent.getIntExtra("visibility", 0);
	}
	
	public CameraFlashVisibilityEvent(int visibility) {
		this.visibility = visibility;
	}
	
	public Intent getIntent() {
		Intent intent = new Intent(EVENT_VISIBLE);
		intent.putExtra("visibility", visibility);
		return intent;
	}
}
