/*
 * Loads a fresh ad into the banner view held by BannerAdListener, using an AdRequest built with no
 * options.
 */
package mobi.cylerix.instafood.fragments;

import com.google.android.gms.ads.AdRequest;

class ReloadAdRunnable implements Runnable {
    final BannerAdListener adListener;

    ReloadAdRunnable(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    public void run() {
        this.adListener.adView.loadAd(new AdRequest.Builder().build());
    }
}
