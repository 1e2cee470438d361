/*
 * Becomes the equalizer screen's listener on construction and turns each callback into a fresh
 * audio effect on the current player's session, stored on the service. Every callback rebuilds its
 * effect from scratch: it releases the old effect, creates a new one at priority 0 on the session,
 * enables it and sets the value.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S.PlayMusicService;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Utils.Application;

import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;

/**
 * Registers the given PlayMusicService as the equalizer screen's listener and applies each
 * change to the session of the track that is playing, releasing the effect it replaces. Without a
 * player a change is dropped.
 */
public class PlaybackServiceHelper implements Equalizer_activity.OnChangeEqualizer {
    public final PlayMusicService service;

    public PlaybackServiceHelper(PlayMusicService service) {
        this.service = service;
        Equalizer_activity.setOnChangeEqualizer(this);
    }

    /**
     * Reads the static audioPlayer on every call; -1 stands for no player, or no media player
     * inside it.
     */
    private static int session() {
        MediaPlayer player = PlayMusicService.audioPlayer == null ? null : PlayMusicService.audioPlayer.getMediaPlayer();
        return player == null ? -1 : player.getAudioSessionId();
    }

    @Override
    public void changeEqualizer(short band1, short band2, short band3, short band4, short band5) {
        // Returns before touching the old effect, so that effect keeps running unchanged.
        if (session() == -1) return;
        try {
            // Released first, so the old effect stops acting on the session before the new one
            // takes over.
            if (service.equalizer != null) service.equalizer.release();
            service.equalizer = new Equalizer(0, session());
            // Enabled only when the "equalizer_turn" preference is true (default off), yet the
            // band levels are set either way.
            service.equalizer.setEnabled(Application.preferences.getBoolean("equalizer_turn", false));
            short[] bands = {band1, band2, band3, band4, band5};
            // Band i takes the i-th argument, so bands are numbered 0 to 4 in argument order.
            for (short i = 0; i < bands.length; i++) {
                service.equalizer.setBandLevel(i, bands[i]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeBass(int bass) {
        if (session() == -1) return;
        if (service.bassBoost != null) service.bassBoost.release();
        service.bassBoost = new BassBoost(0, session());
        service.bassBoost.setEnabled(true);
        // The cast keeps the low 16 bits; the 0..1000 strengths from the bass page fit in a short.
        service.bassBoost.setStrength((short) bass);
    }

    @Override
    public void changeVirtualizer(int virtualizer) {
        if (session() == -1) return;
        if (service.virtualizer != null) service.virtualizer.release();
        service.virtualizer = new Virtualizer(0, session());
        service.virtualizer.setEnabled(true);
        service.virtualizer.setStrength((short) virtualizer);
    }

    @Override
    public void changeReverb(short reverb) {
        if (session() == -1) return;
        if (service.reverb != null) service.reverb.release();
        service.reverb = new PresetReverb(0, session());
        service.reverb.setEnabled(true);
        service.reverb.setPreset(reverb);
    }
}
