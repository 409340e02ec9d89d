/*
 * Forwards each timer tick broadcast to MainFragment.onTimerTickEvent and ignores a null intent or
 * any other action. The tick has no payload to read.
 */
package mobi.cylerix.instafood.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimerTickEventReceiver extends BroadcastReceiver {
    final MainFragment fragment;

    TimerTickEventReceiver(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals("mobi.cylerix.instafood.events.TimerEvent.EVENT_TICK")) {
            this.fragment.onTimerTickEvent();
        }
    }
}
