/*
 * Stand-in for Google Analytics v3's EasyTracker (com.google.analytics.tracking.android), written
 * from the app's calls: the app's one Tracker; an activity start sends an app view hit under the
 * activity's name, and the stop is logged.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker extends Tracker {

    private static EasyTracker sInstance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public void activityStart(Activity activity) {
        set("&cd", activity.getClass().getName());
        send(MapBuilder.createAppView().build());
    }

    public void activityStop(Activity activity) {
        Log.i("EasyTracker", "activity stopped: " + activity.getClass().getName());
    }
}
