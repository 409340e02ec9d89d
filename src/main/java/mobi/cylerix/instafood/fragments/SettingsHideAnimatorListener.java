/*
 * Animator listener that hides the settings list when the animation finishes; start, cancel and
 * repeat do nothing.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.animation.Animator;
import android.view.View;

class SettingsHideAnimatorListener implements Animator.AnimatorListener {

    final MainFragment fragment;

    SettingsHideAnimatorListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation also reaches here, because Animator calls onAnimationEnd after
        // onAnimationCancel, so the list ends hidden either way.
        fragment.findViewById(R.id.listSettings).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
