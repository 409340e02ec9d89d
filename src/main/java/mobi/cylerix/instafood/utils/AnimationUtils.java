/*
 * Runs alpha fades and colour transitions with whichever animation API the platform level offers.
 * The fade first makes the view visible and animates from a start alpha to an end alpha on a
 * hardware layer. When the target alpha is zero, it sets the view to INVISIBLE at the end. Below
 * API 11 the fade returns false without animating, and animateColor does nothing.
 */
package mobi.cylerix.instafood.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimationUtils
{
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean animateAlphaWithLayers(final View view,
                                                 long duration,
                                                 float startAlpha,
                                                 float endAlpha)
    {
        if (view == null)
            return false;

        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);

        // Only an end alpha of exactly 0 hides the view when the fade finishes; a fade to 0.01
        // leaves it visible.
        final boolean canSetViewInvisible =
            endAlpha == 0.f ? true : false;

        if (APIUtils.hasAPI_16())
        {
            // A start alpha of -1 means the fade starts from the view's current alpha.
            view.setAlpha(startAlpha == -1.f ? view.getAlpha() : startAlpha);

            // On API 16 and later, withLayer turns the hardware layer on for the run and off
            // afterwards, so no listener is needed for it.
            view.animate()
                .setDuration(duration)
                .alpha(endAlpha)
                .withLayer()
                .withEndAction(new Runnable()
                {
                    @Override public final void run()
                    {
                        if (view != null && canSetViewInvisible)
                            view.setVisibility(View.INVISIBLE);
                    }
                })
                .start();

            return true;
        }
        else if (APIUtils.hasAPI_12())
        {
            // API 12 to 15 have no withLayer, so the layer is set by hand here and cleared in
            // onAnimationEnd.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            view.setAlpha(startAlpha == -1.f ? view.getAlpha() : startAlpha);

            ViewPropertyAnimator viewPropertyAnimator =
                view.animate()
                    .setDuration(duration)
                    .alpha(endAlpha);

            viewPropertyAnimator.setListener(new Animator.AnimatorListener()
            {
                @Override public final void onAnimationStart(Animator animation)
                {

                }

                @Override public final void onAnimationEnd(Animator animation)
                {
                    if (view != null)
                    {
                        // Going back to LAYER_TYPE_NONE releases the offscreen buffer the layer
                        // held.
                        view.setLayerType(View.LAYER_TYPE_NONE, null);

                        if (canSetViewInvisible)
                            view.setVisibility(View.INVISIBLE);
                    }
                }

                @Override public final void onAnimationCancel(Animator animation)
                {

                }

                @Override public final void onAnimationRepeat(Animator animation)
                {

                }
            });

            viewPropertyAnimator.start();

            return true;
        }
        else if (APIUtils.hasAPI_11())
        {
            // View.animate only exists from API 12, so this branch drives View.ALPHA with an
            // ObjectAnimator and needs the explicit start value worked out below.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            float correctStartAlpha = startAlpha == -1.f ? view.getAlpha() : startAlpha;

            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
                                                                         View.ALPHA,
                                                                         correctStartAlpha,
                                                                         endAlpha);

            objectAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override public final void onAnimationStart(Animator animation)
                {

                }

                @Override public final void onAnimationEnd(Animator animation)
                {
                    if (view != null)
                    {
                        view.setLayerType(View.LAYER_TYPE_NONE, null);

                        if (canSetViewInvisible)
                            view.setVisibility(View.INVISIBLE);
                    }

                    // When finished, the animator drops its listeners and its target so it no
                    // longer holds the view.
                    objectAnimator.removeAllListeners();
                    objectAnimator.setTarget(null);
                }

                @Override public final void onAnimationCancel(Animator animation)
                {

                }

                @Override public final void onAnimationRepeat(Animator animation)
                {

                }
            });

            objectAnimator.setDuration(duration);
            objectAnimator.start();

            return true;
        }
        else
            return false;
    }

    /**
     * Interpolates each ARGB channel separately from startColor to endColor over duration
     * milliseconds and hands every frame to updateListener, which reads the current colour from
     * the animator; below API 11 the listener is never called.
     */
    public static void animateColor(long duration,
                                    int startColor,
                                    int endColor,
                                    ValueAnimator.AnimatorUpdateListener updateListener)
    {
        if (APIUtils.hasAPI_11())
        {
            ValueAnimator colorAnimation =
                ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);

            colorAnimation.addUpdateListener(updateListener);
            colorAnimation.setDuration(duration);
            colorAnimation.start();
        }
    }
}
