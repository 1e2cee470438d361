/*
 * Menu screen that routes six image buttons to other screens and shows Facebook ads around that
 * navigation. onCreate creates and starts loading three interstitial ads and a banner, then wires
 * the buttons. onClick starts the chosen activity and, for three of the buttons, shows one of the
 * interstitials if it has finished loading. Each interstitial requests a new ad when dismissed, so
 * it can appear again on a later click. The system back key leaves this screen and opens
 * Gun_Entree.
 */
package melmelio.volume.booster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Gun_Entree;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se.SettingAppActivity;
import melmelio.volume.booster.ui.screenbooster.Booster_Activity;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Moad.Mode_Activity;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.VD.VolumeDetails_Activity;

public class Menu_Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView booster_btn;
    ImageView equalizer_btn;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    private InterstitialAd interstitialAd2;
    ImageView mode_btn;
    ImageView setting_btn;
    ImageView visualizer_btn;
    ImageView volume_btn;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_menu_);
        // Each interstitial is created before its load call, because the load methods do nothing
        // while the field is still null.
        initFBInterstitial(this);
        loadFBInterstitial();
        initFBInterstitial1(this);
        loadFBInterstitial1();
        initFBInterstitial2(this);
        loadFBInterstitial2();
        // The banner is added to its container before loadAd is called. Its listener only logs
        // load errors; the other callbacks are empty.
        AdView adView = new AdView(this, getString(R.string.fb_banner1), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
                Log.d("banner", "" + adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            // Finishing here bypasses onBackPressed, so the on-screen back arrow closes the menu
            // without opening Gun_Entree.
            public void onClick(View view) {
                Menu_Activity.this.finish();
            }
        });
        bindview();
    }

    /**
     * Looks up the six buttons and registers this activity as their shared listener, so every tap
     * reaches onClick, which tells them apart by view id.
     */
    private void bindview() {
        this.equalizer_btn = (ImageView) findViewById(R.id.equalizer_btn);
        this.equalizer_btn.setOnClickListener(this);
        this.booster_btn = (ImageView) findViewById(R.id.booster_btn);
        this.booster_btn.setOnClickListener(this);
        this.visualizer_btn = (ImageView) findViewById(R.id.visualizer_btn);
        this.visualizer_btn.setOnClickListener(this);
        this.volume_btn = (ImageView) findViewById(R.id.volume_btn);
        this.volume_btn.setOnClickListener(this);
        this.setting_btn = (ImageView) findViewById(R.id.setting_btn);
        this.setting_btn.setOnClickListener(this);
        this.mode_btn = (ImageView) findViewById(R.id.mode_btn);
        this.mode_btn.setOnClickListener(this);
    }

    /**
     * Starts the target screen first. Only booster, mode and visualizer then try an interstitial,
     * and only if it has already loaded, so an early tap simply gets no ad. Ids not listed fall to
     * default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Booster uses interstitialAd2, visualizer uses interstitialAd1 and mode uses
            // interstitialAd; moving an ad means changing both this switch and the matching init
            // method.
            case R.id.booster_btn:
                startActivity(new Intent(this, Booster_Activity.class));
                showFBInterstitial2();
                return;
            case R.id.equalizer_btn:
                startActivity(new Intent(this, Equalizer_activity.class));
                return;
            case R.id.mode_btn:
                startActivity(new Intent(this, Mode_Activity.class));
                showFBInterstitial();
                return;
            case R.id.setting_btn:
                startActivity(new Intent(this, SettingAppActivity.class));
                return;
            case R.id.visualizer_btn:
                startActivity(new Intent(this, Tracklist_Activity.class));
                showFBInterstitial1();
                return;
            case R.id.volume_btn:
                startActivity(new Intent(this, VolumeDetails_Activity.class));
                return;
            default:
                return;
        }
    }

    /**
     * Creates the first slot from the interstitial_fb2 resource. Its listener acts only on
     * dismissal, by reloading, and onError does nothing, so after a failed load this slot is not
     * requested again unless onCreate runs anew.
     */
    private void initFBInterstitial(Context context) {
        this.interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.interstitial_fb2));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Reloading here lets the same instance serve a later mode click.
            public void onInterstitialDismissed(Ad ad) {
                Menu_Activity.this.loadFBInterstitial();
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * Requests an ad only when the instance exists and holds no loaded ad, so calling it while an
     * ad is ready sends no second request.
     */
    private void loadFBInterstitial() {
        if (this.interstitialAd != null && !this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.loadAd();
        }
    }

    /**
     * Shows nothing until loading has finished, and never delays the navigation that onClick has
     * already started.
     */
    public void showFBInterstitial() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Same pattern as the first slot, using interstitial_fb3 for the visualizer button; dismissal
     * reloads only this slot.
     */
    private void initFBInterstitial1(Context context) {
        this.interstitialAd1 = new InterstitialAd(this, context.getResources().getString(R.string.interstitial_fb3));
        this.interstitialAd1.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                Menu_Activity.this.loadFBInterstitial1();
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    private void loadFBInterstitial1() {
        if (this.interstitialAd1 != null && !this.interstitialAd1.isAdLoaded()) {
            this.interstitialAd1.loadAd();
        }
    }

    public void showFBInterstitial1() {
        if (this.interstitialAd1 != null && this.interstitialAd1.isAdLoaded()) {
            this.interstitialAd1.show();
        }
    }

    /**
     * Third slot, built from interstitial_fb4 and shown on booster clicks; its listener reloads
     * only interstitialAd2.
     */
    private void initFBInterstitial2(Context context) {
        this.interstitialAd2 = new InterstitialAd(this, context.getResources().getString(R.string.interstitial_fb4));
        this.interstitialAd2.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                Menu_Activity.this.loadFBInterstitial2();
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    private void loadFBInterstitial2() {
        if (this.interstitialAd2 != null && !this.interstitialAd2.isAdLoaded()) {
            this.interstitialAd2.loadAd();
        }
    }

    public void showFBInterstitial2() {
        if (this.interstitialAd2 != null && this.interstitialAd2.isAdLoaded()) {
            this.interstitialAd2.show();
        }
    }

    /**
     * super.onBackPressed finishes this activity before Gun_Entree is started, so pressing back
     * leaves the menu and opens that screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, Gun_Entree.class));
    }
}
