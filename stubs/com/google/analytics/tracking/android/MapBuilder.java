/*
 * Stand-in for Google Analytics v3's MapBuilder (com.google.analytics.tracking.android), written
 * from the app's calls: builds a hit's parameters under the Measurement Protocol's names
 * ("&t" hit type, "&ec"/"&ea"/"&el"/"&ev" event category/action/label/value).
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> mMap = new HashMap<String, String>();

    private MapBuilder(String hitType) {
        mMap.put("&t", hitType);
    }

    /** An event hit; a null label or value is left out. */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder("event");
        builder.set("&ec", category);
        builder.set("&ea", action);
        builder.set("&el", label);
        builder.set("&ev", value == null ? null : value.toString());
        return builder;
    }

    /** An app view hit; the screen name comes from the tracker's "&cd" field. */
    public static MapBuilder createAppView() {
        return new MapBuilder("appview");
    }

    private MapBuilder set(String key, String value) {
        if (value != null) {
            mMap.put(key, value);
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(mMap);
    }
}
