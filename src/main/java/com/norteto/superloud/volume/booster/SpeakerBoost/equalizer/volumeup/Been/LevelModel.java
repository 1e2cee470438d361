/*
 * Stores five short levels, one per band, with no range check, so any short from -32768 to 32767
 * is kept as given. The no-argument constructor starts every band at 0, and the five-argument
 * constructor sets them all at once. After that, each band has its own getter and setter.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been;

import java.io.Serializable;

public class LevelModel implements Serializable {
    private short band1;
    private short band2;
    private short band3;
    private short band4;
    private short band5;

    /**
     * The explicit zeros match Java's default for short fields, so a fresh instance reads 0 on
     * every band.
     */
    public LevelModel() {
        this.band1 = 0;
        this.band2 = 0;
        this.band3 = 0;
        this.band4 = 0;
        this.band5 = 0;
    }

    public short getBand1() {
        return this.band1;
    }

    public short getBand2() {
        return this.band2;
    }

    public short getBand3() {
        return this.band3;
    }

    public short getBand4() {
        return this.band4;
    }

    public short getBand5() {
        return this.band5;
    }

    public void setBand1(short band) {
        this.band1 = band;
    }

    public void setBand2(short band) {
        this.band2 = band;
    }

    public void setBand3(short band) {
        this.band3 = band;
    }

    public void setBand4(short band) {
        this.band4 = band;
    }

    public void setBand5(short band) {
        this.band5 = band;
    }

    /**
     * Parameters map in order to band1 through band5. Callers passing int literals must cast them,
     * for example (short) 300.
     */
    public LevelModel(short band1, short band2, short band3, short band4, short band5) {
        this.band1 = band1;
        this.band2 = band2;
        this.band3 = band3;
        this.band4 = band4;
        this.band5 = band5;
    }
}
