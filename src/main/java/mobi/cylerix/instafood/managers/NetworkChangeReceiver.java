package mobi.cylerix.instafood.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.cylerix.instafood.events.NetworkChangeEvent;
import mobi.cylerix.instafood.events.OfflineModeEvent;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.NetworkUtils;

/**
 * Turns the system's connectivity changes (declared in the manifest) into the app's events:
 * NetworkChangeEvent with the new state and, while offline mode is on, OfflineModeEvent when the
 * network is lost.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isOnline = NetworkUtils.isOnline();
		BroadcastManager.sendBroadcast(new NetworkChangeEvent(isOnline));

		if (!isOnline && Settings.isOfflineModeEnabled()) {
			BroadcastManager.sendBroadcast(new OfflineModeEvent(true));
		}
	}
}
