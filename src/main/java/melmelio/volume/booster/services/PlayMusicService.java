/*
 * Plays a track list from a foreground service. It keeps a media session, audio focus, a
 * notification with transport buttons, and four audio effects tied to the player's audio session.
 * onStartCommand copies the list from Tracklist_Activity and picks the track: the one at the given
 * position, or the next or previous one. For a direct pick it attaches the effects from the passed
 * LevelModel and from preferences, starts a once-a-second ticker and posts state to EventBus.
 * Notification buttons, media session callbacks, audio focus changes and track completion all go
 * through onClickNext, onClickPlay and onClickPrevious. These share the static position, COMPLETE
 * and AUTOPLAY flags and the static mediaManagerService.
 */
package melmelio.volume.booster.services;

import android.app.Notification;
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
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;
import androidx.palette.graphics.Palette;

import eu.gsottbauer.equalizerview.R;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S.RemoteBroadcastReceiver;

import melmelio.volume.booster.Menu_Activity;
import melmelio.volume.booster.ui.Application;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.LevelModel;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import unnamed.ShortcutHelper;
import melmelio.volume.booster.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import unnamed.MessageEvent;

public class PlayMusicService extends MediaBrowserServiceCompat {

    /**
     * Index into listMyMusic of the current track. It is set from the start intent and moved by
     * next and previous, which wrap around the ends of the list.
     */
    public static int position;
    /**
     * True for one second after a track ends and auto-advance runs; onClickNext reads it to avoid
     * posting "update btn play" during that window.
     */
    public static boolean COMPLETE;
    /**
     * Set true by the "close" action and reset to false on every start command.
     */
    public static boolean CLOSENOTIFI;
    /**
     * Read on focus gain to decide whether to resume; the focus-loss branches set it true after
     * pausing.
     */
    public static boolean AUTOPLAY = true;
    /**
     * Static, so other classes reach the current player through it; each onCreate replaces it with
     * a new instance.
     */
    public static MediaManagerService mediaManagerService;
    /**
     * Used both as the foreground notification id and, as the string "10000", as the channel id
     * that the builder in showNotifi must match.
     */
    private static final int ID_NOTIFI = 10000;

    public PresetReverb reverb;
    public Virtualizer virtualizer;
    public BassBoost bassBoost;
    public MediaSessionCompat mediaSession;
    private NotificationManagerCompat mNotificationManager;
    public Equalizer equalizerMedia;
    /**
     * Band levels for the five equalizer bands, taken from the start intent's "equalizer_setup"
     * JSON or a default LevelModel.
     */
    private LevelModel equalizerSetup;
    private int resultAudioChange;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    /**
     * When false, tapping the notification only collapses system dialogs and does not open
     * Menu_Activity.
     */
    public static boolean CANCLICKNOTIFI;

    /**
     * Routes notification actions to the playback methods. It is registered in showNotifi with a
     * filter for exactly these six actions.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("next")) {
                onClickNext();
            } else if (intent.getAction().equals("play")) {
                onClickPlay();
            } else if (intent.getAction().equals("previous")) {
                onClickPrevious();
            } else if (intent.getAction().equals("close")) {
                // stopSelf ends the service, and its onDestroy runs the teardown: stop the player,
                // unregister this receiver, abandon focus and release the session.
                // stopForeground(true) also removes the notification.
                CLOSENOTIFI = true;

                stopForeground(true);
                EventBus.getDefault().post(new MessageEvent("close notification", ""));
                stopSelf();
            } else if (intent.getAction().equals("notification")) {
                // The notification's content intent arrives here as an ordinary broadcast, not as
                // an activity launch.
                clickNotifi(getApplicationContext());
            } else if (intent.getAction().equals("seerBar")) {
                // The seek target sits in a string extra keyed by the action name itself; for
                // example "seerBar" = "45000" passes 45000 to seekTo, and a non-numeric value
                // throws NumberFormatException.
                mediaManagerService.seekTo(Integer.parseInt(intent.getStringExtra(intent.getAction())));
            }

        }
    };

    /**
     * A null intent does nothing but return. Otherwise the intent must carry extras, with
     * "position myMusic" as a serialized Integer, or the getExtras and unboxing calls throw.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Reset on every start so that a missing "equalizer_setup" extra falls back to
            // defaults instead of the previous song's setup.
            equalizerSetup = new LevelModel();
            // Each start takes a fresh copy of the current track list.
            listMyMusic.clear();
            listMyMusic.addAll(Tracklist_Activity.listMyMusic);
            if (intent.getExtras().getString("equalizer_setup") != null) {
                equalizerSetup = Application.getGson().fromJson(intent.getExtras().getString("equalizer_setup"), LevelModel.class);
            }

            // The cast unboxes the extra, so a missing value throws; the position must be a valid
            // index into the list just copied.
            position = (int) intent.getExtras().getSerializable("position myMusic");


            // With "next" or "previous" the track is chosen relative to the passed position.
            // Effects are rebuilt only in the else branch, so a relative start keeps the effect
            // objects built for an earlier player session.
            String getNextPre = intent.getStringExtra("next");
            if ("next".equals(getNextPre)) {
                onClickNext();
            } else if ("previous".equals(getNextPre)) {
                onClickPrevious();
            } else {
                myMusic = listMyMusic.get(position);
                mediaManagerService.load(myMusic);
                mediaManagerService.start();
                // The completion listener is attached after every load, because auto-advance and
                // replay depend on it.
                mediaManagerService.setAutoComplete(listener);
                if (mediaManagerService.getMediaPlayer() != null) {
                    try {
                        // All four effects bind to the current player's audio session id with
                        // priority 0. Any exception skips every effect that has not been set up
                        // yet. The effects made for the previous song are released first.
                        if (equalizerMedia != null) equalizerMedia.release();
                        if (bassBoost != null) bassBoost.release();
                        if (virtualizer != null) virtualizer.release();
                        if (reverb != null) reverb.release();
                        // Bands 1 to 5 of the LevelModel map to equalizer band indices 0 to 4. The
                        // levels are applied even when the equalizer is disabled, so switching it
                        // on later uses them.
                        equalizerMedia = new Equalizer(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                        if (Application.getSharedPreferences().getBoolean("equalizer_turn", false)) {
                            equalizerMedia.setEnabled(true);
                        } else {
                            equalizerMedia.setEnabled(false);
                        }

                        equalizerMedia.setBandLevel((short) 0, equalizerSetup.getBand1());
                        equalizerMedia.setBandLevel((short) 1, equalizerSetup.getBand2());
                        equalizerMedia.setBandLevel((short) 2, equalizerSetup.getBand3());
                        equalizerMedia.setBandLevel((short) 3, equalizerSetup.getBand4());
                        equalizerMedia.setBandLevel((short) 4, equalizerSetup.getBand5());

                        bassBoost = new BassBoost(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                        bassBoost.setEnabled(true);
                        // Stored preference ints are cast to short; defaults of 0 give no boost,
                        // no virtualization and preset 0.
                        bassBoost.setStrength((short) Application.getSharedPreferences().getInt("bass_boost", 0));

                        virtualizer = new Virtualizer(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                        virtualizer.setEnabled(true);
                        virtualizer.setStrength((short) Application.getSharedPreferences().getInt("virtualizer", 0));

                        reverb = new PresetReverb(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                        reverb.setEnabled(true);
                        reverb.setPreset((short) Application.getSharedPreferences().getInt("reverb", 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
            // A Thread can be started only once. The first start command launches the ticker, and
            // later calls throw IllegalThreadStateException, which is caught, so each service
            // instance keeps one ticker.
            try {
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CLOSENOTIFI = false;
            EventBus.getDefault().post(new MessageEvent("start services", ""));
            // Posts the track now at position, which next or previous has already moved, so
            // subscribers see the track actually playing.
            EventBus.getDefault().post(listMyMusic.get(position));
            // updateNotifi also makes the service foreground, re-registers the receiver and posts
            // play or pause state. The next and previous paths have already called it once.
            if (myMusic != null) {
                updateNotifi(myMusic);
            }



            // Passes media button intents to the session callback; any other intent is ignored by
            // handleIntent.
            MediaButtonReceiver.handleIntent(mediaSession, intent);
        }
        // The system will not recreate the service after killing it, so the null-intent branch
        // above only guards against a redundant start.
        return START_NOT_STICKY;
    }
    /**
     * Needed on Android O and later, where a notification without a channel is not shown.
     * IMPORTANCE_LOW keeps track changes silent.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(
                    String.valueOf(ID_NOTIFI),
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW
            );
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Called from onCreate and again before each resume, next or replay. Each call first releases
     * the previous session and abandons focus for the previous listener, then builds a new
     * session, callback and focus request.
     */
    public void initMediaCompat() {
        if (mediaSession != null) {
            mediaSession.release();
            ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(onAudioFocusChangeListener);
        }
        // Media buttons are directed to RemoteBroadcastReceiver; no session activity PendingIntent
        // is given.
        mediaSession = new MediaSessionCompat(this, "PlayerService",
                new ComponentName(getPackageName(), RemoteBroadcastReceiver.class.getName()),
                null);
        // Both flags make the session receive hardware media buttons and transport controls
        // through mMediaSessionCallBack.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mMediaSessionCallBack);
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS).build());


        // The state set just above is paused, so this check reads paused and the else branch
        // leaves the session marked playing at speed 1.0.
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        } else {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        }

        // A new listener object is made on every call. The focus abandoned at the top of this
        // method, and later in onDestroy, must be the same listener that made the request.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // resume playback
                        if (mediaManagerService != null && AUTOPLAY) {
                            if (!mediaManagerService.isPlaying()) {
                                onClickPlay();
                            }
                            // Restores full volume after a duck, which lowers it to 0.3.
                            mediaManagerService.setVolume(1.0f, 1.0f);
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        // Lost focus for an unbounded amount of time: pause playback
                        if (mediaManagerService.isPlaying()) {
                            // onClickPlay toggles, so while playing this pauses.
                            onClickPlay();
                            AUTOPLAY = true;
                        }

                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Lost focus for a short time, but we have to stop
                        // playback. We don't release the media player because playback
                        // is likely to resume
                        if (mediaManagerService.isPlaying()) {
                            onClickPlay();
                            AUTOPLAY = true;
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (mediaManagerService != null) {
                            // Lost focus for a short time, but it's ok to keep playing
                            // at an attenuated level
                            mediaManagerService.setVolume(0.3f, 0.3f);
                        }

                        break;
                }
            }
        };


        // Request audio focus for playback, this registers onAudioFocusChangeListener
        resultAudioChange = ((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(onAudioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

    }

    /**
     * Publishes track metadata to the session for the lock screen. Album art is added only when
     * MediaUtils returns embedded bytes; otherwise the same fields go out without a bitmap. Either
     * way the session is marked active.
     */
    public void setLockScreen(MyMusic myMusic) {
        byte[] data;
        data = MediaUtils.getAlbumart(myMusic.getData(), getApplicationContext());
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, myMusic.getArctis())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, myMusic.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, myMusic.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, myMusic.getDuration())
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeByteArray(data, 0, data.length, options))
                    .build());
        } else {
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, myMusic.getArctis())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, myMusic.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, myMusic.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, myMusic.getDuration())
                    .build());
        }
        mediaSession.setActive(true);
    }

    /**
     * The action set follows the state: PAUSE is offered while playing and PLAY otherwise.
     * Position is reported as unknown with speed 0.
     */
    public void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE);
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY);
        }
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mediaSession.setPlaybackState(playbackstateBuilder.build());
    }


    /**
     * Requests focus again with the current listener; only AUDIOFOCUS_REQUEST_GRANTED counts as
     * success.
     */
    public boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = ((AudioManager)getSystemService(AUDIO_SERVICE));
        int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Session callbacks update the reported state before calling the same toggle and skip methods
     * as the notification. onPlay acts only when focus is granted. onPause always calls
     * onClickPlay, which toggles, so it starts playback if the player was not playing.
     */
    private MediaSessionCompat.Callback mMediaSessionCallBack = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            if (successfullyRetrievedAudioFocus()) {
                mediaSession.setActive(true);
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                onClickPlay();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            onClickPlay();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickNext();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickPrevious();
        }

        // These overrides only call the base class. Seeking reaches the player through the
        // "seerBar" broadcast instead.
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }


        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }
    };


    /**
     * Returns null for every intent.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created on the thread that constructs the service, so its messages run there. Each tick
     * posts duration and current position as strings to EventBus; the message content is not read.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventBus.getDefault().post(new MessageEvent(mediaManagerService.getDuration() + "", mediaManagerService.getCurrentPosition() + ""));
        }
    };

    /**
     * Ticks once a second until onDestroy interrupts it. It is started once, from
     * onStartCommand.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                // Each tick posts a new Message to the handler; obj is only a label.
                Message message = new Message();
                message.obj = "update sb";
                handler.sendMessage(message);
            }
        }
    });

    /**
     * Only this app's own package gets a browse root, named after the app. Any other caller gets
     * null and is refused.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // There are no browsable children; the result is always null.
        result.sendResult(null);
    }

    /**
     * Interrupting the ticker makes its sleep throw, and run then returns. The receiver may never
     * have been registered if no notification was built, so its unregister failure is ignored.
     * Focus, session and effects are released last.
     */
    @Override
    public void onDestroy() {
        thread.interrupt();
        mediaManagerService.stop();
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {

        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(onAudioFocusChangeListener);
        mediaSession.release();
        if (equalizerMedia != null) equalizerMedia.release();
        if (bassBoost != null) bassBoost.release();
        if (virtualizer != null) virtualizer.release();
        if (reverb != null) reverb.release();
        super.onDestroy();
    }

    /**
     * The service's own copy of the track list, refilled on every start command; position indexes
     * into it.
     */
    public ArrayList<MyMusic> listMyMusic = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        initMediaCompat();
        mediaManagerService = new MediaManagerService(getApplicationContext());
        // This listener is static on Equalizer_activity and is replaced each time a service is
        // created. Every change releases the previous effect and builds a new one on the current
        // audio session.
        Equalizer_activity.setOnChangeEqualizer(new Equalizer_activity.OnChangeEqualizer() {
            @Override
            public void changeEqualizer(short band1, short band2, short band3, short band4, short band5) {
                try {
                    if (mediaManagerService.getMediaPlayer() != null) {
                        if (equalizerMedia != null) equalizerMedia.release();
                        equalizerMedia = new Equalizer(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                        if (Application.getSharedPreferences().getBoolean("equalizer_turn", false)) {
                            equalizerMedia.setEnabled(true);
                        } else {
                            equalizerMedia.setEnabled(false);
                        }

                        equalizerMedia.setBandLevel((short) 0, band1);
                        equalizerMedia.setBandLevel((short) 1, band2);
                        equalizerMedia.setBandLevel((short) 2, band3);
                        equalizerMedia.setBandLevel((short) 3, band4);
                        equalizerMedia.setBandLevel((short) 4, band5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void changeBass(int progres) {
                Log.e("Bass", "" + progres);
                if (mediaManagerService.getMediaPlayer() != null) {
                    if (bassBoost != null) bassBoost.release();
                    // Unlike changeEqualizer and changeReverb, an exception here is not caught and
                    // reaches the caller.
                    bassBoost = new BassBoost(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                    bassBoost.setEnabled(true);
                    bassBoost.setStrength((short) (progres));
                }
            }

            @Override
            public void changeVirtualizer(int progres) {
                Log.e("Virtualizer", "" + progres);
                if (mediaManagerService.getMediaPlayer() != null) {
                    if (virtualizer != null) virtualizer.release();
                    virtualizer = new Virtualizer(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                    virtualizer.setEnabled(true);
                    virtualizer.setStrength((short) progres);
                }
            }

            @Override
            public void changeReverb(short i) {
                if (mediaManagerService.getMediaPlayer() != null) {
                    try {
                        // Any failure while rebuilding the reverb is ignored, so the previous
                        // reverb may already be released with no replacement.
                        if (reverb != null) reverb.release();
                        reverb = new PresetReverb(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                        reverb.setEnabled(true);
                        reverb.setPreset(i);
                    } catch (Exception e) {

                    }
                }
            }
        });
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wl.setReferenceCounted(false);

        // The channel must exist before the first startForeground, which happens only later from
        // onStartCommand.
        mNotificationManager = NotificationManagerCompat.from(this);
        createNotificationChannel();

    }

    /**
     * Builds the playback notification for a track. As a side effect it re-registers
     * broadcastReceiver, so the buttons work only after this method has run at least once.
     */
    public Notification showNotifi(MyMusic myMusic) {
        int playBtnResId;
        // All five PendingIntents share request code 157 but differ in action, so the system keeps
        // them distinct. setPackage limits delivery to this app.
        PendingIntent pending_next = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("next").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pending_previous = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("previous").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pending_play = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("play").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pending_close = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("close").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pending_notifi = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("notification").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);

        IntentFilter iF = new IntentFilter();
        iF.addAction("next");
        iF.addAction("previous");
        iF.addAction("play");
        iF.addAction("close");
        iF.addAction("notification");
        // "seerBar" is in the filter although no notification button sends it; it lets other
        // components in the app seek by broadcast.
        iF.addAction("seerBar");

        // Uses the track's image URI when it yields a bitmap, otherwise the launcher icon.
        Bitmap bm = ShortcutHelper.getBitMapUri(getApplicationContext(), myMusic.getUriImage());
        Bitmap thum = bm != null ? bm : BitmapFactory.decodeResource(getResources(),
                com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R.mipmap.ic_launcher);

        // The play button icon shows the player state at build time, so every toggle must rebuild
        // the notification through updateNotifi.
        if (mediaManagerService.isPlaying()) {
            playBtnResId = com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R.drawable.ic_pause_noti;
        } else {
            playBtnResId = com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R.drawable.ic_play_noti;
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, String.valueOf(ID_NOTIFI))
                .setSmallIcon(com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R.mipmap.ic_launcher)
                .setLargeIcon(thum)
                .setContentIntent(pending_notifi)
                .setContentTitle(myMusic.getTitle())
                .setContentText(myMusic.getArctis())
                .addAction(com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R.drawable.ic_prev_noti, "", pending_previous)
                .addAction(playBtnResId, "", pending_play)
                .addAction(com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R.drawable.ic_next_noti, "", pending_next)
                .addAction(com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R.drawable.iv_close_noti, "", pending_close);
        if (ShortcutHelper.isJellyBeanMR1()) {
            builder.setShowWhen(false);
        }
        if (ShortcutHelper.isLollipop()) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // The compact view shows all four actions in order: previous, play or pause, next and
            // close.
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2, 3));
        }

        if (thum != null && ShortcutHelper.isLollipop()) {
            // Tints the notification with the vibrant swatch of the artwork, falling back to the
            // given grey when no vibrant color is found.
            builder.setColor(Palette.from(thum).generate().getVibrantColor(Color.parseColor("#403f4d")));
        }
        if (ShortcutHelper.isOreo()) {
            builder.setColorized(true);
        }
        // Unregistering first keeps repeated calls from registering the same receiver twice; the
        // exception thrown when it was not registered is ignored.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        // Android 13 and later require an exported flag. RECEIVER_NOT_EXPORTED still accepts the
        // package-targeted intents above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, iF, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, iF);
        }
        return builder.build();
    }

    /**
     * Opens Menu_Activity in a new task with the current track attached, only when CANCLICKNOTIFI
     * is set. The close-dialogs broadcast is always sent to collapse the notification shade.
     */
    public void clickNotifi(Context context) {
        if (CANCLICKNOTIFI) {
            Intent lunch = new Intent(context, Menu_Activity.class);
            lunch.putExtra("open app from notification", myMusic);
            lunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lunch);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Calling startForeground again with the same id replaces the notification and keeps the
     * service in the foreground. The play or pause event is posted before the track itself.
     */
    public void updateNotifi(MyMusic nowMyMusic) {
        Notification notification = showNotifi(nowMyMusic);
        startForeground(ID_NOTIFI, notification);
        if (mediaManagerService != null) {
            if (mediaManagerService.isPlaying()) {
                EventBus.getDefault().post(new MessageEvent("play myMusic", ""));
            } else {
                EventBus.getDefault().post(new MessageEvent("pause myMusic", ""));
            }
        }
        EventBus.getDefault().post(nowMyMusic);
    }

    /**
     * Shuffle is on when the "save random myMusic" setting is non-null. The list must not be
     * empty: nextInt(0) throws. With one track the loop ends at once on index 0.
     */
    public void onClickNext() {
        if (ShortcutHelper.getSetting(PlayMusicService.this, "save random myMusic") != null) {
            Random rd = new Random();
            int pos = 0;
            // pick a random track different from the current one when there is a choice
            for (; ; ) {
                if (position == (pos = rd.nextInt(listMyMusic.size())) && listMyMusic.size() > 1) {
                    continue;
                } else {
                    break;
                }
            }
            position = pos;
        } else {
            // Sequential wrap: with 5 tracks, position 4 goes to 0, and any other position moves
            // up by one.
            if (position == listMyMusic.size() - 1) {
                position = 0;
            } else {
                position++;
            }
        }
        // When the player is paused and this is not an auto-advance, subscribers are told to
        // refresh the play button before the new track starts.
        if (mediaManagerService != null)
            if (!mediaManagerService.isPlaying() && !COMPLETE) {
                EventBus.getDefault().post(new MessageEvent("update btn play", ""));
            }


        myMusic = listMyMusic.get(position);
        if (myMusic != null) {
            mediaManagerService.load(myMusic);
            mediaManagerService.start();
            mediaManagerService.setAutoComplete(listener);
            // Rebuilding the session also re-requests audio focus for the new track.
            initMediaCompat();
            updateNotifi(myMusic);
        }
    }

    /**
     * Toggles between pause and play. Resuming first rebuilds the session and requests focus, then
     * reattaches the completion listener. The UI event and the notification are refreshed in both
     * directions.
     */
    public void onClickPlay() {
        if (mediaManagerService != null) {
            if (mediaManagerService.isPlaying()) {

                mediaManagerService.pause();
            } else {
                initMediaCompat();
                mediaManagerService.start();

                mediaManagerService.setAutoComplete(listener);
            }
            EventBus.getDefault().post(new MessageEvent("update btn play", ""));
            if (myMusic != null) {
                updateNotifi(myMusic);
            }
        }
    }

    /**
     * Always steps back in list order, even in shuffle mode: with 5 tracks, position 0 goes to 4.
     * Unlike next, it keeps the existing session.
     */
    public void onClickPrevious() {
        if (position == 0) {
            position = listMyMusic.size() - 1;
        } else {
            position--;
        }
        if (mediaManagerService != null)
            if (!mediaManagerService.isPlaying()) {
                EventBus.getDefault().post(new MessageEvent("update btn play", ""));
            }
        myMusic = listMyMusic.get(position);
        if (myMusic != null) {
            mediaManagerService.load(myMusic);
            mediaManagerService.start();
            mediaManagerService.setAutoComplete(listener);
            updateNotifi(myMusic);
        }
    }

    /**
     * The track last loaded; the notification refresh and the notification tap both read it.
     */
    public MyMusic myMusic;

    /**
     * Runs when a track ends. With "replay myMusic" unset it advances through onClickNext, marking
     * COMPLETE for 1000 ms. Otherwise it reloads the track at the same position.
     */
    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            if (ShortcutHelper.getSetting(getApplicationContext(), "replay myMusic") == null) {
                COMPLETE = true;
                onClickNext();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        COMPLETE = false;
                    }
                }, 1000);
            } else {
                // Replay reloads the same index, so the track restarts from the beginning with a
                // new session and notification.
                myMusic = listMyMusic.get(position);
                if (myMusic != null) {
                    mediaManagerService.load(myMusic);
                    mediaManagerService.start();
                    mediaManagerService.setAutoComplete(listener);
                    initMediaCompat();
                    updateNotifi(myMusic);
                }
            }

        }
    };
}
