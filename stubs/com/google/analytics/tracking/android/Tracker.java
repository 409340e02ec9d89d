/*
 * Stand-in for Google Analytics v3's Tracker (com.google.analytics.tracking.android), written from
 * the app's calls: nothing is sent anywhere; each hit (the tracker's set fields merged with the
 * hit's own) is logged and kept in the order sent.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    private final Map<String, String> mFields = new HashMap<String, String>();
    private final List<Map<String, String>> mSentHits = new ArrayList<Map<String, String>>();

    /** Sets a field (such as "&cd", the screen name) for every hit sent after this. */
    public synchronized void set(String key, String value) {
        if (value == null) {
            mFields.remove(key);
        } else {
            mFields.put(key, value);
        }
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(mFields);
        hit.putAll(params);
        mSentHits.add(Collections.unmodifiableMap(hit));
        Log.i(TAG, "hit " + hit);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<Map<String, String>>(mSentHits);
    }
}
