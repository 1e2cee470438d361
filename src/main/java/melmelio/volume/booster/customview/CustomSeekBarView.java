/*
 * A SeekBar that raises a flag on the first touch. The flag stays set until a caller clears it
 * with setFocus(false), since nothing here resets it.
 */
package melmelio.volume.booster.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * An equalizer band. It has the focus while the user touches it, so that a change from a preset
 * can be told apart from one made by hand.
 */
public class CustomSeekBarView extends SeekBar {
    private boolean focus;

    public CustomSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focus = true;
        }
        // Every event still goes to SeekBar, so dragging keeps working.
        return super.onTouchEvent(event);
    }

    /**
     * Moves the bar, and with it the thumb, to the given step.
     */
    public void setProgressAndThumb(int progress) {
        // Only calls setProgress; SeekBar moves the thumb along with the progress.
        setProgress(progress);
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
