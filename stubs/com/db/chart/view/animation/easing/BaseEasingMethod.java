// Stand-in for the WilliamChart library (com.db.chart), which is not served: the base of the
// easing curves kept in src/main/java.
package com.db.chart.view.animation.easing;

/** An easing curve: maps normalized time (0 to 1) to progress. */
public abstract class BaseEasingMethod {

    public abstract float easeIn(float time);

    public abstract float easeOut(float time);

    public abstract float easeInOut(float time);
}
