/*
 * A Serializable holder for one equalizer state, with plain getters and setters. The setters store
 * values as given, with no range checks. setSeekbarpos keeps the caller's array itself rather than
 * a copy, so later writes to that array show through the getter.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been;

import java.io.Serializable;

/**
 * Equalizer state: bass strength (0..1000), spinner preset position (0 is Custom), reverb preset
 * and one band level per band, in millibels.
 */
public class EqualizerModel implements Serializable {
    private int bassStrength;
    private int presetPos;
    private int reverbPreset;
    /**
     * Indexed by band, so its length is the number of bands the levels were saved for.
     */
    private int[] seekbarpos;

    public int getBassStrength() {
        return this.bassStrength;
    }

    public void setBassStrength(int bassStrength) {
        this.bassStrength = bassStrength;
    }

    public int getPresetPos() {
        return this.presetPos;
    }

    public void setPresetPos(int presetPos) {
        this.presetPos = presetPos;
    }

    public int getReverbPreset() {
        return this.reverbPreset;
    }

    public void setReverbPreset(int reverbPreset) {
        this.reverbPreset = reverbPreset;
    }

    /**
     * May be null when no band was ever set.
     */
    public int[] getSeekbarpos() {
        return this.seekbarpos;
    }

    public void setSeekbarpos(int[] seekbarpos) {
        this.seekbarpos = seekbarpos;
    }
}
