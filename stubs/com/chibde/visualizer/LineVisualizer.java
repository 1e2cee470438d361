// Stand-in for the com.chibde audio visualizer library, which is not served (see BaseVisualizer).
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/** The waveform as one line across the middle of the view. */
public class LineVisualizer extends BaseVisualizer {
    private final Path path = new Path();

    public LineVisualizer(Context context) {
        super(context);
    }

    public LineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null || bytes.length < 2) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        float mid = getHeight() / 2f;
        float step = (float) getWidth() / (bytes.length - 1);
        path.reset();
        for (int i = 0; i < bytes.length; i++) {
            float y = mid - sample(i) * mid;
            if (i == 0) {
                path.moveTo(0, y);
            } else {
                path.lineTo(i * step, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
