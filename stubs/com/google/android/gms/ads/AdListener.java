/*
 * Stand-in for Google Play services' ads AdListener (com.google.android.gms.ads), written from the
 * app's calls: the callbacks the stand-in AdView makes when an ad request ends.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad has been received and the AdView shows it. */
    public void onAdLoaded() {
    }

    /** The request failed with the given error code (the stand-in AdView never fails). */
    public void onAdFailedToLoad(int errorCode) {
    }
}
