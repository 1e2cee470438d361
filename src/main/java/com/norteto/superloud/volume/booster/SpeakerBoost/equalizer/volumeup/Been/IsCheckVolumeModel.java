/*
 * Holds four separate on/off flags for media, phone, notify and alarm. The constructor sets all
 * four at once, and each flag can then be read or changed on its own through its getter and
 * setter. Implementing Serializable lets an instance be written out whole with its current flag
 * values.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been;

import java.io.Serializable;

public class IsCheckVolumeModel implements Serializable {
    private boolean isCheckMedia;
    private boolean isCheckPhone;
    private boolean isCheckNotify;
    private boolean isCheckAlarm;

    /**
     * The argument order is media, phone, notify, alarm. Swapping two booleans still compiles but
     * sets the wrong flags.
     */
    public IsCheckVolumeModel(boolean isCheckMedia, boolean isCheckPhone, boolean isCheckNotify, boolean isCheckAlarm) {
        this.isCheckMedia = isCheckMedia;
        this.isCheckPhone = isCheckPhone;
        this.isCheckNotify = isCheckNotify;
        this.isCheckAlarm = isCheckAlarm;
    }

    public boolean isCheckAlarm() {
        return this.isCheckAlarm;
    }

    public boolean isCheckMedia() {
        return this.isCheckMedia;
    }

    public boolean isCheckNotify() {
        return this.isCheckNotify;
    }

    public boolean isCheckPhone() {
        return this.isCheckPhone;
    }

    /**
     * None of the setters checks anything or touches another flag, so each call changes exactly
     * one field.
     */
    public void setCheckAlarm(boolean isCheckAlarm) {
        this.isCheckAlarm = isCheckAlarm;
    }

    public void setCheckMedia(boolean isCheckMedia) {
        this.isCheckMedia = isCheckMedia;
    }

    public void setCheckNotify(boolean checkNotify) {
        this.isCheckNotify = checkNotify;
    }

    public void setCheckPhone(boolean checkPhone) {
        this.isCheckPhone = checkPhone;
    }
}
