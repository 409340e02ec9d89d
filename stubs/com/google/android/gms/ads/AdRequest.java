/*
 * Stand-in for Google Play services' ads AdRequest and AdRequest.Builder
 * (com.google.android.gms.ads), written from the app's calls: a request the stand-in AdView
 * answers with its placeholder banner.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
