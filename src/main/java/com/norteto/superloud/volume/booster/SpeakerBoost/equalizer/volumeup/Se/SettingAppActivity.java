/*
 * Shows the app settings screen, routes taps on its rows and back icon, and fills a native ad slot
 * once an ad loads. onCreate sets the layout, starts the ad request, binds the views, then makes
 * this activity the one click listener, so onClick branches on view id. The request and its
 * listener share the nativeAd field: on success the listener reads the ad's metadata from that
 * same object and builds the ad views, and on failure nothing is added to the layout.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se.Ho.HowToUseActivity;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Boost.MusicActivity;

import java.util.ArrayList;
import java.util.List;


public class SettingAppActivity extends MusicActivity implements View.OnClickListener {

    ImageView imBack;
    LinearLayout loDiscover, loFloatBtn, loShorCut;
    NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    // Layout holding the native ad
    private LinearLayout adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_settings_app);
        // Only starts the request; the ad views are built later inside the listener when the load
        // completes, so the layout set on the line above must already be in place.
        showfbNativeAd();
        imBack = (ImageView) findViewById(R.id.imBack);
        loDiscover = findViewById(R.id.lo_Discover);
        loFloatBtn = findViewById(R.id.lo_FloatBtn);
        loShorCut = findViewById(R.id.lo_shorcut);
        initView();
        initData();
        initControl();
    }

    /**
     * All four views share this activity as listener, so every tap lands in onClick; an id with no
     * case there falls to default and does nothing.
     */
    private void initControl() {
        loShorCut.setOnClickListener(this);
        loFloatBtn.setOnClickListener(this);
        loDiscover.setOnClickListener(this);
        imBack.setOnClickListener(this);
    }

    private void initData() {
    }

    private void initView() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imBack:
                finish();
                break;
            case R.id.lo_Discover:
                startActivity(new Intent(SettingAppActivity.this, HowToUseActivity.class));
                break;

            case R.id.lo_shorcut:
                // createShortcut() is not declared in this class, so it comes from the
                // MusicActivity superclass chain.
                createShortcut();
                break;

            default:
                break;
        }


    }



    @Override
    public void onBackPressed() {
        // The static flag is set after the default back handling, which finishes this screen; the
        // imBack icon calls finish() directly and leaves the flag untouched.
        super.onBackPressed();
        Equalizer_activity.opationbackfb = true;
    }


    private void showfbNativeAd() {
        // The placement id comes from the native_fb string resource; loadAd() at the end of this
        // method sends the request only after the listener is attached.
        nativeAd = new NativeAd(this, getString(R.string.native_fb));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure only the message is logged and the container stays empty.
                Log.d("dd", adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(SettingAppActivity.this);
                // Add the Native Ad to the Native Ad View
                adView = (LinearLayout) inflater.inflate(R.layout.colorflash_native_fbad, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(SettingAppActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onMediaDownloaded(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }
        });


        // Request an ad
        nativeAd.loadAd();
    }

}
