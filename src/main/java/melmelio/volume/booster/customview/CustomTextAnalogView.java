/*
 * Draws a dial as a ring of dots with a centre icon, a label under the ring and a small pointer
 * dot, and turns circular drags into steps of that dial. The position is held in deg, measured in
 * dot indices. onDraw lights dots 3..deg and darkens the rest, and it stores the centre that
 * onTouchEvent later uses to work out finger angles. Each touch splits the circle into 24 segments
 * of 15°, and moving between segments moves deg by the same number of steps, clamped to
 * 3..maxProgress. Callers see deg minus 2 as the progress, and the listener is called on every
 * touch event.
 */
package melmelio.volume.booster.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

@SuppressLint("UseCompatLoadingForDrawables")
public class CustomTextAnalogView extends View {

    Paint circlePaint, circlePaint2;
    float midx, midy;
    /**
     * Knob position as a dot index; 3 is the first dot, and touch keeps it between 3 and
     * maxProgress.
     */
    float deg = 3;
    Paint linePaint, circleCenter, textPaint;

    /**
     * After flooring these hold segment indices 0..23, not degrees.
     */
    float currdeg, downdeg;
    float beforeDeg;

    /**
     * Last dot index; the ring has maxProgress + 3 slots, so the default gives 21 slots with dots
     * 3..18 and an empty gap at the bottom.
     */
    int maxProgress = 18;
    int progressColor, lineColor;
    String angle;

    onProgressChangedListener mListener;

    String label;

    public CustomTextAnalogView(Context context) {
        super(context);
        init();
    }

    public CustomTextAnalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextAnalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnProgressChangedListener(onProgressChangedListener mListener) {
        this.mListener = mListener;
    }

    public void init() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(33);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#222222"));
        circlePaint.setStyle(Paint.Style.FILL);

        circlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint2.setColor(getResources().getColor(R.color.colorBlue));
        circlePaint2.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.colorBlue));
        linePaint.setStrokeWidth(7);

        circleCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleCenter.setColor(getResources().getColor(R.color.colorBlue));
        circleCenter.setStyle(Paint.Style.FILL);

        angle = "0.0";
        label = "";
    }

    @Override
    @SuppressLint({"DrawAllocation", "UseCompatLoadingForDrawables"})
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onTouchEvent measures angles from this centre, so it depends on a draw having happened
        // first.
        midx = canvas.getWidth() / 2;
        midy = canvas.getHeight() / 2;

        // For a 320x320 view, midx = 160 and r = 145, which makes each dot r/15 ≈ 9.7 px.
        int r = (int) (Math.min(midx, midy) * 0.90625f);

        float min = Math.max(3, deg);
        float max = Math.min(deg, maxProgress);
        // inactive dots from the current position up to the maximum
        for (int i = (int) min; i <= maxProgress; i++) {
            // Slot i sits at angle 2π(1 − i/21) for the default maximum; slot 0 is straight below
            // the centre, dot 3 is at the lower left and dot 18 at the lower right, so the indices
            // run clockwise over the top.
            float dotX = midx + (float) (r * Math.sin(2 * Math.PI * (1 - (float) i / (maxProgress + 3))));
            float dotY = midy + (float) (r * Math.cos(2 * Math.PI * (1 - (float) i / (maxProgress + 3))));
            circlePaint.setColor(Color.parseColor("#222222"));
            circlePaint.setShader(new RadialGradient(midx, midy, r / 15f, 0xff898080, 0xff181717, Shader.TileMode.CLAMP));
            canvas.drawCircle(dotX, dotY, r / 15f, circlePaint);
        }

        circlePaint.setShader(null);

        // active dots up to the current position
        for (int i = 3; i <= max; i++) {
            float dotX = midx + (float) (r * Math.sin(2 * Math.PI * (1 - (float) i / (maxProgress + 3))));
            float dotY = midy + (float) (r * Math.cos(2 * Math.PI * (1 - (float) i / (maxProgress + 3))));
            canvas.drawCircle(dotX, dotY, r / 15f, circlePaint2);
        }
        // The pointer runs on an inner circle of 0.4r at the angle of deg, so it follows the knob
        // even between dots.
        float pointX = midx + (float) ((r * 0.4f) * Math.sin(2 * Math.PI * (1 - deg / (maxProgress + 3))));
        float pointY = midy + (float) ((r * 0.4f) * Math.cos(2 * Math.PI * (1 - deg / (maxProgress + 3))));
        // The 168 px offset is fixed, so the icon is centred only by its size, not by r.
        canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bass_icon), 330, 330, false), midx - 168, midy - 168, circlePaint);
        circlePaint.setShader(null);
        // Placed 1.1r below the centre, which puts the label under the ring.
        canvas.drawText(label, midx, midy + 10 + (float) (r * 1.1), textPaint);
        canvas.drawCircle(pointX, pointY, 10, circleCenter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        beforeDeg = deg;
        // This reports the value from before the current event's change, and mListener must be set
        // before any touch arrives.
        mListener.onProgressChanged((int) (deg - 2));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Screen y grows downward; a touch straight left gives atan2 = 180°, minus 90 gives
            // 90, so it falls in segment 6, while segment 0 begins straight below the centre.
            downdeg = (float) (Math.atan2(event.getY() - midy, event.getX() - midx) * 180 / Math.PI);
            downdeg = downdeg - 90;
            if (downdeg < 0)
                downdeg += 360;
            downdeg = (float) Math.floor(downdeg / 15);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            currdeg = (float) (Math.atan2(event.getY() - midy, event.getX() - midx) * 180 / Math.PI);
            currdeg = currdeg - 90;
            if (currdeg < 0)
                currdeg += 360;
            currdeg = (float) Math.floor(currdeg / 15);
            // wrapping from the last segment to the first one
            if (currdeg == 0 && downdeg == 23) {
                // Crossing from segment 23 to 0 counts as one step forward, clamped at
                // maxProgress.
                if ((deg += 1) >= maxProgress) {
                    deg = maxProgress;
                }
                downdeg = currdeg;
                angle = String.valueOf(deg);
                Log.e("Angle", deg + "//" + beforeDeg);
                // Only a change of exactly one step is kept. At the maximum the clamp leaves deg
                // unchanged, so it is reset to beforeDeg without a redraw.
                if (Math.abs(deg - beforeDeg) == 1) {
                    invalidate();
                    return true;
                } else {
                    deg = beforeDeg;
                    Log.e("Angle", "Yes");
                    return true;
                }

            } else if (currdeg == 23 && downdeg == 0) {
                // wrapping from the first segment back to the last one
                if ((deg -= 1) < 3)
                    deg = 3;
                downdeg = currdeg;
                angle = String.valueOf(deg);
                Log.e("Angle", deg + "//" + beforeDeg);
                invalidate();
                if (deg - beforeDeg == 3)
                    return false;
            } else {
                // Dragging from segment 5 to segment 7 adds 2 to deg. A jump larger than the
                // remaining range stops at maxProgress or at 3.
                if ((deg += (currdeg - downdeg)) >= maxProgress)
                    deg = maxProgress;
                if (deg < 3)
                    deg = 3;
                downdeg = currdeg;
                angle = String.valueOf(deg);
                Log.e("Angle", deg + "//" + beforeDeg);
                invalidate();
                if (deg - beforeDeg == 3)
                    return false;
            }
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_UP)
            return true;
        return super.onTouchEvent(event);
    }

    public int getProgress() {
        // Dot 3 maps to progress 1, so the lowest position the touch can reach reports 1.
        return (int) (deg - 2);
    }

    public void setProgress(int deg) {
        // setProgress(0) puts deg at 2, below the lit range, so no blue dot is drawn.
        this.deg = deg + 2;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // Stores two less than given, so setMaxProgress(20) shows dots 3..18 and getMaxProgress
        // then returns 18.
        this.maxProgress = maxProgress - 2;
    }

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }


}
