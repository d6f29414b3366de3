/*
 * A LinearLayout that anchors itself to the bottom of its parent to show, and hides itself,
 * sliding by its own height when animation is allowed. togglePanel compares the request with
 * panelVisible and does nothing when they match. Hiding adds the fade, and hideListener sets GONE
 * only when the animation ends. The slide duration comes from the slideDuration attribute, with a
 * default of 300 ms.
 */
package net.mivorio.dev658979.app698042;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    private int animationDuration = 300;
    /**
     * Starts false, so togglePanel(false, …) right after inflation changes nothing, even if the
     * view is showing.
     */
    private boolean panelVisible = false;
    /**
     * Loaded once and added to every hide set, so the same Animation object is reused.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context c, AttributeSet attrs) {
        super(c, attrs);

        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.SlidingPanel,
                0, 0);
        animationDuration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(c, R.anim.fade);
    }

    public void togglePanel(final boolean visible, final boolean allowAnimate) {
        if (visible != panelVisible) {
            // True when any part of the panel is on screen. An offscreen panel is hidden at once
            // instead of animated.
            final boolean isVisible = getLocalVisibleRect(new Rect());

            // Passing true makes every child use the set's interpolator, so the accelerate curve
            // covers both slide and fade.
            final AnimationSet set = new AnimationSet(true);
            Animation slideAnimation = null;
            // Updated before any animation starts, so a call with the opposite value during an
            // animation still takes effect.
            panelVisible = visible;

            if (panelVisible) {
                // Anchor to the bottom of the parent
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // These params take effect only inside a RelativeLayout parent, and they replace
                // any params the panel had before.
                setLayoutParams(layoutParams);
                setVisibility(View.VISIBLE);
                if (allowAnimate) {
                    // Starts one panel height below its place; with a height of 200 px, it moves
                    // from y 200 to 0.
                    slideAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (allowAnimate && isVisible) {
                    slideAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                    // The panel keeps its space until the set ends, when the listener sets it to
                    // GONE.
                    slideAnimation.setAnimationListener(hideListener);
                    set.addAnimation(fadeAnimation);
                } else {
                    // Just hide it right away - the view is offscreen and/or we're not to animate
                    setVisibility(View.GONE);
                }
            }
            if (allowAnimate && (slideAnimation != null)) {
                set.addAnimation(slideAnimation);
                set.setDuration(animationDuration);
                set.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(set);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    static class SavedState extends BaseSavedState {
        int value;

        private SavedState(Parcel in) {
            super(in);
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
