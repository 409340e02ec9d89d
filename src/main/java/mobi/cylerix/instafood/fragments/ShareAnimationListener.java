/*
 * Waits for a share animation to end, then starts photo processing and sharing for the action
 * fixed at construction, so processing never overlaps the animation.
 */
package mobi.cylerix.instafood.fragments;

import android.view.animation.Animation;

import mobi.cylerix.instafood.settings.Constants;

class ShareAnimationListener implements Animation.AnimationListener {

    final MainFragment fragment;
    final Constants.shareAction action;

    ShareAnimationListener(MainFragment fragment, Constants.shareAction action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Every end event starts a full processing run with the same stored action.
        fragment.runPhotoProcessingAndShare(action);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
