// Stand-in for the com.chibde audio visualizer library, which is not served (see BaseVisualizer).
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** A line across the middle with bars growing up and down from it. */
public class LineBarVisualizer extends BaseVisualizer {

    public LineBarVisualizer(Context context) {
        super(context);
    }

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, mid - 1, getWidth(), mid + 1, paint);
        if (bytes == null || bytes.length == 0) {
            return;
        }
        int n = bars();
        float w = (float) getWidth() / n;
        for (int i = 0; i < n; i++) {
            float half = level(i, n) * mid;
            canvas.drawRect(i * w + 1, mid - half, (i + 1) * w - 1, mid + half, paint);
        }
    }
}
