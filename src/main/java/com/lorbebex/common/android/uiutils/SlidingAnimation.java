/*
 * Each constant holds start and end x offsets as fractions of the parent's width. startSliding
 * builds a TranslateAnimation from them, with no vertical movement and a fixed 300 ms duration.
 */
package com.lorbebex.common.android.uiutils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Horizontal slides of one parent width, in or out of the visible area.
 */
public enum SlidingAnimation {
    NO_ANIMATION(0f, 0f),
    IN_FROM_RIGHT(1f, 0f),
    IN_FROM_LEFT(-1f, 0f),
    OUT_TO_LEFT(0f, -1f),
    OUT_TO_RIGHT(0f, 1f);

    private static final long DURATION_MILLIS = 300;

    private final float fromXDelta;
    private final float toXDelta;

    SlidingAnimation(float fromXDelta, float toXDelta) {
        this.fromXDelta = fromXDelta;
        this.toXDelta = toXDelta;
    }

    /**
     * Starts the slide on the view after startOffset milliseconds. NO_ANIMATION starts none.
     */
    public void startSliding(View view, long startOffset) {
        // Returns before any animation is built, so an animation already running on the view is
        // left as it is.
        if (this == NO_ANIMATION) {
            return;
        }
        // With RELATIVE_TO_PARENT, IN_FROM_RIGHT starts one parent width to the right (1f) and
        // ends at the view's own position (0f).
        final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromXDelta,
                Animation.RELATIVE_TO_PARENT, toXDelta, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION_MILLIS);
        animation.setStartOffset(startOffset);
        // fillAfter is not set, so after an OUT_ slide the view is drawn at its layout position
        // again unless it is hidden.
        view.startAnimation(animation);
    }
}
