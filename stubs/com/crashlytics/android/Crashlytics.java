/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), written from the app's calls:
 * nothing is reported anywhere; each log line goes to the device log at the given priority.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    /** priority is an android.util.Log level such as Log.INFO. */
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }
}
