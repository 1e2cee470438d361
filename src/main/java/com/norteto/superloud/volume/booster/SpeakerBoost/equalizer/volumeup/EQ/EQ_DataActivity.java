/*
 * Plays, in a loop, the audio whose URI arrives in the "key" extra, and hosts an EqualizerFragment
 * bound to that player's audio session. onCreate reads equalizer settings as JSON from the default
 * shared preferences and copies them into a new EqualizerModel and into EqualizerController's
 * static fields. It then creates the player and attaches the fragment, and shows a banner in the
 * banner_ad layout. Playback starts 200 ms after onResume through startHandler, and onPause
 * cancels that start and pauses. onStop writes EqualizerController.model back under the same key,
 * and onDestroy releases the player.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.EQ;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.EqualizerModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import unnamed.AdManager;
import unnamed.EqualizerController;
import unnamed.EqualizerFragment;
import unnamed.EqualizerSettings;

public class EQ_DataActivity extends AppCompatActivity {
    public MediaPlayer mediaPlayer;
    /**
     * Created with the constructing thread's looper, the main thread, so the delayed start runs
     * there too.
     */
    public final Handler startHandler = new Handler();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_eq_data);
        
        AdManager adManager = AdManager.getInstance();

        LinearLayout layout = findViewById(R.id.banner_ad);
        adManager.showBanner(EQ_DataActivity.this, layout);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The "{}" default parses to an EqualizerSettings holding its field defaults, so a first
        // launch still gets an object to copy from.
        EqualizerSettings equalizerSettings = new Gson().fromJson(preferences
                .getString("equalizer", "{}"), EqualizerSettings.class);
        EqualizerModel model = new EqualizerModel();
        model.setBassStrength(equalizerSettings.bassStrength);
        model.setPresetPos(equalizerSettings.presetPos);
        model.setReverbPreset(equalizerSettings.reverbPreset);
        model.setSeekbarpos(equalizerSettings.seekbarPos);

        // These statics are shared process-wide; onStop later reads EqualizerController.model
        // back, so whatever state that shared model holds by then is what gets saved.
        EqualizerController.isActive = true;
        EqualizerController.isReady = true;
        EqualizerController.bassStrength = equalizerSettings.bassStrength;
        EqualizerController.presetPos = equalizerSettings.presetPos;
        EqualizerController.reverbPreset = equalizerSettings.reverbPreset;
        EqualizerController.seekbarPos = equalizerSettings.seekbarPos;
        EqualizerController.model = model ;

        // The "key" extra must hold a URI string the player can open; without a player the screen
        // closes.
        this.mediaPlayer = MediaPlayer.create(this, Uri.parse(getIntent().getStringExtra("key")));
        if (this.mediaPlayer == null) {
            finish();
            return;
        }
        // The session id ties the fragment's effects to this player's output rather than to
        // another stream.
        int audioSessionId = this.mediaPlayer.getAudioSessionId();
        this.mediaPlayer.setLooping(true);
        // Set before the fragment is created, since it is a static the fragment reads.
        EqualizerFragment.accentColor = Color.parseColor("#E25AB9");
        Bundle arguments = new Bundle();
        arguments.putInt("audio_session_id", audioSessionId);
        Fragment equalizerFragment = new EqualizerFragment();
        equalizerFragment.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in eqFrame before adding this one.
        transaction.replace(R.id.eqFrame, equalizerFragment);
        transaction.commit();
    }

    @Override
    public final void onPause() {
        // A start still pending from onResume is dropped; the next onResume posts it again.
        startHandler.removeCallbacksAndMessages(null);
        try {
            // Exceptions are swallowed, for example an IllegalStateException when the player is in
            // a state where pause is not allowed.
            this.mediaPlayer.pause();
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The 200 ms delay gives the screen time to settle; if onPause comes first, the start
            // never runs.
            startHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    mediaPlayer.start();
                }
            }, 200);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Saves only when a shared model exists, since the values come from it and not from this
        // activity.
        if (EqualizerController.model != null) {
            EqualizerSettings equalizerSettings = new EqualizerSettings();
            equalizerSettings.bassStrength = EqualizerController.model.getBassStrength();
            equalizerSettings.presetPos = EqualizerController.model.getPresetPos();
            equalizerSettings.reverbPreset = EqualizerController.model.getReverbPreset();
            equalizerSettings.seekbarPos = EqualizerController.model.getSeekbarpos();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Gson gson = new Gson();
            // apply writes in the background, so onStop does not block on disk.
            preferences.edit().putString("equalizer", gson.toJson(equalizerSettings)).apply();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is null when onCreate closed the screen early because the URI could not be
        // opened.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }

}
