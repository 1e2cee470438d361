/*
 * Answers each tick from PlayMusicService's progress thread by posting the track duration and
 * current position, both as decimal strings, in one MessageEvent. The duration is 0 when there is
 * no MediaPlayer or reading it throws.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import melmelio.volume.booster.services.MediaManagerService;

import org.greenrobot.eventbus.EventBus;

import unnamed.MessageEvent;

// Posts the track duration and the current position
public final class ProgressHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        MediaManagerService player = PlayMusicService.audioPlayer;
        int duration;
        // Reads under the player's context lock, shared with the service's stop and seek paths.
        synchronized (player.context) {
            try {
                MediaPlayer mediaPlayer = player.getMediaPlayer();
                if (mediaPlayer != null) {
                    duration = mediaPlayer.getDuration();
                } else {
                    duration = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                duration = 0;
            }
        }
        EventBus.getDefault().post(new MessageEvent(duration + "",
                player.getCurrentPosition() + ""));
    }
}
