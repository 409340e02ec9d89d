/*
 * Stand-in for Parse's PushService (com.parse.PushService, Parse 1.x), written from the app's
 * calls: no push server is reached; the subscribed channels, each with the activity a push on it
 * would open, are kept on the device in the SharedPreferences file "com.parse.PushService".
 */
package com.parse;

import android.app.Activity;
import android.content.Context;

public final class PushService {

    private static final String PREFERENCES_NAME = "com.parse.PushService";

    private PushService() {
    }

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(channel, cls.getName()).commit();
    }

    public static void unsubscribe(Context context, String channel) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .remove(channel).commit();
    }
}
