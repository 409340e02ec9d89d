/*
 * Produces an Intent with the EVENT_TICK action and no extras, since the event holds no state.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class TimerEvent extends Event {
	public static final String EVENT_TICK = "mobi.cylerix.instafood.events.TimerEvent.EVENT_TICK";

	public TimerEvent() {
		
	}
	
	public Intent getIntent() {
		Intent intent = new Intent(EVENT_TICK);
		
		return intent;
	}
}
