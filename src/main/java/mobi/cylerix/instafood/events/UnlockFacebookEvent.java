/*
 * Produces an Intent with only the EVENT_UNLOCK_FACEBOOK_SKIN action. Like TimerEvent, it carries
 * no extras and declares no constructor that reads an Intent.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class UnlockFacebookEvent extends Event {
	public static final String EVENT_UNLOCK_FACEBOOK_SKIN = "mobi.cylerix.instafood.events.UnlockFacebookEvent.UNLOCK_SKIN";

	public Intent getIntent() {
		Intent intent = new Intent(EVENT_UNLOCK_FACEBOOK_SKIN);
		
		return intent;
	}
}
