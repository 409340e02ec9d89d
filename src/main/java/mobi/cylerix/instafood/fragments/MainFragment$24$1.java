package mobi.cylerix.instafood.fragments;

import com.google.android.gms.ads.AdRequest;

/**
 * Retries the ad with a fresh request. onAdFailedToLoad posts it after 5000 ms.
 */
class MainFragment$24$1 implements Runnable {
    final MainFragment$24 this$1;

    MainFragment$24$1(MainFragment$24 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.val$adView.loadAd(new AdRequest.Builder().build());
    }
}
