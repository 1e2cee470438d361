/*
 * Elastic easing: an exponentially scaled sine wave that overshoots and oscillates around the
 * target. easeIn and easeOut use period 0.3 with a quarter-period phase shift, and all three
 * return exactly 0 and 1 at the ends.
 */
package com.db.chart.view.animation.easing;

public class ElasticEase extends BaseEasingMethod {

  @Override
  public float easeInOut(float time) {
    // Dividing by 0.5 maps the input to 0..2. Both branches then subtract 1 so each half runs
    // around zero.
    if (time == 0) return 0;  if ((time /= 0.5f) == 2) return 1;

    float p = 0.45000002f;
    float s = (float) Math.asin(1.0) * 0.07161973f;

    if (time < 1) {
      float postFix = (float) Math.pow(2, 10 * (time -= 1));
      return -.5f * (postFix * (float) Math.sin((time * 1 - s) * (2 * Math.PI) / p));
    }
    float postFix = (float) Math.pow(2, -10 * (time -= 1));
    return postFix * (float) Math.sin((time * 1 - s) * (2 * Math.PI) / p) * .5f + 1;
  }

  @Override
  public float easeIn(float time) {
    if (time == 0) return 0;  if (time == 1) return 1;
    float p = 0.3f;
    float s = p / 4;
    // After the shift the envelope is 2^(10(t − 1)), which is tiny near 0 and 1 at the end, so the
    // swings grow toward t = 1 while the phase shift brings the sine to −1 there.
    float postFix = (float) Math.pow(2, 10 * (time -= 1));
    return -(postFix * (float) Math.sin((time * 1 - s) * (2 * Math.PI) / p));
  }

  @Override
  public float easeOut(float time) {
    if (time == 0) return 0;  if (time == 1) return 1;
    float p = 0.3f;
    float s = p / 4;
    // The envelope 2^(−10t) damps the wave so it settles at 1; at t = 0.5 it is already 1/32.
    return (1 * (float) Math.pow(2, -10 * time) * (float) Math.sin((time * 1 - s) * (2 * (float) Math.PI) / p) + 1);
  }
}
