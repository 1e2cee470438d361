/*
 * Shows and sets the volume of five Android audio streams (music, system, notification, ring,
 * alarm), with one seek bar for each. onCreate binds the bars and gets the AudioManager, then
 * initViews sizes each bar to its stream's range and fills in the current levels. initControl
 * attaches one shared listener that writes a user's drag to the matching stream, and registers a
 * receiver that re-reads all five levels whenever a volume-change broadcast arrives. onDestroy
 * removes that receiver again.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.VD;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Boost.MusicActivity;

public class VolumeDetails_Activity extends MusicActivity {

    /**
     * Each bar's max is its stream's max volume, so a bar's progress is the stream's volume index
     * with no scaling.
     */
    SeekBar seekbarMedia, seekbarSystem, seekbarNotify, seekbarRing, seekbarAlarm;
    public AudioManager audioManager;
    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;
    /**
     * One listener instance is shared by all five bars; the bar's view id picks the stream.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_details_);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        seekbarAlarm = findViewById(R.id.seekbar_alarm);
        seekbarMedia = findViewById(R.id.seekbar_media);
        seekbarNotify = findViewById(R.id.seekbar_notify);
        seekbarRing = findViewById(R.id.seekbar_ring);
        seekbarSystem = findViewById(R.id.seekbar_system);
        Log.e("Frm", "Volume");
        // This must be set before initViews and initControl, which both read and write through
        // audioManager.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Init
        initViews();
        try {
            // If wiring the listeners or registering the receiver throws, the exception is printed
            // and onCreate still returns normally.
            initControl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControl() {
        onSeekBarChange = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code (the refresh after a volume change) writes nothing back.
                if (!fromUser) return;
                try {
                    switch (seekBar.getId()) {
                        case R.id.seekbar_media:
                            // Progress is passed through unchanged as the volume index. For
                            // example, with a music max of 15, dragging the bar to 7 sets music to
                            // index 7. FLAG_PLAY_SOUND asks the system to play a sound for the
                            // change.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_ring:
                            audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_system:
                            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_notify:
                            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_alarm:
                            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                    }
                } catch (Exception e) {
                }
            }
        };

        seekbarMedia.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarNotify.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarSystem.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarRing.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarAlarm.setOnSeekBarChangeListener(onSeekBarChange);

        // This filter receives the system's volume-change broadcast, so a change made anywhere,
        // for example with the hardware keys, refreshes all five bars through setupVolume.
        intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("Change", "Volume");
                setupVolume();
            }
        };
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in initControl.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initViews() {
        // SeekBar clamps progress to the range 0 to max, so the max values are set first and
        // setupVolume runs only after them.
        seekbarMedia.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekbarSystem.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        seekbarNotify.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        seekbarRing.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        seekbarAlarm.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        setupVolume();
    }

    /**
     * Reads every stream's current index into its bar. It is called once from initViews and again
     * on each volume broadcast.
     */
    public void setupVolume() {
        seekbarMedia.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbarSystem.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        seekbarNotify.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        seekbarRing.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        seekbarAlarm.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This flag is set only by the system back action, after the default handling. The
        // on-screen back button calls finish() and leaves the flag untouched.
        Equalizer_activity.opationbackfb = true;
    }
}
