package mobi.cylerix.instafood.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import mobi.cylerix.instafood.events.Event;

/**
 * The in-process event bus: events travel as their Intents through the support library's
 * LocalBroadcastManager, which delivers them to the matching receivers on the main thread.
 * initializeWithContext must run at process start; until then nothing is registered or sent.
 */
public final class BroadcastManager {
	private static final String TAG = BroadcastManager.class.getSimpleName();

	private static Context mContext;

	private BroadcastManager() {
	}

	public static void initializeWithContext(Context context) {
		Context applicationContext = context.getApplicationContext();
		mContext = (applicationContext != null) ? applicationContext : context;
	}

	/**
	 * One receiver may be registered several times with different filters.
	 */
	public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		LocalBroadcastManager manager = getManager();
		if (manager != null && receiver != null) {
			manager.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Removes every registration of the receiver.
	 */
	public static void unregisterReceiver(BroadcastReceiver receiver) {
		LocalBroadcastManager manager = getManager();
		if (manager != null && receiver != null) {
			manager.unregisterReceiver(receiver);
		}
	}

	public static void sendBroadcast(Event event) {
		if (event != null) {
			sendBroadcast(event.getIntent());
		}
	}

	/**
	 * For senders with a plain Intent (e.g. a location service); may be called from any thread.
	 */
	public static void sendBroadcast(Intent intent) {
		LocalBroadcastManager manager = getManager();
		if (manager != null && intent != null) {
			manager.sendBroadcast(intent);
		}
	}

	private static LocalBroadcastManager getManager() {
		if (mContext == null) {
			Log.w(TAG, "BroadcastManager.initializeWithContext was not called");
			return null;
		}
		return LocalBroadcastManager.getInstance(mContext);
	}
}
