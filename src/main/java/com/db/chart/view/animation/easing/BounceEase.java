/*
 * Maps a normalized time in 0..1 to bouncing progress: easeOut holds the piecewise curve, easeIn
 * mirrors it in both time and value, and easeInOut runs easeIn over the first half and easeOut
 * over the second, each squeezed into half the output range.
 */
package com.db.chart.view.animation.easing;

/**
 * Bounce curve built from four parabolas. Each later piece dips less: its lowest values are 0.75,
 * 0.9375, 0.984375, which gives the shrinking bounces.
 */
public class BounceEase extends BaseEasingMethod {

  @Override
  public float easeInOut(float time) {
    return time < 0.5f ? easeIn(time * 2f) * 0.5f : easeOut(time*2f - 1f) * 0.5f + 0.5f;
  }

  @Override
  public float easeIn(float normalizedTime) {
    return 1 - easeOut(1 - normalizedTime);
  }

  @Override
  public float easeOut(float normalizedTime) {
    float barrier1 = 0.36363637f;
    float barrier2 = 0.72727275f;
    double barrier3 = 0.9090909090909091;

    // The first piece climbs from 0 to 1 at the first barrier, since 7.5625 × 0.3636² ≈ 1.0. For t
    // = 0.25 it gives about 0.473.
    if ((normalizedTime /= 1) < (barrier1)) {
      return 7.5625f * normalizedTime * normalizedTime;
    } else if (normalizedTime < (barrier2)) {
      return 7.5625f * (normalizedTime -= (0.54545456f)) * normalizedTime + 0.75f;
    } else if (normalizedTime < (barrier3)) {
      return 7.5625f * (normalizedTime -= (0.8181818f)) * normalizedTime + 0.9375f;
    } else {
      return 7.5625f * (normalizedTime -= (0.95454544f)) * normalizedTime + 0.984375f;
    }
  }
}
