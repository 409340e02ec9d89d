/*
 * When the share-button animation starts, sets target visibility by main menu mode: photo sharing
 * hides mBtnShareYouTube and shows mBtnShareTwitter, and video sharing does the reverse.
 */
package mobi.cylerix.instafood.fragments;

import android.view.View;
import android.view.animation.Animation;

import mobi.cylerix.instafood.utils.ShareUtils;

class ShareButtonsAnimationListener implements Animation.AnimationListener {

    final MainFragment fragment;

    ShareButtonsAnimationListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Photo mode is checked first; if neither mode holds, nothing changes. Each change applies
        // only when the matching app is installed, so buttons for missing apps keep their current
        // visibility. Doing this at animation start sets the buttons before the bar appears.
        if (fragment.isSharePictureMainMenu()) {
            if(ShareUtils.hasYouTubeApp(fragment.getApplicationContext())) {
                fragment.mBtnShareYouTube.setVisibility(View.GONE);
            }
            if(ShareUtils.hasTwitterApp(fragment.getApplicationContext())) {
                fragment.mBtnShareTwitter.setVisibility(View.VISIBLE);
            }
        } else if(fragment.isShareVideoMainMenu()) {
            if(ShareUtils.hasYouTubeApp(fragment.getApplicationContext())) {
                fragment.mBtnShareYouTube.setVisibility(View.VISIBLE);
            }
            if(ShareUtils.hasTwitterApp(fragment.getApplicationContext())) {
                fragment.mBtnShareTwitter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
