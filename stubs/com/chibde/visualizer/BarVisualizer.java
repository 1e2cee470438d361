// Stand-in for the com.chibde audio visualizer library, which is not served (see BaseVisualizer).
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** Bars rising from the bottom, one per slice of the waveform. */
public class BarVisualizer extends BaseVisualizer {

    public BarVisualizer(Context context) {
        super(context);
    }

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        int h = getHeight();
        for (int i = 0; i < n; i++) {
            canvas.drawRect(i * w + 1, h - level(i, n) * h, (i + 1) * w - 1, h, paint);
        }
    }
}
