/*
 * Sine easing over a quarter wave: easeIn rises as 1 − cos, easeOut as sin, and easeInOut uses
 * half a cosine period, so it gives 0.5 at t = 0.5.
 */
package com.db.chart.view.animation.easing;

public class SineEase extends BaseEasingMethod {

  @Override
  public float easeOut(float time) {
    return (float) Math.sin(time * (Math.PI / 2));
  }

  @Override
  public float easeInOut(float time) {
    return -.5f * ((float) Math.cos(Math.PI * time) - 1);
  }

  @Override
  public float easeIn(float time) {
    return -(float) Math.cos(time * (Math.PI / 2)) + 1;
  }
}
