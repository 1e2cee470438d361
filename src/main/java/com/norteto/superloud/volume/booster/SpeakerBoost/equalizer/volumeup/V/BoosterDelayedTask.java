/*
 * Provides a Runnable whose run method returns at once with no effect.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V;

public final class BoosterDelayedTask implements Runnable {
    @Override
    public final void run() {
    }
}
