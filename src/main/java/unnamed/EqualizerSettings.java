/*
 * The fields are public and mutable, so Gson fills them by name without setters. A missing key
 * leaves the initializer's value.
 */
package unnamed;

/**
 * The equalizer values as stored in JSON by Gson. Read from "{}", every field keeps its default:
 * Custom preset, no reverb, no bass boost and no saved band levels (null).
 */
public class EqualizerSettings {
    public int bassStrength = 0;
    public int presetPos = 0;
    public int reverbPreset = 0;
    /** Band levels in millibels, one per band, or null. */
    public int[] seekbarPos;
}
