package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import mobi.cylerix.instafood.settings.Settings;

class MainFragment$24 extends AdListener {
    final MainFragment this$0;
    final AdView val$adView;

    MainFragment$24(MainFragment mainFragment, AdView adView) {
        this.this$0 = mainFragment;
        this.val$adView = adView;
    }

    public void onAdLoaded() {
        // 0 is View.VISIBLE.
        this.val$adView.setVisibility(0);
        // measure(0, 0) uses UNSPECIFIED specs, so the ad reports its natural height before the
        // layout reserves room for it.
        this.val$adView.measure(0, 0);
        this.this$0.initLayoutFreeVersion(this.val$adView.getMeasuredHeight());
        this.this$0.mPreviewCamera.setActionBarHeight(this.this$0.mActionBarHeight);
        // APK_VERSION 2 leaves the hint empty, and every other value shows the choose-skin prompt.
        if (Settings.APK_VERSION == 2) {
            this.this$0.mTextChooseSkin.setText("");
        } else {
            this.this$0.mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);
        }
    }

    public void onAdFailedToLoad(int errorCode) {
        // retry loading the ad after a delay
        new Handler().postDelayed(new MainFragment$24$1(this), 5000);
    }
}
