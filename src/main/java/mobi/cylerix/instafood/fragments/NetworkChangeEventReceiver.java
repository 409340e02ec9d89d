/*
 * Listens for the network-change broadcast and passes its availability flag to
 * MainFragment.onNetworkChange. A null intent or any other action is ignored.
 */
package mobi.cylerix.instafood.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.cylerix.instafood.events.NetworkChangeEvent;

class NetworkChangeEventReceiver extends BroadcastReceiver {
    final MainFragment fragment;

    NetworkChangeEventReceiver(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // The null check runs first, so the action is read only from an intent that exists.
        if (intent != null && intent.getAction().equals("mobi.cylerix.instafood.events.NetworkChangeEvent.EVENT_NETWORK_CHANGE")) {
            this.fragment.onNetworkChange(new NetworkChangeEvent(intent).isAvailable());
        }
    }
}
