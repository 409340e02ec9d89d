/*
 * Moves a single reference string through an Intent with the EVENT_DETAILS action, stored and read
 * under the "reference" extra key.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class GoogleVenuesDetailsEvent extends Event {
	public static final String EVENT_DETAILS = "mobi.cylerix.instafood.events.GoogleVenuesDetailsEvent.EVENT_DETAILS";
	
	public String reference() {
		return reference;
	}
	
	private String reference;
	
	public GoogleVenuesDetailsEvent(Intent intent) {
		// getStringExtra gives null when the extra is absent, and getIntent then puts that null
		// back into the new Intent.
		reference = intent.getStringExtra("reference");
	}
	
	public GoogleVenuesDetailsEvent(String reference) {
		this.reference = reference;
	}
	
	public Intent getIntent() {
		Intent intent = new Intent(EVENT_DETAILS);
		
		intent.putExtra("reference", reference);
		
		return intent;
	}
}
