/*
 * An animation listener that sets its view to the stored end visibility when the animation ends.
 */
package net.mivorio.dev658979.app698042;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/** Sets the view to GONE once the animation ends. */
final class HideOnAnimationEnd implements Animation.AnimationListener {
    /**
     * The view is held weakly, so the listener does not keep it alive. Once the view is collected,
     * the end callback does nothing.
     */
    final WeakReference<View> viewRef;
    final int endVisibility;

    public HideOnAnimationEnd(View view) {
        viewRef = new WeakReference<View>(view);
        endVisibility = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();

        if (view != null) {
            view.setVisibility(endVisibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Nothing to do
    }

}
