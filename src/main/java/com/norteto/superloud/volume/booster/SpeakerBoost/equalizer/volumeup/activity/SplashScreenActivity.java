/*
 * Shows a splash layout, starts the shared ad initializer unless it is already running or
 * finished, asks the ad manager to load ads, then opens Gun_Entree after 3500 ms and closes
 * itself. The initializer's state flags are read and set under its listenerLock. A later caller
 * only queues its listener or reads the status, then leaves the labelled block early. Only the
 * caller that sets isInitializing reaches the settingLock section. That section wires the
 * callbacks and starts initialization on a background executor, a parallel executor or the calling
 * thread, chosen by flags.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import unnamed.AdManager;
import unnamed.AdapterCreator;
import unnamed.AdsConfig;
import unnamed.AdsExecutors;
import unnamed.AdsFlags;
import unnamed.AdsLog;
import unnamed.BackgroundInitTask;
import unnamed.InitFlags;
import unnamed.InitializationCallback;
import unnamed.MobileAdsInitializer;
import unnamed.ParallelInitTask;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can remove the pending handoff posted through it.
     */
    private final Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        EmptyCallback callback = new EmptyCallback();
        MobileAdsInitializer initializer = MobileAdsInitializer.getInstance();
        initializeAds:
        {
            synchronized (initializer.listenerLock) {
                // initialization already running: just wait for it
                if (initializer.isInitializing) {
                    initializer.listeners.add(callback);
                    // A run is already in progress, so setup is skipped; ad loading and the
                    // handoff below still happen.
                    break initializeAds;
                }
                if (initializer.isInitialized) {
                    initializer.getInitializationStatus();
                    break initializeAds;
                }
                // Set before the lock is released, so a concurrent caller sees the run as in
                // progress and only queues its listener.
                initializer.isInitializing = true;
                initializer.listeners.add(callback);
            }
            synchronized (initializer.settingLock) {
                try {
                    initializer.ensureSettingManager(this);
                    initializer.settingManager.setInitializationCallback(new InitializationCallback(initializer));
                    initializer.settingManager.setAdapterCreator(new AdapterCreator());
                } catch (RemoteException e) {
                    // A failed remote call is only logged at warn level; flag setup and the start
                    // of initialization still follow.
                    AdsLog.logAtLevel(Log.WARN);
                }
                AdsFlags.initialize(this);
                // Leaving the main thread needs both the chosen init flag and INIT_OFF_MAIN_THREAD
                // to be true; otherwise initialization runs within onCreate.
                if ((Boolean) InitFlags.backgroundInit.get()
                        && (Boolean) AdsConfig.instance.flags.get(AdsFlags.INIT_OFF_MAIN_THREAD)) {
                    AdsLog.info("Initializing on bg thread");
                    AdsExecutors.backgroundExecutor.execute(new BackgroundInitTask(initializer, this));
                } else if ((Boolean) InitFlags.parallelInit.get()
                        && (Boolean) AdsConfig.instance.flags.get(AdsFlags.INIT_OFF_MAIN_THREAD)) {
                    AdsExecutors.parallelExecutor.execute(new ParallelInitTask(initializer, this));
                } else {
                    AdsLog.info("Initializing on calling thread");
                    initializer.startInitialization(this);
                }
            }
        }

        AdManager.getInstance().loadAds(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, Gun_Entree.class));
                // Finishing removes the splash from the back stack, so Back from Gun_Entree does
                // not return here.
                finish();
            }
        }, 3500);
    }

    @Override
    public void onDestroy() {
        // A splash left before the 3500 ms opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
