package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Boost.MusicActivity;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import melmelio.volume.booster.dialog.DialogShowDiscover;

import unnamed.AdManager;
import unnamed.BoostAdCallback;
import unnamed.VolumeChangeReceiver;

/**
 * Lets the user choose which of four streams to boost, shows whether any chosen stream is below
 * its maximum, and refreshes that status when the system volume changes.
 */
public class Booster_Activity extends MusicActivity {
    public static final int DEFAULT_FLAG = 0;
    public AudioManager audioManager;
    public SharedPreferences prefs;
    public boolean alarmEnabled = true;
    public boolean mediaEnabled = true;
    public boolean notifyEnabled = true;
    public boolean phoneEnabled = true;
    public TextView statusText;
    public ImageView alarmCheck;
    public ImageView mediaCheck;
    public ImageView notifyCheck;
    public ImageView phoneCheck;
    public RelativeLayout playLayout;
    public ImageView roundIcon;

    public VolumeChangeReceiver volumeReceiver;
    public IntentFilter volumeFilter;

    /**
     * Returns true when at least one enabled stream is below its maximum. Streams are AudioManager
     * constants: 3 music, 5 notification, 2 ring, 4 alarm. With every enabled stream at maximum,
     * or none enabled, it shows the boosted text and returns false.
     */
    public final boolean updateState() {
        if (!(this.mediaEnabled && this.audioManager.getStreamVolume(3) < this.audioManager.getStreamMaxVolume(3)) && !(this.notifyEnabled && this.audioManager.getStreamVolume(5) < this.audioManager.getStreamMaxVolume(5)) && !(this.phoneEnabled && this.audioManager.getStreamVolume(2) < this.audioManager.getStreamMaxVolume(2)) && !(this.alarmEnabled && this.audioManager.getStreamVolume(4) < this.audioManager.getStreamMaxVolume(4))) {
            this.statusText.setText(getResources().getString(R.string.boosted_volume));
            this.playLayout.clearAnimation();
            return false;
        }
        this.statusText.setText(getResources().getString(R.string.boost_now));
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Booster_Activity.this.finish();
            }
        });
        this.statusText = (TextView) findViewById(R.id.btn_boost_now);
        this.statusText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Booster_Activity boosterActivity = Booster_Activity.this;
                AdManager.getInstance().showAd(boosterActivity, new BoostAdCallback(boosterActivity));
            }
        });
        this.alarmCheck = (ImageView) findViewById(R.id.iv_check_alarm);
        this.mediaCheck = (ImageView) findViewById(R.id.iv_check_media);
        this.notifyCheck = (ImageView) findViewById(R.id.iv_check_notify);
        this.phoneCheck = (ImageView) findViewById(R.id.iv_check_phone);
        this.playLayout = (RelativeLayout) findViewById(R.id.iv_play);
        this.roundIcon = (ImageView) findViewById(R.id.iv_round);
        // The check mark's isShown state decides the new value, not the flag, so the two must
        // always change together; 8 is GONE and 0 is VISIBLE.
        findViewById(R.id.rl_media).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Booster_Activity boosterActivity = Booster_Activity.this;
                if (boosterActivity.mediaCheck.isShown()) {
                    boosterActivity.mediaCheck.setVisibility(8);
                    boosterActivity.mediaEnabled = false;
                } else {
                    boosterActivity.mediaCheck.setVisibility(0);
                    boosterActivity.mediaEnabled = true;
                }
                boosterActivity.updateState();
            }
        });
        findViewById(R.id.rl_notify).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Booster_Activity boosterActivity = Booster_Activity.this;
                if (boosterActivity.notifyCheck.isShown()) {
                    boosterActivity.notifyCheck.setVisibility(8);
                    boosterActivity.notifyEnabled = false;
                } else {
                    boosterActivity.notifyCheck.setVisibility(0);
                    boosterActivity.notifyEnabled = true;
                }
                boosterActivity.updateState();
            }
        });
        findViewById(R.id.rl_phone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Booster_Activity boosterActivity = Booster_Activity.this;
                if (boosterActivity.phoneCheck.isShown()) {
                    boosterActivity.phoneCheck.setVisibility(8);
                    boosterActivity.phoneEnabled = false;
                } else {
                    boosterActivity.phoneCheck.setVisibility(0);
                    boosterActivity.phoneEnabled = true;
                }
                boosterActivity.updateState();
            }
        });
        findViewById(R.id.rl_alarm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Booster_Activity boosterActivity = Booster_Activity.this;
                if (boosterActivity.alarmCheck.isShown()) {
                    boosterActivity.alarmCheck.setVisibility(8);
                    boosterActivity.alarmEnabled = false;
                } else {
                    boosterActivity.alarmCheck.setVisibility(0);
                    boosterActivity.alarmEnabled = true;
                }
                boosterActivity.updateState();
            }
        });
        // 1024 is FLAG_FULLSCREEN, hiding the status bar.
        getWindow().setFlags(1024, 1024);
        // 0 is MODE_PRIVATE.
        this.prefs = getSharedPreferences("Pref", DEFAULT_FLAG);
        this.prefs.edit();
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // audioManager, statusText and playLayout must all be set before this first call, since it
        // reads stream volumes and updates both views.
        updateState();
        AnimationBuilder playBuilder = ViewAnimator.animate(this.playLayout);
        ViewAnimator playParams = playBuilder.params;
        playParams.duration = 3000L;
        playBuilder.scale(0.5f, 1.0f);
        playBuilder.property("alpha", 0.9f, 1.0f, 0.9f);
        playParams.repeatCount = -1;
        playParams.repeatMode = 2;
        playBuilder.start();
        // Mode 1 is RELATIVE_TO_SELF, so with 0.5 pivots the icon turns about its own center, one
        // turn every 5 s.
        RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotate.setDuration(5000);
        rotate.setRepeatMode(-1);
        // -1 is INFINITE.
        rotate.setRepeatCount(-1);
        rotate.setInterpolator(new LinearInterpolator());
        this.roundIcon.startAnimation(rotate);
        // The guide appears until "guide" is stored as true; this screen only reads the flag.
        if (!this.prefs.getBoolean("guide", false)) {
            new DialogShowDiscover(this, android.R.style.Theme_Translucent_NoTitleBar).show();
        }
        this.volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        this.volumeReceiver = new VolumeChangeReceiver(this);
        // Registered last and unregistered in onDestroy; the receiver drives status refreshes on
        // volume changes.
        registerReceiver(this.volumeReceiver, this.volumeFilter);
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, for example when onCreate stopped early; the catch lets super.onDestroy
        // still run.
        try {
            unregisterReceiver(this.volumeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
