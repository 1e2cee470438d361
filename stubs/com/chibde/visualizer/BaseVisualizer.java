// Stand-in for the com.chibde audio visualizer library, which is not served: its views draw the
// waveform that android.media.audiofx.Visualizer captures from the player's session.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shared part of the visualizer views: the Visualizer on a session, the last waveform and the paint.
 */
public abstract class BaseVisualizer extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The last captured waveform (8-bit unsigned samples), or null before the first capture. */
    protected byte[] bytes;
    protected float density = 50;
    private Visualizer visualizer;

    public BaseVisualizer(Context context) {
        this(context, null);
    }

    public BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** How many bars the waveform is split into. */
    public void setDensity(float density) {
        this.density = density;
        invalidate();
    }

    /**
     * Listens to the waveform of the given audio session, replacing any earlier one. When the
     * session cannot be opened (no RECORD_AUDIO permission, no such session) nothing is drawn.
     */
    public void setPlayer(int audioSessionId) {
        release();
        try {
            visualizer = new Visualizer(audioSessionId);
            int[] range = Visualizer.getCaptureSizeRange();
            // A host that reports no range (Robolectric) takes 1024, the platform's largest size.
            visualizer.setCaptureSize(range != null ? range[1] : 1024);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                    bytes = waveform;
                    postInvalidate();
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            release();
        }
    }

    private void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    /** Sample i of the last capture, from -1 to 1. */
    protected float sample(int i) {
        return ((bytes[i] & 0xFF) - 128) / 128f;
    }

    /** Level (0 to 1) of bar i when the capture is split into n bars. */
    protected float level(int i, int n) {
        return Math.abs(sample(i * bytes.length / n));
    }

    /** The number of bars to draw, at least 1. */
    protected int bars() {
        return Math.max(1, (int) density);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
