// Stand-in for the equalizer library's shared state, which is not served: EqualizerFragment starts
// from these values and writes every change back to them.
package unnamed;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.EqualizerModel;

public class EqualizerController {
    public static boolean isActive;
    /** True once the values below have been set. */
    public static boolean isReady;
    public static int bassStrength;
    /** Preset spinner position; 0 is Custom, n is the Equalizer's preset n - 1. */
    public static int presetPos;
    public static int reverbPreset;
    /** Band levels in millibels, or null. */
    public static int[] seekbarPos;
    /** The current values; null until the host or the fragment sets them. */
    public static EqualizerModel model;
}
