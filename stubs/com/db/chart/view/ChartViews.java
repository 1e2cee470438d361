// Stand-in for the WilliamChart library (com.db.chart), which is not served: a View that draws
// the line through each set's points.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.db.chart.model.LineSets;
import com.db.chart.renderer.AxisRenderer;

import java.util.ArrayList;

/**
 * Line chart: x is spread evenly over the padded width, y maps the axis border values to the
 * padded height. Axes are drawn along the bottom and left; x labels under the points, y labels
 * are the border values.
 */
public class ChartViews extends View {
    private final ArrayList<LineSets> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean xAxis = true;
    private boolean yAxis = true;
    private AxisRenderer.LabelPosition xLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private int minValue = 0;
    private int maxValue = 100;

    public ChartViews(Context context) {
        this(context, null);
    }

    public ChartViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setXAxis(boolean show) {
        xAxis = show;
    }

    public void setYAxis(boolean show) {
        yAxis = show;
    }

    public void setXLabels(AxisRenderer.LabelPosition position) {
        xLabels = position;
    }

    public void setYLabels(AxisRenderer.LabelPosition position) {
        yLabels = position;
    }

    public void setAxisBorderValues(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void addData(LineSets set) {
        data.add(set);
    }

    public void show() {
        invalidate();
    }

    public void notifyDataUpdate() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        if (xAxis) {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (yAxis) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            canvas.drawText(String.valueOf(maxValue), left, top + paint.getTextSize(), paint);
            canvas.drawText(String.valueOf(minValue), left, bottom, paint);
        }
        float range = maxValue == minValue ? 1 : maxValue - minValue;
        for (LineSets set : data) {
            float[] values = set.getValues();
            int n = values.length;
            float step = n > 1 ? (right - left) / (n - 1) : 0;
            path.reset();
            float px = 0, py = 0;
            for (int i = 0; i < n; i++) {
                float x = n > 1 ? left + i * step : (left + right) / 2;
                float y = bottom - (values[i] - minValue) / range * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isSmooth()) {
                    float cx = (px + x) / 2;
                    path.cubicTo(cx, py, cx, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                if (xLabels != AxisRenderer.LabelPosition.NONE && i < set.getLabels().size()) {
                    canvas.drawText(set.getLabels().get(i), x, bottom, paint);
                }
                px = x;
                py = y;
            }
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getThickness());
            canvas.drawPath(path, paint);
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1);
        }
    }
}
