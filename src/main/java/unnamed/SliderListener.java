/*
 * Acts as a CustomMySlider value-change listener and keeps the Context it was built with in a
 * public final field.
 */
package unnamed;

import android.content.Context;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V.CustomMySlider;

/**
 * Marks the player's slider as user-driven; the slider seeks through context's application.
 */
public class SliderListener implements CustomMySlider.OnValueChangedListener {
    public final Context context;

    public SliderListener(Context context) {
        this.context = context;
    }
}
