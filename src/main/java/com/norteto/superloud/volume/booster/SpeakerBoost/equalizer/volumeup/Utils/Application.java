/*
 * Creates one Gson and the private "Pref" preferences when the process starts and keeps them in
 * static fields, so other code can use them without a context; both stay null until onCreate has
 * run.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Application extends melmelio.volume.booster.ui.Application {
    public static Gson gson;
    public static SharedPreferences preferences;

    @Override
    public final void onCreate() {
        super.onCreate();
        gson = new Gson();
        preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        preferences.edit();
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
