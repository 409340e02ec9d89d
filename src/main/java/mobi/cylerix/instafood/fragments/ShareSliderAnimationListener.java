/*
 * Sets the share slider GONE when an animation it is attached to ends; MainMenuListener sets it
 * VISIBLE before animating up, so showing never depends on this listener.
 */
package mobi.cylerix.instafood.fragments;

import android.view.View;
import android.view.animation.Animation;

class ShareSliderAnimationListener implements Animation.AnimationListener {

    final MainFragment fragment;

    ShareSliderAnimationListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.mSliderShare.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
