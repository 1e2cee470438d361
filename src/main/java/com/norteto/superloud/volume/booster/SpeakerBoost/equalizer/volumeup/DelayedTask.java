package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup;

/**
 * It holds no state, so one instance could serve every post.
 */
public final class DelayedTask implements Runnable
{
    // Does nothing when the delay has passed
    @Override
    public final void run() {
    }
}
