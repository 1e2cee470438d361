/*
 * Supplies an initialization listener whose completion callback does nothing.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import unnamed.InitializationListener;

public final class EmptyCallback implements InitializationListener {
    @Override
    public final void onInitializationComplete() {

    }
}
