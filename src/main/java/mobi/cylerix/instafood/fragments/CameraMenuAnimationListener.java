/*
 * Animation listener for the camera menu that sets the menu GONE when an animation it is attached
 * to ends, and ignores start and repeat.
 */
package mobi.cylerix.instafood.fragments;

import android.view.View;
import android.view.animation.Animation;

class CameraMenuAnimationListener implements Animation.AnimationListener {

    final MainFragment fragment;

    CameraMenuAnimationListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also takes the menu out of layout, so showing it again needs VISIBLE set before
        // animating, as MainMenuListener does.
        fragment.mCameraMenu.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
