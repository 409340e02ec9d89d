/*
 * Animator update callback that applies each frame's animated value as the background color of one
 * view, so a ValueAnimator producing integer colors can fade that background.
 */
package mobi.cylerix.instafood.fragments;

import android.animation.ValueAnimator;
import android.view.View;

class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MainFragment fragment;
    final View view;

    BackgroundColorUpdateListener(MainFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if(view != null) {
            // The animated value must be a boxed Integer color; with a null view every frame does
            // nothing.
            view.setBackgroundColor((Integer) animation.getAnimatedValue());
        }
    }
}
