/*
 * Gives custom views a shared base that tracks animation and enabled state. An animating flag is
 * set between the platform's animation start and end callbacks, and while it is set each draw
 * requests another, so the view repaints on every frame of an animation. setEnabled switches the
 * background between a subclass-set enabledColor and the fixed disabledColor.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomBaseView extends RelativeLayout {

    public int enabledColor;

    public boolean animating = false;

    public final int disabledColor = Color.parseColor("#E2E2E2");

    public CustomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The color is applied through setBackgroundColor, so a subclass override of that method
        // decides what enabling and disabling actually change.
        super.setEnabled(enabled);
        if (enabled) {
            this.setBackgroundColor(enabledColor);
        } else {
            this.setBackgroundColor(disabledColor);
        }
        invalidate();
    }
}
