/*
 * Runs background music playback as a media browser service: it keeps a copy of the track list,
 * plays tracks through the shared static MediaManagerService, attaches equalizer, bass boost,
 * virtualizer and reverb effects to the player's audio session, and keeps a media-style foreground
 * notification in step. onStartCommand is the entry point; it picks the starting track, sets up
 * the effects and starts a once-a-second progress thread whose messages ProgressHandler turns into
 * EventBus events. Notification buttons come back as in-app broadcasts to notificationReceiver,
 * and media buttons arrive through the MediaSessionCompat callback; track controls from both paths
 * end in playNext, playPrevious or togglePlayPause, which redraw the notification and post
 * EventBus events for the screens. Audio focus changes pause, duck or resume playback, guided by
 * the static autoResume flag.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.LevelModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.SettingModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Utils.Application;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Menu_Activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Tracklist_Activity;
import com.squareup.picasso.Picasso;

import melmelio.volume.booster.services.MediaManagerService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.BitmapTarget;
import unnamed.ColorPalette;
import unnamed.ColorQuantizer;
import unnamed.MessageEvent;
import unnamed.PaletteTarget;
import unnamed.PlaybackServiceHelper;
import unnamed.ShortcutHelper;

public class PlayMusicService extends MediaBrowserServiceCompat {

    /**
     * Replaced, not reused, each time setupMediaSession runs, which happens on every resume and
     * every playNext; showNotification reads its token when it builds the notification.
     */
    public MediaSessionCompat mediaSession;
    public AudioManager.OnAudioFocusChangeListener afChangeListener;
    /**
     * Static so ProgressHandler and the seek branch of notificationReceiver can reach the player
     * without a service reference; created in onCreate, and its context field is the lock that
     * MediaPlayer access in these files synchronizes on.
     */
    public static MediaManagerService audioPlayer;
    /**
     * Index into playlist of the current track; static, and overwritten by the "position myMusic"
     * extra when a start command carries one. playNext and playPrevious keep it within 0 to size
     * minus 1.
     */
    public static int currentIndex;
    public MyMusic currentMusic;

    /**
     * Set when PlayMusicActivity stops or is destroyed, cleared when it is created.
     * When true, tapping the notification also starts Menu_Activity with the current track.
     */
    public static boolean playerScreenLeft = false;
    /**
     * Set when the close button removes the notification, and cleared again by the next start
     * command.
     */
    public static boolean notificationClosed = false;
    /**
     * True for about one second after a track ends on its own and playNext advances, so that
     * playNext holds back its "update btn play" event; ReplayResetTask clears it.
     */
    public static boolean skipping = false;
    //update seerBar
    public final Thread updateThread = new Thread(new Runnable() {
        @Override
        public void run() {

            // Sends one message per second, whether or not anything is playing, until onDestroy
            // interrupts it.
            while (true) {
                try {
                    Thread.sleep(1000);//update after 1 second
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    return;
                }
                // progressHandler was created while the service was constructed on the main
                // thread, so this message is handled on the main looper, not on this thread.
                Message msg = new Message();
                msg.obj = "update sb";
                progressHandler.sendMessage(msg);
            }

        }

    });
    /**
     * The four effects belong to the current track's audio session; onStartCommand releases and
     * recreates them for a new track and onDestroy releases them. Each stays null until its first
     * successful setup.
     */
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public PresetReverb reverb;
    /**
     * Five band levels for the equalizer, reset to a new LevelModel on every start command and
     * replaced by the "equalizer_setup" JSON extra when present.
     */
    public LevelModel equalizerLevels;
    /**
     * Whether regaining audio focus should restart playback. A pause through togglePlayPause
     * clears it, and a pause caused by focus loss sets it again right after, so only that kind of
     * pause is undone on AUDIOFOCUS_GAIN.
     */
    public static boolean autoResume = true;
    public final ProgressHandler progressHandler = new ProgressHandler();
    /**
     * The service's own copy of Tracklist_Activity.playlist, refilled on each start command, so
     * later edits to that list reach playback only after the next command.
     */
    public final ArrayList<MyMusic> playlist = new ArrayList<>();
    public final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Whether the "replay myMusic" setting exists decides the mode: absent means advance
            // to the next track, present means repeat the track at currentIndex.
            SettingModel modelReplay = ShortcutHelper.getSetting(getApplicationContext(), "replay myMusic");
            if (modelReplay == null) {
                // Set before playNext so it skips its play-button event; ReplayResetTask clears
                // the flag 1000 ms later, posted to the looper of the thread running this
                // callback.
                PlayMusicService.skipping = true;

                playNext();
                new Handler().postDelayed(new ReplayResetTask(), 1000);

            } else {
                currentMusic = playlist.get(currentIndex);
                if (currentMusic != null) {
                    // Reloads the same track from the start; the completion listener is attached
                    // again to whatever MediaPlayer the manager holds after load, so the next
                    // completion comes back here.
                    audioPlayer.load(currentMusic);
                    audioPlayer.start();
                    MediaPlayer mediaPlayer1 = audioPlayer.getMediaPlayer();
                    if (mediaPlayer1 != null)
                        mediaPlayer1.setOnCompletionListener(onCompletionListener);

                    setupMediaSession();

                    showNotification(currentMusic);
                }
            }
        }
    };

    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("next")) {
                playNext();
            } else if (intent.getAction().equals("play")) {
                togglePlayPause();
            } else if (intent.getAction().equals("previous")) {
                playPrevious();
            } else if (intent.getAction().equals("close")) {
                // stopForeground(true) also removes the notification. stopSelf ends the service,
                // whose onDestroy releases the player, the receiver, audio focus and the session.
                notificationClosed = true;
                stopForeground(true);
                // Tells listening screens the notification is gone before the service stops.
                EventBus.getDefault().post(new MessageEvent("close notification", ""));
                stopSelf();
            } else if (intent.getAction().equals("notification")) {

                //handle when clicking on notification
                Context context1 = getApplicationContext();
                // Reopens the app only when playerScreenLeft is set. The broadcast below runs
                // either way and collapses the notification shade.
                if (playerScreenLeft) {
                    Intent intent1 = new Intent(context1, Menu_Activity.class);
                    intent1.putExtra("open app from notification", currentMusic);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //must choose this flag
                    startActivity(intent1);
                }
                Intent close = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context1.sendBroadcast(close);


            } else if (intent.getAction().equals("seerBar")) {
                MediaManagerService player = PlayMusicService.audioPlayer;
                int position;
                try {
                    // The position in milliseconds travels in an extra keyed by the action name
                    // itself, so "12000" seeks to twelve seconds. A missing or non-numeric extra
                    // makes parseInt throw NumberFormatException, and the seek is dropped.
                    position = Integer.parseInt(intent.getStringExtra(intent.getAction()));
                } catch (NumberFormatException e) {
                    return;
                }
                // Locks on the player's context, the same object onDestroy holds while stopping,
                // so this seek and that stop cannot interleave.
                synchronized (player.context) {
                    MediaPlayer mediaPlayer = player.getMediaPlayer();
                    if (mediaPlayer != null) mediaPlayer.seekTo(position);
                }

            }
        }
    };
    public final SessionCallback sessionCallback = new SessionCallback();


    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // setupMediaSession also requests audio focus, so focus is held from the moment the
        // service is created.
        setupMediaSession();
        // Built from the application context and stored in the static field, replacing any player
        // an earlier instance of the service left there.
        audioPlayer = new MediaManagerService(getApplicationContext());

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());//tag
        wakeLock.setReferenceCounted(false);

        new PlaybackServiceHelper(this);
        // Notification channels exist from Android O. The id "10000" must match the one given to
        // the builder in showNotification. Low importance posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("10000", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public final void onDestroy() {
        // Interrupting wakes the progress thread from its sleep, and its catch block returns,
        // ending the loop.
        updateThread.interrupt();
        synchronized (audioPlayer.context) {
            MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
            if (mediaPlayer != null) {
                // Cleared first so that a later focus gain does not try to resume playback.
                autoResume = false;
                // Stops, releases and drops the player, so no later call reaches a released one.
                audioPlayer.stop();
            }
        }

        try {
            // Unregistering throws when showNotification never registered the receiver; that
            // exception is ignored.
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Uses the listener from the latest setupMediaSession, the one the current focus request
        // was made with.
        audioManager.abandonAudioFocus(afChangeListener);

        mediaSession.release();
        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();
        if (virtualizer != null) virtualizer.release();
        if (reverb != null) reverb.release();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {

            // The default levels apply unless the "equalizer_setup" extra holds JSON for a
            // LevelModel, parsed with the app's shared Gson instance.
            equalizerLevels = new LevelModel();
            // Cleared and refilled so the copy matches the list screen at the moment of this
            // command.
            playlist.clear();
            playlist.addAll(Tracklist_Activity.playlist);

            if (intent.getExtras().getString("equalizer_setup") != null) {
                equalizerLevels = Application.gson.fromJson(intent.getExtras().getString("equalizer_setup"), LevelModel.class);
            }

            // "position myMusic" is the index playback starts from, or moves away from when the
            // "next" or "previous" extra is set. A media-button intent has none and keeps the track.
            Integer position = (Integer) intent.getExtras().getSerializable("position myMusic");
            if (position != null) currentIndex = position;
            // The "next" extra may hold "next" or "previous"; any other value, or none, falls
            // through to the position branch.
            String previousOrNext = intent.getStringExtra("next");

            if ("next".equals(previousOrNext)) {
                playNext();
            } else if ("previous".equals(previousOrNext)) {
                playPrevious();
            } else if (position != null) {
                // Loads and starts the track at the given index; the completion listener must be
                // set on the MediaPlayer obtained after load.
                currentMusic = playlist.get(currentIndex);

                audioPlayer.load(currentMusic);
                audioPlayer.start();
                MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
                if (mediaPlayer != null)
                    mediaPlayer.setOnCompletionListener(onCompletionListener);

                // Re-reads the player under the player lock before the effects are attached to its
                // session.
                synchronized (audioPlayer.context) {
                    mediaPlayer = audioPlayer.getMediaPlayer();
                }
                if (mediaPlayer != null) {
                    try {

                        // Every effect binds to the player's audio session with priority 0. Any
                        // failure here, including a device with fewer than five equalizer bands,
                        // is caught and printed, so playback continues without effects. The effects
                        // made for the previous track are released first.
                        if (equalizer != null) equalizer.release();
                        if (bassBoost != null) bassBoost.release();
                        if (virtualizer != null) virtualizer.release();
                        if (reverb != null) reverb.release();
                        // Priority 0 with the player's session id attaches the effect to this
                        // player's audio session.
                        equalizer = new Equalizer(0, audioPlayer.getMediaPlayer().getAudioSessionId());
                        // The equalizer follows the "equalizer_turn" preference, default off,
                        // while bass boost, virtualizer and reverb are enabled at their stored
                        // values.
                        if (Application.preferences.getBoolean("equalizer_turn", false)) {
                            equalizer.setEnabled(true);
                        } else {
                            equalizer.setEnabled(false);
                        }

                        // Band indexes 0 to 4 take LevelModel's first to fifth levels; Equalizer
                        // band levels are given in millibels.
                        equalizer.setBandLevel((short) 0, equalizerLevels.getBand1());
                        equalizer.setBandLevel((short) 1, equalizerLevels.getBand2());
                        equalizer.setBandLevel((short) 2, equalizerLevels.getBand3());
                        equalizer.setBandLevel((short) 3, equalizerLevels.getBand4());
                        equalizer.setBandLevel((short) 4, equalizerLevels.getBand5());


                        bassBoost = new BassBoost(0, audioPlayer.getMediaPlayer().getAudioSessionId());
                        bassBoost.setEnabled(true);
                        // Stored strengths default to 0. BassBoost and Virtualizer strengths run
                        // from 0 to 1000, so a stored 500 is half strength; the int is cast to the
                        // short the API takes.
                        bassBoost.setStrength((short) Application.preferences.getInt("bass_boost", 0));

                        virtualizer = new Virtualizer(0, audioPlayer.getMediaPlayer().getAudioSessionId());
                        virtualizer.setEnabled(true);
                        virtualizer.setStrength((short) Application.preferences.getInt("virtualizer", 0));

                        reverb = new PresetReverb(0, audioPlayer.getMediaPlayer().getAudioSessionId());
                        reverb.setEnabled(true);
                        // Preset 0 is PresetReverb's no-reverb preset, used when nothing is
                        // stored.
                        reverb.setPreset((short) Application.preferences.getInt("reverb", 0));


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }


            //update seerBar
            try {
                // A Thread can be started only once, so every later start command throws
                // IllegalThreadStateException here; it is caught and printed, and the one running
                // thread keeps ticking.
                updateThread.start();           //run thread
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A fresh command puts the notification back, so the closed flag is cleared.
            notificationClosed = false;
            EventBus.getDefault().post(new MessageEvent("start services", ""));
            // Posts the MyMusic object at currentIndex as an event for screens that follow track
            // changes.
            EventBus.getDefault().post(playlist.get(currentIndex));

            // When no track has been loaded yet, currentMusic is null and no notification is
            // posted.
            if (currentMusic != null) {
                showNotification(currentMusic);
            }

            // forward media button presses to the session
            MediaSessionCompat session = mediaSession;
            if (session != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
                    && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // The session's callback turns the key into onPlay, onPause or a skip.
                session.getController().dispatchMediaButtonEvent(keyEvent);
            }
        }
        // START_NOT_STICKY means the system does not recreate the service on its own after the
        // process is killed; playback resumes only through a new start command.
        return START_NOT_STICKY;
    }

    @Override
    public final BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Only this app's own package gets a browse root; any other caller receives null, which
        // refuses its connection.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);

        }
        return null;
    }


    @Override
    public final void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sends a null result for every parent id, so browsing lists no items.
        result.sendResult(null);
    }

    public final void setupMediaSession() {

        // The previous session is released and its focus request abandoned with the old listener
        // before the new pair is made, so the old listener stops receiving focus changes.
        if (mediaSession != null) {
            mediaSession.release();
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(afChangeListener);
        }

        // RemoteBroadcastReceiver is named as the session's media-button receiver component.
        mediaSession = new MediaSessionCompat(this, "PlayerService", new ComponentName(getPackageName(), RemoteBroadcastReceiver.class.getName()), null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(sessionCallback);
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0).setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS).build());
        // The state read back is the paused state set just above, so the else branch runs and the
        // session ends in STATE_PLAYING at position 0 and speed 1.
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0).setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS).build());
        } else {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1).setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS).build());
        }

        afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    // togglePlayPause pauses and clears autoResume, then autoResume is set back to
                    // true so the coming AUDIOFOCUS_GAIN restarts playback.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (audioPlayer.isPlaying()) {
                            togglePlayPause();
                            autoResume = true;
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:   // lower the volume instead of pausing
                        if (audioPlayer != null) {
                            try {
                                MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
                                if (mediaPlayer != null) {
                                    // Both channels drop to 30 percent; AUDIOFOCUS_GAIN restores
                                    // them to 1.0.
                                    mediaPlayer.setVolume(0.3f, 0.3f);
                                }
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // Resumes only if autoResume is set, so a pause the user chose stays
                        // paused, and the volume returns to full after a duck. togglePlayPause
                        // runs setupMediaSession here, which replaces this listener and requests
                        // focus again.
                        if (audioPlayer != null && autoResume) {
                            if (!audioPlayer.isPlaying()) {
                                togglePlayPause();
                            }
                            try {
                                MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
                                if (mediaPlayer != null) {
                                    mediaPlayer.setVolume(1f, 1f);
                                }
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Handled the same way as a transient loss, leaving autoResume set.
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (audioPlayer.isPlaying()) {
                            togglePlayPause();
                            autoResume = true;
                        }
                        break;

                }
            }
        };

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Asks for long-term focus on the music stream; the listener above receives every later
        // focus change.
        audioManager.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);


    }

    /**
     * Receives transport controls and forwarded media buttons from the session; the play, pause
     * and skip handlers set the advertised state, then call the same methods the notification
     * buttons use.
     */
    private class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            super.onPlay();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            int result = audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // Playback goes ahead only if focus is granted, and togglePlayPause runs only when
            // nothing is playing, so a play press never pauses.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaSession.setActive(true);
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);

                if (!audioPlayer.isPlaying()) togglePlayPause();
            }
        }


        @Override
        public void onSkipToNext() {
            super.onSkipToNext();

            // Marks the session active and playing before the skip.
            mediaSession.setActive(true);
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);

            playNext();
        }


        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();

            mediaSession.setActive(true);
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);

            playPrevious();
        }

        @Override
        public void onPause() {
            super.onPause();

            // Advertises the paused state before toggling the player.
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            togglePlayPause();
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }
    }

    public final void updatePlaybackState(int state) {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        // While playing, pause is offered, otherwise play; play-pause and both skips are offered
        // in either state.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        } else {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        }

        // Position is reported as unknown and speed as 0 for every state.
        stateBuilder.setState(state,
                PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                0);

        mediaSession.setPlaybackState(stateBuilder.build());
    }

    public final void playNext() {
        int randomIndex = 0;
        // The presence of the "save random myMusic" setting switches to shuffle.
        SettingModel model = ShortcutHelper.getSetting(this, "save random myMusic");

        if (model != null) {
            // Redraws until the index differs from the current one unless the list has a single
            // track. With 5 tracks and currentIndex 2, a draw of 2 is rejected; with 1 track the
            // first draw of 0 is kept.
            do {
                Random random = new Random();
                randomIndex = random.nextInt(playlist.size());
            } while (randomIndex == currentIndex && playlist.size() > 1);


            currentIndex = randomIndex;
        } else {
            // wrap around after the last myMusic
            if (currentIndex == playlist.size() - 1)
                currentIndex = 0;
            else
                currentIndex++;
        }

        // The play-button event goes out only when nothing is playing and the call did not come
        // from an automatic advance.
        if (audioPlayer != null) {
            if (!audioPlayer.isPlaying()) {
                if (!skipping) {
                    EventBus.getDefault().post(new MessageEvent("update btn play", ""));
                }
            }

        }
        currentMusic = playlist.get(currentIndex);
        if (currentMusic != null) {
            audioPlayer.load(currentMusic);
            audioPlayer.start();
            MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(onCompletionListener);

            // Rebuilding the session also requests audio focus again for the new track.
            setupMediaSession();

            showNotification(currentMusic);
        }
    }

    public final void playPrevious() {
        // Always steps back in list order, whatever the shuffle setting; from index 0 it wraps to
        // the last track, for example to 4 in a 5-track list.
        if (currentIndex == 0)
            currentIndex = playlist.size() - 1;
        else
            currentIndex--;

        if (audioPlayer != null) {
            if (!audioPlayer.isPlaying()) {
                // Posted whenever nothing is playing before the load, whatever the skipping flag
                // says.
                EventBus.getDefault().post(new MessageEvent("update btn play", ""));
            }
        }

        currentMusic = playlist.get(currentIndex);

        if (currentMusic != null) {
            audioPlayer.load(currentMusic);
            audioPlayer.start();
            MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(onCompletionListener);
            // playPrevious keeps the current media session instead of rebuilding it.
            showNotification(currentMusic);
        }
    }

    public final void togglePlayPause() {
        if (audioPlayer != null) {
            // The pause runs under the player lock and clears autoResume, so a later focus gain
            // leaves playback paused.
            if (audioPlayer.isPlaying()) {

                synchronized (audioPlayer.context) {
                    MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
                    if (mediaPlayer != null) {
                        autoResume = false;
                        mediaPlayer.pause();
                    }
                }
            } else {

                // Resuming rebuilds the session and requests focus again before starting.
                setupMediaSession();

                audioPlayer.start();
                MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(onCompletionListener);
                }
            }

            // Screens update their play button from this event and from the play or pause event
            // showNotification posts.
            EventBus.getDefault().post(new MessageEvent("update btn play", ""));

            if (currentMusic != null) {
                showNotification(currentMusic);
            }
        }
    }

    public final void showNotification(final MyMusic song) {

        // All five share request code 157 but carry different actions, and PendingIntents that
        // differ in action are distinct, so none replaces another. setPackage limits each
        // broadcast to this app.
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("next").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentPrevious = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("previous").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("play").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentClose = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("close").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentNotify = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("notification").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);


        // The filter also takes "seerBar", which no notification button sends, so a broadcast with
        // that action seeks through the same receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("next");
        filter.addAction("previous");
        filter.addAction("play");
        filter.addAction("close");
        filter.addAction("notification");
        filter.addAction("seerBar");


        // A one-element array lets BitmapTarget write the loaded image into it; if it is still
        // null after the call, the launcher icon is decoded instead.
        Bitmap[] bitmap = {null};
        Picasso.get().load(song.getUriImage())
                .into(new BitmapTarget(bitmap));

        if (bitmap[0] == null)
            bitmap[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        // The middle button shows pause while playing and play otherwise, read when the
        // notification is built.
        int resId = audioPlayer.isPlaying() ? R.drawable.ic_pause_noti : R.drawable.ic_play_noti;

        // The channel id must match the channel created in onCreate.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "10000");
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setLargeIcon(bitmap[0]);
        notification.setContentIntent(pendingIntentNotify);
        notification.setContentTitle(song.getTitle());
        notification.setContentText(song.getArctis());
        notification.addAction(R.drawable.ic_prev_noti, "", pendingIntentPrevious);
        notification.addAction(resId, "", pendingIntentPlay);
        notification.addAction(R.drawable.ic_next_noti, "", pendingIntentNext);
        notification.addAction(R.drawable.iv_close_noti, "", pendingIntentClose);
        notification.setShowWhen(false);
        notification.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        //add style notification
        MediaStyle mediaStyle = new MediaStyle();
        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        // Indexes 0 to 3 pick the previous, play, next and close actions, in the order they were
        // added.
        mediaStyle.setShowActionsInCompactView(0, 1, 2, 3);

        notification.setStyle(mediaStyle);

        //set colors for notification
        if (bitmap[0] != null) {
            // Picks the notification's tint from the artwork: quantize its pixels into swatches,
            // then score the swatches against each palette target.
            Bitmap bitmap1 = bitmap[0];
            ArrayList targets = new ArrayList<>();
            ArrayList filters = new ArrayList<>();
            if (bitmap1.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            filters.add(ColorPalette.DEFAULT_FILTER);
            targets.add(PaletteTarget.LIGHT_VIBRANT);
            targets.add(PaletteTarget.VIBRANT);
            targets.add(PaletteTarget.DARK_VIBRANT);
            targets.add(PaletteTarget.LIGHT_MUTED);
            targets.add(PaletteTarget.MUTED);
            targets.add(PaletteTarget.DARK_MUTED);

            // scale the bitmap down to at most 12544 pixels before sampling its colors
            int width = bitmap1.getWidth();
            // Keeps the sampled area at or under 12544 pixels. For a 500 by 500 image the ratio is
            // sqrt(12544 / 250000) = 0.224, giving 112 by 112; smaller images get ratio -1 and are
            // used as they are.
            int area = bitmap1.getHeight() * width;
            double scaleRatio;
            if (area > 12544) {
                scaleRatio = Math.sqrt((double) 12544 / area);
            } else {
                scaleRatio = -1.0;
            }
            Bitmap scaledBitmap;
            if (scaleRatio <= 0.0) {
                scaledBitmap = bitmap1;
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap1, (int) Math.ceil(bitmap1.getWidth() * scaleRatio),
                        (int) Math.ceil(bitmap1.getHeight() * scaleRatio), false);
            }
            int scaledWidth = scaledBitmap.getWidth();
            int scaledHeight = scaledBitmap.getHeight();
            int[] pixels = new int[scaledWidth * scaledHeight];
            // Copies every pixel of the scaled image into a row-major array whose stride is the
            // scaled width.
            scaledBitmap.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
            ColorPalette.Filter[] filterArray = filters.isEmpty() ? null
                    : (ColorPalette.Filter[]) filters.toArray(new ColorPalette.Filter[filters.size()]);
            // Hands the pixels, the count 16 and the one default filter to the quantizer, whose
            // quantizedColors list supplies the swatches.
            ColorQuantizer quantizer = new ColorQuantizer(pixels, 16, filterArray);
            if (scaledBitmap != bitmap1) {
                // The scaled copy is recycled once its pixels are read; the source bitmap is left
                // alone because it is still the notification's large icon.
                scaledBitmap.recycle();
            }
            ArrayList swatches = quantizer.quantizedColors;
            SparseBooleanArray usedColors = new SparseBooleanArray();
            SimpleArrayMap selectedSwatches = new ArrayMap<>();

            // find the most populous swatch
            int swatchCount = swatches.size();
            // The highest population becomes the divisor for every swatch's population score; on
            // ties the first swatch found is kept.
            int maxPopulation = Integer.MIN_VALUE;
            ColorPalette.Swatch dominantSwatch = null;
            for (int i = 0; i < swatchCount; i++) {
                ColorPalette.Swatch swatch = (ColorPalette.Swatch) swatches.get(i);
                int population = swatch.population;
                if (population > maxPopulation) {
                    maxPopulation = population;
                    dominantSwatch = swatch;
                }
            }

            // pick the best scoring swatch for each target
            int targetCount = targets.size();
            // Targets are scored in list order, and an exclusive target's winner is marked used so
            // later targets cannot pick the same color; LIGHT_VIBRANT therefore chooses before
            // VIBRANT.
            for (int i = 0; i < targetCount; i++) {
                PaletteTarget target = (PaletteTarget) targets.get(i);
                float[] weights = target.weights;
                // Positive weights are divided in place by their sum, on the target's own array,
                // so weights of 1, 2 and 1 become 0.25, 0.5 and 0.25; a sum of 0 leaves them
                // unchanged.
                float weightSum = 0.0F;
                for (float weight : weights) {
                    if (weight > 0.0F) {
                        weightSum += weight;
                    }
                }
                if (weightSum != 0.0F) {
                    int length = weights.length;
                    for (int j = 0; j < length; j++) {
                        float weight = weights[j];
                        if (weight > 0.0F) {
                            weights[j] = weight / weightSum;
                        }
                    }
                }
                int candidateCount = swatches.size();
                ColorPalette.Swatch bestSwatch = null;
                float bestScore = 0.0F;
                for (int j = 0; j < candidateCount; j++) {
                    ColorPalette.Swatch swatch = (ColorPalette.Swatch) swatches.get(j);
                    float[] hsl = swatch.getHsl();
                    float saturation = hsl[1];
                    float[] saturationTargets = target.saturationTargets;
                    float minSaturation = saturationTargets[0];
                    float[] lightnessTargets = target.lightnessTargets;
                    float lightness;
                    boolean matches;
                    // A swatch qualifies when its saturation and lightness lie within the target's
                    // minimum and maximum, held at indexes 0 and 2, and its color has not been
                    // taken.
                    if (saturation >= minSaturation && saturation <= saturationTargets[2]
                            && (lightness = hsl[2]) >= lightnessTargets[0] && lightness <= lightnessTargets[2]
                            && !usedColors.get(swatch.rgb)) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    if (matches) {
                        float[] swatchHsl = swatch.getHsl();
                        int dominantPopulation;
                        if (dominantSwatch != null) {
                            dominantPopulation = dominantSwatch.population;
                        } else {
                            dominantPopulation = 1;
                        }
                        float[] targetWeights = target.weights;
                        float saturationWeight = targetWeights[0];
                        float saturationScore = saturationWeight > 0.0F
                                ? (1.0F - Math.abs(swatchHsl[1] - saturationTargets[1])) * saturationWeight : 0.0F;
                        float lightnessWeight = targetWeights[1];
                        float lightnessScore = lightnessWeight > 0.0F
                                ? (1.0F - Math.abs(swatchHsl[2] - lightnessTargets[1])) * lightnessWeight : 0.0F;
                        float populationWeight = targetWeights[2];
                        // Each term rewards closeness to the target's ideal value at index 1, plus
                        // population relative to the dominant swatch. For example, saturation 0.8
                        // against an ideal of 1.0 with weight 0.24 scores 0.192, and population 50
                        // against 200 with weight 0.52 adds 0.13.
                        float score = saturationScore + lightnessScore
                                + (populationWeight > 0.0F ? (float) swatch.population / dominantPopulation * populationWeight : 0.0F);
                        // The first qualifying swatch becomes the best; a later one replaces it
                        // only with a strictly higher score.
                        if (bestSwatch == null || score > bestScore) {
                            bestSwatch = swatch;
                            bestScore = score;
                        }
                    }
                }
                if (bestSwatch != null && target.exclusive) {
                    usedColors.append(bestSwatch.rgb, true);
                }
                // A target with no qualifying swatch maps to null.
                selectedSwatches.put(target, bestSwatch);
            }
            usedColors.clear();

            int defaultColor = Color.parseColor("#403f4d");
            // Only the VIBRANT pick is read; when it is null the fixed default color is used.
            ColorPalette.Swatch bodyColor = (ColorPalette.Swatch) selectedSwatches.getOrDefault(PaletteTarget.VIBRANT, null);
            notification.setColor(bodyColor != null ? bodyColor.rgb : defaultColor);
        }

        // colorize the notification on Android O and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A colorized notification fills its background with the color set above; this applies
            // on O and later.
            notification.setColorized(true);
        }

        try {
            // Unregistering and then registering again means each refresh leaves one registration;
            // on the first call nothing is registered, so the unregister throws and that is
            // ignored.
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Tiramisu the receiver is registered as not exported, so only this app's
            // broadcasts reach it.
            registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, filter);
        }

        // The same id 10000 on every call replaces the one notification and keeps the service in
        // the foreground.
        startForeground(10000, notification.build());

        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                // The play or pause event reflects the player's state after any change just made.
                EventBus.getDefault().post(new MessageEvent("play myMusic", ""));
            } else {
                EventBus.getDefault().post(new MessageEvent("pause myMusic", ""));
            }
        }

        // The track is posted as an event as well, so screens can show the current title.
        EventBus.getDefault().post(song);

    }

}
