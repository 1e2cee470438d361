// Stand-in for com.github.florent37:viewanimator, which is not served: real android.animation property animations.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collects property animators on its views; params holds their timing. */
public class AnimationBuilder {
    public final ViewAnimator params;
    public final List<View> views;
    public final List<Animator> animators = new ArrayList<>();

    AnimationBuilder(ViewAnimator params, View... views) {
        this.params = params;
        this.views = Arrays.asList(views);
    }

    /** One ObjectAnimator of propertyName on each view. */
    public AnimationBuilder property(String propertyName, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, propertyName, values));
        }
        return this;
    }

    public AnimationBuilder scale(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder duration(long duration) {
        params.duration = duration;
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        params.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder repeatMode(int repeatMode) {
        params.repeatMode = repeatMode;
        return this;
    }

    public ViewAnimator start() {
        return params.start();
    }
}
