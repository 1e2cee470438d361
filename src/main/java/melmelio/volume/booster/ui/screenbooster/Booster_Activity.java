/*
 * Runs the volume boost screen: the user ticks which of four audio streams (media, notification,
 * ring, alarm) to boost, and checkBooster compares each ticked stream's current volume with its
 * maximum to pick the button label. The tick flags, the AudioManager and the label are shared by
 * checkBooster, the four toggle methods and a volume-change receiver that reruns the check. As a
 * result, the label follows both taps and volume changes. Pressing the button calls actionBooster,
 * which opens VolumeBoosterActivity and passes the ticked set only while some ticked stream is
 * below its maximum.
 */
package melmelio.volume.booster.ui.screenbooster;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import melmelio.volume.booster.dialog.DialogShowDiscover;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.IsCheckVolumeModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V.VolumeBoosterActivity;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;

/**
 *
 * class xu ly man hinh BoosterVolume
 *
 *
 */

public class Booster_Activity extends MusicActivity {

    /**
     * Each flag is true while its stream takes part in checkBooster; false makes that stream count
     * as already boosted. They change only through the toggle methods.
     */
    private boolean isCheckAlarm = true;
    private boolean isCheckMedia = true;
    private boolean isCheckNotify = true;
    private boolean isCheckPhone = true;

    private AudioManager audioManager;

    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    // get Views
    ImageView ivCheckAlarm;
    ImageView ivCheckMedia;
    ImageView ivCheckNotify;
    ImageView ivCheckPhone;
    RelativeLayout ivPlay;
    ImageView ivRound;
    TextView btnBooster;
    /**
     * Public and static, so it outlives this activity; actionBooster sets it to true and nothing
     * here resets it.
     */
    public static  boolean boosterfb;

    // xu ly su kien OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booster_);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The banner is added to its container before loadAd(), so the slot exists when the ad
        // arrives; on error only the message is logged.
        AdView adView = new AdView(this, getString(R.string.fb_banner2), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("banner",""+adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Request an ad
        adView.loadAd();
        // btnBooster and ivPlay must be bound before initViews() runs, because checkBooster()
        // writes to both.
        btnBooster = (TextView) findViewById(R.id.btn_boost_now);
        btnBooster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boosterVolume();
            }
        });
        ivCheckAlarm = (ImageView) findViewById(R.id.iv_check_alarm);
        ivCheckMedia = (ImageView) findViewById(R.id.iv_check_media);
        ivCheckNotify = (ImageView) findViewById(R.id.iv_check_notify);
        ivCheckPhone = (ImageView) findViewById(R.id.iv_check_phone);
        ivPlay = (RelativeLayout) findViewById(R.id.iv_play);
        ivRound = (ImageView) findViewById(R.id.iv_round);
        findViewById(R.id.rl_media).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMedia();
            }
        });
        findViewById(R.id.rl_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNotify();
            }
        });
        findViewById(R.id.rl_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhone();
            }
        });
        findViewById(R.id.rl_alarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAlarm();
            }
        });
        // set fullScreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.e("Frm", "Booster");
        // get instance
        sharedPreferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // audioManager must exist before initViews(), whose first step is checkBooster().
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initViews();
        initControl();
    }

    private void initControl() {
        // Any stream volume change, from hardware keys or elsewhere, triggers checkBooster so the
        // label stays current while the screen is alive.
        intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("Change", "Volume");
                checkBooster();
            }
        };
        registerReceiver(receiver, intentFilter);
    }

    private void initViews() {
        checkBooster();
        ViewAnimator.animate(ivPlay)
                .duration(3000)
                .scale(0.5f, 1)
                .alpha(0.9f, 1, 0.9f)
                .repeatCount(ObjectAnimator.INFINITE)
                .repeatMode(ObjectAnimator.REVERSE)
                .start();
        // xu ly animation icon disk
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivRound.startAnimation(rotateAnimation);

        // With the default false, the guide dialog shows whenever the "guide" key was never
        // stored; this class never writes the key, so the dialog keeps appearing on each creation
        // until something else sets it to true.
        if (!sharedPreferences.getBoolean("guide", false)) {
            DialogShowDiscover discover = new DialogShowDiscover(Booster_Activity.this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            discover.show();
        }
    }

    // check function Booster - Neu thoa man dieu kien return true - khon thoa mean retunfn false
    public boolean checkBooster() {
        // Each ticked stream must be at or above its maximum, and an unticked stream passes
        // outright. Example: media ticked at 10 of 15 fails its term, so the label becomes
        // boost_now and true is returned. With all four at max, or all four unticked, every term
        // passes and false is returned. True therefore means a boost is still needed.
        if ((!isCheckMedia || audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) >= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) && (!isCheckNotify || audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) >= audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)) && ((!isCheckPhone || audioManager.getStreamVolume(AudioManager.STREAM_RING) >= audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)) && (!isCheckAlarm || audioManager.getStreamVolume(AudioManager.STREAM_ALARM) >= audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)))) {
            btnBooster.setText(getResources().getString(R.string.boosted_volume));
            ivPlay.clearAnimation();
            return false;
        }
        btnBooster.setText(getResources().getString(R.string.boost_now));
        return true;
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered; catching it lets
        // super.onDestroy() still run.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void checkMedia() {
        // The icon's visibility, not the flag, decides the toggle: a shown icon is hidden and its
        // flag cleared, otherwise it is shown and the flag set. isShown() is also false when an
        // ancestor is hidden, which takes the else branch. checkBooster() then refreshes the
        // label.
        if (ivCheckMedia.isShown()) {
            ivCheckMedia.setVisibility(View.GONE);
            isCheckMedia = false;
        } else {
            ivCheckMedia.setVisibility(View.VISIBLE);
            isCheckMedia = true;
        }
        checkBooster();
    }

    /**
     * Same toggle as checkMedia, for the notification stream.
     */
    public void checkNotify() {
        if (ivCheckNotify.isShown()) {
            ivCheckNotify.setVisibility(View.GONE);
            isCheckNotify = false;
        } else {
            ivCheckNotify.setVisibility(View.VISIBLE);
            isCheckNotify = true;
        }
        checkBooster();
    }

    /**
     * Same toggle, for the ring stream read through STREAM_RING.
     */
    public void checkPhone() {
        if (ivCheckPhone.isShown()) {
            ivCheckPhone.setVisibility(View.GONE);
            isCheckPhone = false;
        } else {
            ivCheckPhone.setVisibility(View.VISIBLE);
            isCheckPhone = true;
        }
        checkBooster();
    }

    /**
     * Same toggle, for the alarm stream.
     */
    public void checkAlarm() {
        if (ivCheckAlarm.isShown()) {
            ivCheckAlarm.setVisibility(View.GONE);
            isCheckAlarm = false;
        } else {
            ivCheckAlarm.setVisibility(View.VISIBLE);
            isCheckAlarm = true;
        }
        checkBooster();
    }

    final int REQUEST_CODE = 1000;

    /**
     * checkBooster() also refreshes the label. When it returns false every ticked stream is at max
     * and VolumeBoosterActivity starts with no extra; otherwise the four flags go under the
     * "Booster" key.
     */
    private void actionBooster() {
        boosterfb = true;
        Intent intent = new Intent(Booster_Activity.this, VolumeBoosterActivity.class);
        if (!checkBooster()) {
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            // The constructor takes the flags in the order media, phone, notify, alarm, which
            // differs from the field order above.
            intent.putExtra("Booster", new IsCheckVolumeModel(isCheckMedia, isCheckPhone, isCheckNotify, isCheckAlarm));
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public void boosterVolume() {
        actionBooster();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the default back handling; the back icon at the top calls finish() directly
        // and does not set it.
        Equalizer_activity.opationbackfb = true;
    }


}
