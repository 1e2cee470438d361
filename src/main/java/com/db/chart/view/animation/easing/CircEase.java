/*
 * Circular easing, where each curve is an arc of the unit circle, sqrt(1 − x²): easeIn starts flat
 * and steepens, easeOut is its reflection, and easeInOut joins the two at 0.5.
 */
package com.db.chart.view.animation.easing;

public class CircEase extends BaseEasingMethod {

    public CircEase() {
        super();
    }

    @Override
    public float easeInOut(float normalizedTime) {
        float doubledNormalizedTime = normalizedTime / 0.5f;
        if (doubledNormalizedTime < 1) return -0.5f * ((float) Math.sqrt(1 - doubledNormalizedTime * doubledNormalizedTime) - 1);
        // In the second half, subtracting 2 puts x in −1..0. For t = 0.75, x = −0.5 and 0.5 ×
        // (√0.75 + 1) ≈ 0.933.
        doubledNormalizedTime -= 2;
        return 0.5f * ((float) Math.sqrt(1 - doubledNormalizedTime * doubledNormalizedTime) + 1);
    }

    @Override
    public float easeIn(float normalizedTime) {
        return -((float) Math.sqrt(1 - normalizedTime * normalizedTime) - 1);
    }

    @Override
    public float easeOut(float normalizedTime) {
        // The shift to t − 1 gives 0 at t = 0 and 1 at t = 1; inputs outside 0..1 make the root
        // negative and return NaN.
        normalizedTime--;
        return (float) Math.sqrt(1 - normalizedTime * normalizedTime) * 1;
    }
}
