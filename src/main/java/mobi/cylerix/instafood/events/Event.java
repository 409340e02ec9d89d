/*
 * Base type whose subclasses each turn themselves into an Intent.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public abstract class Event {
	public abstract Intent getIntent();
}
