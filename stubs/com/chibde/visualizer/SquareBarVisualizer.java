// Stand-in for the com.chibde audio visualizer library, which is not served (see BaseVisualizer).
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** Bars made of stacked squares, with a gap between squares and between bars. */
public class SquareBarVisualizer extends BaseVisualizer {
    private int gap = 4;

    public SquareBarVisualizer(Context context) {
        super(context);
    }

    public SquareBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGap(int gap) {
        this.gap = gap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null || bytes.length == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        int n = bars();
        float w = (float) getWidth() / n;
        float side = Math.max(1, w - gap);
        int h = getHeight();
        for (int i = 0; i < n; i++) {
            int squares = (int) (level(i, n) * h / (side + gap));
            for (int j = 0; j < squares; j++) {
                float bottom = h - j * (side + gap);
                canvas.drawRect(i * w, bottom - side, i * w + side, bottom, paint);
            }
        }
    }
}
