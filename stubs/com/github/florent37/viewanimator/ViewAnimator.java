// Stand-in for com.github.florent37:viewanimator, which is not served: real android.animation property animations.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/** Timing of one AnimationBuilder's animators, played together by start(). */
public class ViewAnimator {
    public long duration = 3000;
    public long startDelay;
    public int repeatCount;
    public int repeatMode = ValueAnimator.RESTART;
    /** null keeps the default interpolator. */
    public Interpolator interpolator;
    private AnimationBuilder builder;

    public static AnimationBuilder animate(View... views) {
        ViewAnimator viewAnimator = new ViewAnimator();
        viewAnimator.builder = new AnimationBuilder(viewAnimator, views);
        return viewAnimator.builder;
    }

    /**
     * Plays only this one builder's animators together, whereas the library also runs builders
     * chained with thenAnimate one after another.
     */
    public ViewAnimator start() {
        int mode = repeatMode == ValueAnimator.REVERSE ? ValueAnimator.REVERSE : ValueAnimator.RESTART;
        for (Animator animator : builder.animators) {
            // AnimatorSet has no repeat of its own.
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(mode);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(builder.animators);
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.start();
        return this;
    }
}
