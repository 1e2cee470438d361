/*
 * Lets the user choose which of four audio streams (media, notification, ring, alarm) to boost,
 * and reports whether any chosen stream can still go louder. Each row click toggles a check mark
 * and its flag together and then calls updateState. updateState compares each enabled stream's
 * current volume with its maximum to pick the status text. Tapping the status text shows an ad
 * through AdManager with a BoostAdCallback for this activity. A VolumeChangeReceiver is registered
 * in onCreate and unregistered in onDestroy, and a guide dialog appears while the "guide"
 * preference is false.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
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

public class Booster_Activity extends MusicActivity {
    public AudioManager audioManager;
    public SharedPreferences prefs;
    /**
     * All four streams start enabled.
     */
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

    /**
     * Built with this activity and registered for volume-change broadcasts for as long as the
     * activity lives.
     */
    public VolumeChangeReceiver volumeReceiver;
    public IntentFilter volumeFilter;

    /**
     * Returns true when at least one enabled stream is below its maximum. With every enabled
     * stream at maximum, or none enabled, it shows the boosted text and returns false.
     */
    public final boolean updateState() {
        // Example: media is enabled at volume 15 of 15 and the other three streams are disabled.
        // Every negated clause is then true, so the boosted text is shown. If media were at 7 of
        // 15 instead, the first clause would be false and the method would return true.
        if (!(this.mediaEnabled && this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) && !(this.notifyEnabled && this.audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) < this.audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)) && !(this.phoneEnabled && this.audioManager.getStreamVolume(AudioManager.STREAM_RING) < this.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)) && !(this.alarmEnabled && this.audioManager.getStreamVolume(AudioManager.STREAM_ALARM) < this.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM))) {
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
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Booster_Activity.this.finish();
            }
        });
        this.statusText = (TextView) findViewById(R.id.btn_boost_now);
        this.statusText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // BoostAdCallback receives this activity so it can act on it once the ad flow
                // finishes.
                AdManager.getInstance().showAd(Booster_Activity.this, new BoostAdCallback(Booster_Activity.this));
            }
        });
        this.alarmCheck = (ImageView) findViewById(R.id.iv_check_alarm);
        this.mediaCheck = (ImageView) findViewById(R.id.iv_check_media);
        this.notifyCheck = (ImageView) findViewById(R.id.iv_check_notify);
        this.phoneCheck = (ImageView) findViewById(R.id.iv_check_phone);
        this.playLayout = (RelativeLayout) findViewById(R.id.iv_play);
        this.roundIcon = (ImageView) findViewById(R.id.iv_round);
        // The check mark's isShown state decides the new value, not the flag, so the two must
        // always change together.
        findViewById(R.id.rl_media).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isShown is also false when the view or any ancestor is hidden or detached; in
                // that case a tap sets the stream to enabled.
                if (mediaCheck.isShown()) {
                    mediaCheck.setVisibility(View.GONE);
                    mediaEnabled = false;
                } else {
                    mediaCheck.setVisibility(View.VISIBLE);
                    mediaEnabled = true;
                }
                updateState();
            }
        });
        findViewById(R.id.rl_notify).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (notifyCheck.isShown()) {
                    notifyCheck.setVisibility(View.GONE);
                    notifyEnabled = false;
                } else {
                    notifyCheck.setVisibility(View.VISIBLE);
                    notifyEnabled = true;
                }
                updateState();
            }
        });
        findViewById(R.id.rl_phone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (phoneCheck.isShown()) {
                    phoneCheck.setVisibility(View.GONE);
                    phoneEnabled = false;
                } else {
                    phoneCheck.setVisibility(View.VISIBLE);
                    phoneEnabled = true;
                }
                updateState();
            }
        });
        findViewById(R.id.rl_alarm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (alarmCheck.isShown()) {
                    alarmCheck.setVisibility(View.GONE);
                    alarmEnabled = false;
                } else {
                    alarmCheck.setVisibility(View.VISIBLE);
                    alarmEnabled = true;
                }
                updateState();
            }
        });
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The "Pref" file is private to this app.
        this.prefs = getSharedPreferences("Pref", MODE_PRIVATE);
        this.prefs.edit();
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Must come after audioManager is assigned; updateState reads it and would throw a
        // NullPointerException if it were still null.
        updateState();
        AnimationBuilder playBuilder = ViewAnimator.animate(this.playLayout);
        ViewAnimator playParams = playBuilder.params;
        // Each 3000 ms pass scales the layout between half and full size, and REVERSE plays it
        // back, so one full pulse takes 6 s.
        playParams.duration = 3000L;
        playBuilder.scale(0.5f, 1.0f);
        playBuilder.property("alpha", 0.9f, 1.0f, 0.9f);
        playParams.repeatCount = ValueAnimator.INFINITE;
        playParams.repeatMode = ValueAnimator.REVERSE;
        playBuilder.start();
        // With 0.5 pivots the icon turns about its own center, one turn every 5 s.
        RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(5000);
        rotate.setRepeatMode(-1);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        this.roundIcon.startAnimation(rotate);
        // The guide dialog shows on every creation until "guide" is true; this activity only reads
        // that preference.
        if (!this.prefs.getBoolean("guide", false)) {
            new DialogShowDiscover(this, android.R.style.Theme_Translucent_NoTitleBar).show();
        }
        // From here on, the receiver gets a broadcast for each volume change.
        this.volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        this.volumeReceiver = new VolumeChangeReceiver(this);
        registerReceiver(this.volumeReceiver, this.volumeFilter);
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // catching it lets super.onDestroy still run.
        try {
            unregisterReceiver(this.volumeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
