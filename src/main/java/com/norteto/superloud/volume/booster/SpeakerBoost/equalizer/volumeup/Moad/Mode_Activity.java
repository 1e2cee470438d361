package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Moad;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Moad.V.VLSeekbar;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import unnamed.AdManager;
import unnamed.ModeTracker;

public class Mode_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageButton defaultModeButton;
    public ImageButton meetingModeButton;
    public ImageButton musicModeButton;
    public ImageButton silentModeButton;
    public ImageButton sleepModeButton;
    public ImageButton outdoorModeButton;

    public VLSeekbar ringtoneSeekbar;
    public VLSeekbar mediaSeekbar;
    public VLSeekbar alarmSeekbar;
    public VLSeekbar notificationSeekbar;
    public VLSeekbar systemSeekbar;
    public MediaPlayer mediaPlayer;
    public Ringtone ringtone;

    public AudioManager audioManager;
    public int maxVolume;
    public int mediaMaxVolume;
    public int alarmMaxVolume;
    public int notificationMaxVolume;
    public int systemMaxVolume;

    public char currentMode = '\0';

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_);

        AdManager.showBanner(this, findViewById(R.id.banner_ad));

        findViewById(R.id.back).setOnClickListener(view -> finish());

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        mediaMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        alarmMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        notificationMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        systemMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        ringtoneSeekbar = (VLSeekbar) findViewById(R.id.skb_ringtone);
        mediaSeekbar = (VLSeekbar) findViewById(R.id.skb_media);
        alarmSeekbar = (VLSeekbar) findViewById(R.id.skb_alarm);
        notificationSeekbar = (VLSeekbar) findViewById(R.id.skb_notification);
        systemSeekbar = (VLSeekbar) findViewById(R.id.skb_system);

        defaultModeButton = (ImageButton) findViewById(R.id.mode_default);
        meetingModeButton = (ImageButton) findViewById(R.id.mode_meeting);
        musicModeButton = (ImageButton) findViewById(R.id.mode_music);
        silentModeButton = (ImageButton) findViewById(R.id.mode_silent);
        sleepModeButton = (ImageButton) findViewById(R.id.mode_sleep);
        outdoorModeButton = (ImageButton) findViewById(R.id.mode_outdoor);

        defaultModeButton.setOnClickListener(this);
        meetingModeButton.setOnClickListener(this);
        silentModeButton.setOnClickListener(this);
        musicModeButton.setOnClickListener(this);
        sleepModeButton.setOnClickListener(this);
        outdoorModeButton.setOnClickListener(this);

        ringtoneSeekbar.setLabel("Ringtone");
        mediaSeekbar.setLabel("Media");
        alarmSeekbar.setLabel("Alarm");
        notificationSeekbar.setLabel("Notification");
        systemSeekbar.setLabel("System");

        ringtoneSeekbar.setMax(maxVolume);
        mediaSeekbar.setMax(mediaMaxVolume);
        alarmSeekbar.setMax(alarmMaxVolume);
        notificationSeekbar.setMax(notificationMaxVolume);
        systemSeekbar.setMax(systemMaxVolume);

        ringtoneSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        mediaSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        alarmSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        notificationSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        systemSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));

        ringtoneSeekbar.setListener(new VLSeekbar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
                ModeTracker.saveMode(Mode_Activity.this, "mode_my");
                try {
                    if (mediaPlayer != null) mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (ringtone != null) ringtone.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    ringtone = RingtoneManager.getRingtone(Mode_Activity.this, notification);
                    ringtone.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mediaSeekbar.setListener(new VLSeekbar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                ModeTracker.saveMode(Mode_Activity.this, "mode_my");
                try {
                    if (mediaPlayer != null) mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (ringtone != null) ringtone.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mediaPlayer = MediaPlayer.create(Mode_Activity.this, R.raw.ringtone);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        alarmSeekbar.setListener(new VLSeekbar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
                ModeTracker.saveMode(Mode_Activity.this, "mode_my");
                try {
                    if (mediaPlayer != null) mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (ringtone != null) ringtone.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    ringtone = RingtoneManager.getRingtone(Mode_Activity.this, notification);
                    ringtone.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        notificationSeekbar.setListener(new VLSeekbar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
                ModeTracker.saveMode(Mode_Activity.this, "mode_my");
                try {
                    if (mediaPlayer != null) mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (ringtone != null) ringtone.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(Mode_Activity.this, notification);
                    ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
                    ringtone.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        systemSeekbar.setListener(new VLSeekbar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);
                ModeTracker.saveMode(Mode_Activity.this, "mode_my");
                try {
                    if (mediaPlayer != null) mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (ringtone != null) ringtone.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    ringtone = RingtoneManager.getRingtone(Mode_Activity.this, notification);
                    ringtone.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        String mode = getSharedPreferences("swipe_pref", Context.MODE_PRIVATE).getString("MODE_SAVED", "mode_default");
        switch (mode) {
            case "mode_silent":
                currentMode = '\u0003';
                break;
            case "mode_sleep":
                currentMode = '\u0004';
                break;
            case "mode_meeting":
                currentMode = '\u0001';
                break;
            case "mode_music":
                currentMode = '\u0002';
                break;
            case "mode_outdoor":
                currentMode = '\u0005';
                break;
            case "mode_my":
                currentMode = '\u0006';
                break;
            case "mode_default":
                currentMode = '\0';
                break;
            default:
                currentMode = '\uffff';
                break;
        }
        switch (currentMode) {
            case '\u0003':
                applySilentMode();
                break;
            case '\u0004':
                applySleepMode();
                break;
            case '\u0001':
                applyMeetingMode();
                break;
            case '\u0002':
                applyMusicMode();
                break;
            case '\u0005':
                applyOutdoorMode();
                break;
            case '\u0006':
                defaultModeButton.setImageResource(R.drawable.default_mode);
                meetingModeButton.setImageResource(R.drawable.meeting_mode);
                musicModeButton.setImageResource(R.drawable.music_mode);
                silentModeButton.setImageResource(R.drawable.silent_mode);
                sleepModeButton.setImageResource(R.drawable.sleep_mode);
                outdoorModeButton.setImageResource(R.drawable.outdoor);
                break;
            case '\0':
                applyDefaultMode();
                break;
        }

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        try {
            if (mediaPlayer != null)
                mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            if (ringtone != null) ringtone.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            if (ringtone != null) ringtone.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            if (ringtone != null) ringtone.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        ringtoneSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        mediaSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        alarmSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        notificationSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        systemSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));

        String mode = getSharedPreferences("swipe_pref", Context.MODE_PRIVATE).getString("MODE_SAVED", "mode_default");
        switch (mode) {
            case "mode_silent":
                applySilentMode();
                return;
            case "mode_sleep":
                applySleepMode();
                return;
            case "mode_meeting":
                applyMeetingMode();
                return;
            case "mode_music":
                applyMusicMode();
                return;
            case "mode_outdoor":
                applyOutdoorMode();
                return;
            case "mode_my":
                defaultModeButton.setImageResource(R.drawable.default_mode);
                meetingModeButton.setImageResource(R.drawable.meeting_mode);
                musicModeButton.setImageResource(R.drawable.music_mode);
                silentModeButton.setImageResource(R.drawable.silent_mode);
                sleepModeButton.setImageResource(R.drawable.sleep_mode);
                outdoorModeButton.setImageResource(R.drawable.outdoor);
                break;
            case "mode_default":
                applyDefaultMode();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mode_default:
                applyDefaultMode();
                break;

            case R.id.mode_meeting:
                applyMeetingMode();
                break;

            case R.id.mode_music:
                applyMusicMode();
                break;

            case R.id.mode_outdoor:
                applyOutdoorMode();
                break;

            case R.id.mode_silent:
                applySilentMode();
                break;

            case R.id.mode_sleep:
                applySleepMode();
                break;
        }
    }

    public final void applyDefaultMode() {
        ModeTracker.saveMode(this, "mode_default");
        defaultModeButton.setImageResource(R.drawable.default_mode1);
        meetingModeButton.setImageResource(R.drawable.meeting_mode);
        musicModeButton.setImageResource(R.drawable.music_mode);
        silentModeButton.setImageResource(R.drawable.silent_mode);
        sleepModeButton.setImageResource(R.drawable.sleep_mode);
        outdoorModeButton.setImageResource(R.drawable.outdoor);

        ringtoneSeekbar.setProgress((int) (0.75f * maxVolume));
        mediaSeekbar.setProgress((int) (0.75f * mediaMaxVolume));
        alarmSeekbar.setProgress((int) (0.75f * alarmMaxVolume));
        notificationSeekbar.setProgress((int) (0.75f * notificationMaxVolume));
        systemSeekbar.setProgress((int) (0.75f * systemMaxVolume));

        try {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, (int) (0.75f * maxVolume), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (0.75f * mediaMaxVolume), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, (int) (0.75f * alarmMaxVolume), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, (int) (0.75f * notificationMaxVolume), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, (int) (0.75f * systemMaxVolume), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void applyMeetingMode() {
        ModeTracker.saveMode(this, "mode_meeting");
        defaultModeButton.setImageResource(R.drawable.default_mode);
        meetingModeButton.setImageResource(R.drawable.meeting_mode1);
        musicModeButton.setImageResource(R.drawable.music_mode);
        silentModeButton.setImageResource(R.drawable.silent_mode);
        sleepModeButton.setImageResource(R.drawable.sleep_mode);
        outdoorModeButton.setImageResource(R.drawable.outdoor);

        ringtoneSeekbar.setProgress((int) (0.75f * maxVolume));
        mediaSeekbar.setProgress(0);
        alarmSeekbar.setProgress(0);
        notificationSeekbar.setProgress(0);
        systemSeekbar.setProgress((int) (0.75f * systemMaxVolume));

        audioManager.setStreamVolume(AudioManager.STREAM_RING, (int) (0.75f * maxVolume), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, (int) (0.75f * systemMaxVolume), 0);
    }

    public final void applyMusicMode() {
        ModeTracker.saveMode(this, "mode_music");
        defaultModeButton.setImageResource(R.drawable.default_mode);
        meetingModeButton.setImageResource(R.drawable.meeting_mode);
        musicModeButton.setImageResource(R.drawable.music_mode1);
        silentModeButton.setImageResource(R.drawable.silent_mode);
        sleepModeButton.setImageResource(R.drawable.sleep_mode);
        outdoorModeButton.setImageResource(R.drawable.outdoor);

        ringtoneSeekbar.setProgress((int) (0.75f * maxVolume));
        mediaSeekbar.setProgress((int) (0.75f * mediaMaxVolume));
        alarmSeekbar.setProgress((int) (0.75f * alarmMaxVolume));
        notificationSeekbar.setProgress((int) (0.25f * notificationMaxVolume));
        systemSeekbar.setProgress((int) (0.25f * systemMaxVolume));

        try {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, (int) (0.75f * maxVolume), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (0.75f * mediaMaxVolume), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, (int) (0.75f * alarmMaxVolume), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, (int) (0.25f * notificationMaxVolume), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, (int) (0.25f * systemMaxVolume), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void applyOutdoorMode() {
        ModeTracker.saveMode(this, "mode_outdoor");
        defaultModeButton.setImageResource(R.drawable.default_mode);
        meetingModeButton.setImageResource(R.drawable.meeting_mode);
        musicModeButton.setImageResource(R.drawable.music_mode);
        silentModeButton.setImageResource(R.drawable.silent_mode);
        sleepModeButton.setImageResource(R.drawable.sleep_mode);
        outdoorModeButton.setImageResource(R.drawable.outdoor1);

        ringtoneSeekbar.setProgress(maxVolume);
        mediaSeekbar.setProgress(mediaMaxVolume);
        alarmSeekbar.setProgress(alarmMaxVolume);
        notificationSeekbar.setProgress(notificationMaxVolume);
        systemSeekbar.setProgress(systemMaxVolume);

        try {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, maxVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mediaMaxVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmMaxVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notificationMaxVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, systemMaxVolume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applySilentMode() {
        ModeTracker.saveMode(this, "mode_silent");
        defaultModeButton.setImageResource(R.drawable.default_mode);
        meetingModeButton.setImageResource(R.drawable.meeting_mode);
        musicModeButton.setImageResource(R.drawable.music_mode);
        silentModeButton.setImageResource(R.drawable.silent_mode1);
        sleepModeButton.setImageResource(R.drawable.sleep_mode);
        outdoorModeButton.setImageResource(R.drawable.outdoor);

        ringtoneSeekbar.setProgress(0);
        mediaSeekbar.setProgress(0);
        alarmSeekbar.setProgress(0);
        notificationSeekbar.setProgress(0);
        systemSeekbar.setProgress(0);

        try {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void applySleepMode() {
        ModeTracker.saveMode(this, "mode_sleep");
        defaultModeButton.setImageResource(R.drawable.default_mode);
        meetingModeButton.setImageResource(R.drawable.meeting_mode);
        musicModeButton.setImageResource(R.drawable.music_mode);
        silentModeButton.setImageResource(R.drawable.silent_mode);
        sleepModeButton.setImageResource(R.drawable.sleep_mode1);
        outdoorModeButton.setImageResource(R.drawable.outdoor);

        ringtoneSeekbar.setProgress(0);
        mediaSeekbar.setProgress(0);
        alarmSeekbar.setProgress((int) (0.75f * alarmMaxVolume));
        notificationSeekbar.setProgress(0);
        systemSeekbar.setProgress(0);

        try {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, (int) (0.75f * alarmMaxVolume), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
