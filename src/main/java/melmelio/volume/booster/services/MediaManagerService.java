/*
 * Wraps one MediaPlayer per instance, and load swaps in a new track. Most operations lock on the
 * shared Context, do nothing when no player exists, and return 0 or false in that case. The start,
 * pause and stop calls also clear PlayMusicService.AUTOPLAY.
 */
package melmelio.volume.booster.services;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;

public class MediaManagerService {
    private MediaPlayer mediaPlayer;
    public Context context;
    /**
     * Static, so it holds the song last passed to load by any instance.
     */
    public static MyMusic myMusic;

    public MediaManagerService(Context context) {
        this.context = context;
    }

    public void load(MyMusic musicData) {
        // Locking on the context serializes any instances that were built with the same Context.
        synchronized (context) {
            myMusic = musicData;
            // The previous player is released before it is replaced, so only one native player
            // stays alive per instance.
            if (mediaPlayer != null)
                mediaPlayer.release();
            // MediaPlayer.create returns null when it fails, which leaves mediaPlayer null and
            // makes the later calls no-ops.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(musicData.getData()));
        }
    }

    public void seekTo(int time) {
        synchronized (context) {
            if (mediaPlayer != null)
                mediaPlayer.seekTo(time);
        }
    }

    public boolean isPlaying() {
        synchronized (context) {
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            } else
                return false;
        }
    }


    public void start() {
        synchronized (context) {
            if (mediaPlayer != null) {
                // Any explicit playback command clears AUTOPLAY.
                PlayMusicService.AUTOPLAY = false;
                mediaPlayer.start();
            }
        }
    }

    public void pause() {
        synchronized (context) {
            if (mediaPlayer != null) {
                PlayMusicService.AUTOPLAY = false;
                mediaPlayer.pause();
            }
        }
    }

    public void stop() {
        synchronized (context) {
            if (mediaPlayer != null) {
                PlayMusicService.AUTOPLAY = false;
                mediaPlayer.stop();
                mediaPlayer.release();
                // Nulling after release makes later calls skip the player until load runs again.
                mediaPlayer = null;
            }
        }
    }

    public int getCurrentPosition() {
        synchronized (context) {
            // Returns 0 both when no player exists and when the player throws.
            int dur = 0;
            try {
                if (mediaPlayer != null)
                    dur = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dur;
        }

    }

    public int getDuration() {
        synchronized (context) {
            int dur = 0;
            try {
                if (mediaPlayer != null)
                    dur = mediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dur;
        }

    }

    public MediaPlayer getMediaPlayer() {
        synchronized (context) {
            return mediaPlayer;
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        // This method does not lock, and any exception from the player is swallowed.
        try {
            if (mediaPlayer != null)
                mediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {

        }
    }

    public void setAutoComplete(MediaPlayer.OnCompletionListener onCompletionListener) {
        // Applies only to the current player, so the listener has to be set again after each
        // load.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }
    }
}
