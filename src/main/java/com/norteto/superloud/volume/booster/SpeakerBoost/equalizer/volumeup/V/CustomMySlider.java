/*
 * Draws a horizontal slider as a RelativeLayout holding a round Thumb view, and turns touches into
 * an integer value from minValue to maxValue. Attributes read at construction set the range, start
 * value and color, and create the child views. The first onDraw fixes the thumb's pixel bounds,
 * which both touch handling and setValue rely on, so setValue defers itself until that draw has
 * happened. Each touch that changes the value moves the thumb and, when a listener is set, sends
 * the value times 1000 through PlayerActions.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import unnamed.PlayerActions;
import unnamed.ShortcutHelper;
import unnamed.SliderListener;

public class CustomMySlider extends CustomBaseView {
    public int fillColor = Color.parseColor("#dfd0bb");


    public int maxValue = 100;
    public int minValue = 0;

    public Handle handle;
    public Thumb thumb;
    public OnValueChangedListener valueListener;

    /**
     * Becomes true once the first draw has measured thumb.minX and thumb.maxX; until then both
     * bounds are zero.
     */
    public boolean laidOut = false;

    /**
     * True while a finger is down inside the view's width; onDraw uses it to draw a halo around
     * the thumb.
     */
    public boolean touching = false;
    public boolean showNumberIndicator = false;


    // Track properties
    public Bitmap trackBitmap;

    public int value = 0;

    public CustomMySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        enabledColor = fillColor;
        this.setAttributes(attrs);
    }

    @Override
    public final void invalidate() {
        thumb.invalidate();
        super.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //set up different constant values
        if (!laidOut) {
            // The thumb is placed half the view's height from the left edge. Example: height 48
            // and thumb width 20 give x = 24 - 10 = 14, which becomes minX. With width 300, maxX =
            // 300 - 24 - 10 = 266.
            ViewHelper.setX(thumb, getHeight() / 2 - thumb.getWidth() / 2);
            thumb.minX = ViewHelper.getX(thumb);
            thumb.maxX = getWidth() - getHeight() / 2 - thumb.getWidth() / 2;
            laidOut = true;
        }

        Paint paint = new Paint();

        // At the minimum, the track is drawn into trackBitmap and a thumb-sized circle is cleared
        // from it with CLEAR, leaving a hole under the thumb. Otherwise the full white line is
        // drawn straight onto the canvas, and the fill color covers it up to the thumb's left
        // edge.
        if (value == this.minValue) {
            if (trackBitmap == null)
                trackBitmap = Bitmap.createBitmap(canvas.getWidth(),
                        canvas.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas trackCanvas = new Canvas(trackBitmap);
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setStrokeWidth(ShortcutHelper.dpToPx(2, getResources()));
            trackCanvas.drawLine(getHeight() / 2 - 15, getHeight() / 2, getWidth() - getHeight() / 2 + 15, getHeight() / 2, paint);
            Paint transparentPaint = new Paint();
            transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
            transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // When a proxy is needed, the thumb's vertical position is read from the wrapped view's top
            float thumbY;
            if (AnimatorProxy.NEEDS_PROXY) {
                thumbY = thumb == null ? 0.0F : thumb.getTop() + 0.0F;
            } else {
                thumbY = thumb.getY();
            }
            trackCanvas.drawCircle(ViewHelper.getX(thumb) + thumb.getWidth() / 2,
                    thumbY + thumb.getHeight() / 2,
                    thumb.getWidth() / 2,
                    transparentPaint);
            transparentPaint.setColor(Color.BLACK);
            canvas.drawBitmap(trackBitmap, 0, 0, new Paint());
        } else {
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setStrokeWidth(ShortcutHelper.dpToPx(2, getResources()));
            canvas.drawLine(getHeight() / 2 - 15, getHeight() / 2, getWidth() - getHeight() / 2 + 15, getHeight() / 2, paint);
            paint.setColor(fillColor);
            canvas.drawLine(getHeight() / 2 - 15, getHeight() / 2, thumb.getX(), getHeight() / 2, paint);
        }

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextSize(ShortcutHelper.dpToPx(15, getResources()));

        // While a finger is down, a fill-colored disc with a radius of one third of the view
        // height is drawn around the thumb's center.
        if (touching && !showNumberIndicator) {
            paint.setColor(fillColor);
            paint.setAntiAlias(true);
            canvas.drawCircle(ViewHelper.getX(thumb) + thumb.getWidth() / 2,
                    getHeight() / 2,
                    getHeight() / 3,
                    paint);
        }

        // A new draw is requested at the end of every draw, so the slider repaints continuously.
        invalidate();
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            // Only down and move events change the value. Up, cancel and touches outside 0 to
            // getWidth() clear touching, and other actions are ignored. True is returned in every
            // case, even when disabled.
            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
                if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL)
                    return true;
                touching = false;
            } else if (event.getX() > getWidth() || event.getX() < 0) {
                touching = false;
            } else {
                touching = true;

                // Gives the number of pixels per value step. With the bounds above and a range of
                // 0 to 100, scale = 252 / 100 = 2.52, so a touch at x = 140 gives (140 - 14) /
                // 2.52 = 50. Touches past either bound clamp to minValue or maxValue.
                float scale = (thumb.maxX - thumb.minX) / (maxValue - minValue);
                int value = 0;
                if (event.getX() > thumb.maxX) {
                    value = maxValue;
                } else {
                    if (event.getX() < thumb.minX) {
                        value = minValue;
                    } else {
                        value = (int) ((event.getX() - thumb.minX) / scale) + minValue;
                    }
                }
                // A seek broadcast is sent only when the value changes. The listener must be a
                // SliderListener, or the cast throws.
                if (this.value != value) {
                    this.value = value;
                    if (valueListener != null) {
                        // Example: value 42 is sent as the string "42000".
                        PlayerActions.send(((SliderListener) valueListener).context.getApplicationContext(), "seerBar", "" + value * 1000);

                    }
                }
                float x = event.getX();
                if (x < thumb.minX) {
                    x = thumb.minX;
                }
                ViewHelper.setX(thumb, x > thumb.maxX ? thumb.maxX : x);

                thumb.setBackgroundResource(R.drawable.bg_switch_ball_uncheck);
            }
        }
        return true;
    }

    public void setAttributes(AttributeSet attrs) {
        this.setBackgroundResource(R.drawable.bg_transparent);
        this.setMinimumHeight(ShortcutHelper.dpToPx(48, getResources()));
        this.setMinimumWidth(ShortcutHelper.dpToPx(80, getResources()));
        int attr;

        // A background resource id is resolved to a color; otherwise a literal color is used, and
        // -1 means none was given. Both paths go through the overridden setBackgroundColor, so
        // they set the fill color.
        attr = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (attr != -1) {
            int backgroundColor = getResources().getColor(attr);
            this.setBackgroundColor(backgroundColor);
        } else {
            int backgroundColor = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);

            if (backgroundColor != -1) {
                this.setBackgroundColor(backgroundColor);
            }
        }
        showNumberIndicator = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "showNumberIndicator", false);
        minValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
        // When the attribute is missing, max falls back to 0, replacing the field's initial 100.
        maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 0);
        value = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "value", minValue);

        thumb = new Thumb(this.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ShortcutHelper.dpToPx(20, getResources()),
                ShortcutHelper.dpToPx(20, getResources()));
        // Thumb and handle share this single 20 dp, vertically centered params object; the handle
        // is added second, so it draws above the thumb.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        thumb.setLayoutParams(layoutParams);
        this.addView(thumb);

        handle = new Handle(this.getContext());
        handle.setLayoutParams(layoutParams);
        this.addView(handle);

    }

    @Override
    public void setBackgroundColor(int color) {
        // Does not call the superclass, so only the fill color changes.
        // CustomBaseView.setEnabled(false) arrives here with disabledColor after isEnabled() is
        // already false, so enabledColor keeps the old color and setEnabled(true) restores it.
        fillColor = color;
        if (isEnabled()) {
            enabledColor = fillColor;
        }
    }

    public void setValue(int value) {
        // thumb.minX and maxX are known only after the first draw, so an early call reposts itself
        // until laidOut is true.
        if (!laidOut) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    CustomMySlider.this.setValue(value);
                }
            });
            return;
        }
        this.value = value;
        // This reverses the touch mapping: with the example bounds, value 50 gives 2.52 * 50 + 24
        // - 10 = 140.
        ViewHelper.setX(thumb, (thumb.maxX - thumb.minX) / (maxValue - minValue) * (value - minValue)
                + getHeight() / 2 - thumb.getWidth() / 2);
        thumb.setBackgroundResource(R.drawable.bg_switch_ball_uncheck);
    }

    public int getMax() {
        return maxValue;
    }

    public int getMin() {
        return minValue;
    }

    public OnValueChangedListener getOnValueChangedListener() {
        return valueListener;
    }

    public int getValue() {
        return value;
    }

    public void setMax(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMin(int minValue) {
        this.minValue = minValue;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.valueListener = listener;

    }

    public void setShowNumberIndicator(boolean show) {
        this.showNumberIndicator = show;
    }

    /**
     * Round knob view; minX and maxX hold its allowed x range in pixels and are set on the
     * slider's first draw.
     */
    public final class Thumb extends View {
        public float maxX = 0;
        public float minX = 0;

        public Thumb(Context context) {
            super(context);
            this.setBackgroundResource(R.drawable.bg_switch_ball_uncheck);
        }

    }

    public final class Handle extends View {
        public Handle(Context context) {
            super(context);

        }
    }

    /**
     * Declares no methods; setting a listener only switches on the PlayerActions send in
     * onTouchEvent.
     */
    public interface OnValueChangedListener {
    }

}
