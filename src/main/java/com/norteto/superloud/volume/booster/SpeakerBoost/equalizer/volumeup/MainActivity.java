/*
 * Hosts the equalizer screen. onCreate sets a shared accent colour, builds the equalizer fragment
 * with an audio session id of -1 and places it in the eqFrame container. onStop copies bass
 * strength, preset position, reverb preset and seekbar position from the static
 * EqualizerController.model into an EqualizerSettings object. It then stores that object as JSON
 * under the "equalizer" key in the default shared preferences.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import unnamed.EqualizerController;
import unnamed.EqualizerFragment;
import unnamed.EqualizerSettings;

public class MainActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // accentColor is a static field, so the value is shared by every EqualizerFragment rather
        // than passed through its arguments.
        EqualizerFragment.accentColor = Color.parseColor("#E8A1F9");
        Bundle arguments = new Bundle();
        // The fragment receives -1 through its argument bundle under the key "audio_session_id".
        arguments.putInt("audio_session_id", -1);
        Fragment equalizerFragment = new EqualizerFragment();
        equalizerFragment.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace the content of the equalizer frame with the fragment
        transaction.replace(R.id.eqFrame, equalizerFragment);
        transaction.commit();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        try
        {
            Handler handler = new Handler();
            Runnable runnable = new DelayedTask();
            // The delay is 2000 ms, and the posted DelayedTask has an empty run body, so nothing
            // changes when it fires.
            handler.postDelayed(runnable, 2000);
        }
        catch(Exception ignored)
        {

        }

    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // When the model is still null, nothing is written and any settings stored earlier
        // stay as they are.
        if (EqualizerController.model != null)
        {
            EqualizerSettings tempSettings = new EqualizerSettings();
            tempSettings.bassStrength = EqualizerController.model.getBassStrength();
            tempSettings.presetPos = EqualizerController.model.getPresetPos();
            tempSettings.reverbPreset = EqualizerController.model.getReverbPreset();
            tempSettings.seekbarPos = EqualizerController.model.getSeekbarpos();
            // apply() saves without blocking onStop, and the new JSON replaces any earlier value
            // stored under the same key.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("equalizer", new Gson().toJson(tempSettings))
                    .apply();

        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }
}
