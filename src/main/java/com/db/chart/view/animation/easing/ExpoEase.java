/*
 * Exponential easing built on powers of 2 with exponent ±10, with the ends special-cased because
 * 2^(−10) ≈ 0.001 is not exactly zero.
 */
package com.db.chart.view.animation.easing;

public class ExpoEase extends BaseEasingMethod {

  @Override
  public float easeOut(float time) {
    // Without the t = 1 check, the result would be about 0.999 instead of exactly 1.
    return (time == 1) ? 1 : -(float) Math.pow(2, -10 * time) + 1;
  }

  @Override
  public float easeInOut(float time) {
    if (time == 0) return 0;  if (time == 1) return 1;
    if ((time /= 0.5f) < 1) return .5f * (float) Math.pow(2, 10 * (time - 1));
    return 0.5f * (-(float) Math.pow(2, -10 * --time) + 2);
  }

  @Override
  public float easeIn(float time) {
    return (time == 0) ? 0 : (float) Math.pow(2, 10 * (time - 1));
  }
}
