/*
 * Shows the banner once an ad arrives and resizes the main fragment's layout around the banner's
 * measured height. A failed load schedules a retry five seconds later through a Handler on the
 * calling thread's looper.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import mobi.cylerix.instafood.settings.Settings;

class BannerAdListener extends AdListener {
    final MainFragment fragment;
    final AdView adView;

    BannerAdListener(MainFragment fragment, AdView adView) {
        this.fragment = fragment;
        this.adView = adView;
    }

    public void onAdLoaded() {
        this.adView.setVisibility(View.VISIBLE);
        // A measure spec of 0 means unspecified mode with size 0, so the view reports its own
        // preferred height before any layout pass.
        this.adView.measure(0, 0);
        this.fragment.initLayoutFreeVersion(this.adView.getMeasuredHeight());
        this.fragment.mPreviewCamera.setActionBarHeight(this.fragment.mActionBarHeight);
        // When Settings.APK_VERSION is 2 the prompt is left blank instead of showing the
        // choose-skin text.
        if (Settings.APK_VERSION == 2) {
            this.fragment.mTextChooseSkin.setText("");
        } else {
            this.fragment.mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);
        }
    }

    public void onAdFailedToLoad(int errorCode) {
        // retry loading the ad after a delay
        new Handler().postDelayed(new ReloadAdRunnable(this), 5000);
    }
}
