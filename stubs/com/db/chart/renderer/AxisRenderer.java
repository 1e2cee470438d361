// Stand-in for the WilliamChart library (com.db.chart), which is not served: only the label
// positions ChartViews takes.
package com.db.chart.renderer;

public class AxisRenderer {

    /** Where an axis draws its labels; NONE draws none. */
    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }
}
