/*
 * A Serializable marker whose only content is its name; no getter exists, so nothing reads the
 * name back through this class.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been;

import java.io.Serializable;

/**
 * A named on/off setting: it is on while a model is stored under its name (ShortcutHelper) and
 * off once the entry is removed.
 */
public class SettingModel implements Serializable {
    private String name;

    public SettingModel(String name) {
        this.name = name;
    }
}
