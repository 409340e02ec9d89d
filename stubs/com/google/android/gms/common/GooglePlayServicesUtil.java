/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms.common),
 * written from the app's calls: the stand-in services are part of the app, so they are always
 * present.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return ConnectionResult.SUCCESS;
    }
}
