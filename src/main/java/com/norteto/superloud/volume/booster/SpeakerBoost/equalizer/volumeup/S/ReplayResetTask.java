/*
 * Clears PlayMusicService.skipping; the completion listener posts it one second after an automatic
 * advance.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S;

public final class ReplayResetTask implements Runnable {
    @Override
    public final void run() {
        PlayMusicService.skipping = false;
    }
}
