package mobi.cylerix.instafood.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards timer tick broadcasts to onTimerTickEvent. Intents with any other action are ignored.
 */
class MainFragment$5 extends BroadcastReceiver {
    final MainFragment this$0;

    MainFragment$5(MainFragment this$0) {
        this.this$0 = this$0;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals("mobi.cylerix.instafood.events.TimerEvent.EVENT_TICK")) {
            this.this$0.onTimerTickEvent();
        }
    }
}
