/*
 * Shows the main menu: a banner ad, a back button that closes the screen, and six image buttons
 * that each open another screen. onCreate builds the layout and asks right away for any listed
 * permissions not yet granted. It then routes all six buttons to the single onClick. Every button
 * first calls AdManager.showAd, and the target activity is started only from onAdFinished, so
 * navigation follows the ad callback rather than the tap itself.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Moad.Mode_Activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se.SettingAppActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.VD.VolumeDetails_Activity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;

public class Menu_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Checked one by one in onCreate, and only the entries not yet granted are placed in the
     * runtime request.
     */
    public final String[] permissions = {Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    public void onClick(View view) {
        // Each case opens its screen inside the ad callback. A view id not listed here falls
        // through the switch and does nothing.
        switch (view.getId()) {
            case R.id.equalizer_btn:


                AdManager.getInstance().showAd(this,new AdManager.AdCallback() {
                    @Override
                    public void onAdFinished() {

                        // The equalizer and visualizer buttons share AudioListActivity and differ
                        // only by the "key" extra: 1 here and 2 for the visualizer.
                        startActivity(new Intent(Menu_Activity.this,AudioListActivity.class).putExtra("key",1));

                    }
                });
                break;
            case R.id.booster_btn:

                AdManager.getInstance().showAd(this,new AdManager.AdCallback() {
                    @Override
                    public void onAdFinished() {

                        startActivity(new Intent(Menu_Activity.this, Booster_Activity.class));
                    }
                });
                break;
            case R.id.visualizer_btn:
                AdManager.getInstance().showAd(this,new AdManager.AdCallback() {
                    @Override
                    public void onAdFinished() {

                        startActivity(new Intent(Menu_Activity.this, AudioListActivity.class).putExtra("key",2));
                    }
                });

                break;
            case R.id.volume_btn:
                AdManager.getInstance().showAd(this,new AdManager.AdCallback() {
                    @Override
                    public void onAdFinished() {

                        startActivity(new Intent(Menu_Activity.this, VolumeDetails_Activity.class));
                    }
                });
                break;

            case R.id.setting_btn:
                AdManager.getInstance().showAd(this,new AdManager.AdCallback() {
                    @Override
                    public void onAdFinished() {

                        startActivity(new Intent(Menu_Activity.this, SettingAppActivity.class));
                    }
                });

                break;

            case R.id.mode_btn:

                AdManager.getInstance().showAd(this,new AdManager.AdCallback() {
                    @Override
                    public void onAdFinished() {

                        startActivity(new Intent(Menu_Activity.this, Mode_Activity.class));

                    }
                });
              break;
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_);


        AdManager.showBanner(this, findViewById(R.id.banner_ad));


        // Collects only the ungranted permissions, so permissions the user already allowed are not
        // requested again.
        List<String> permissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }

        // Skipped when everything is already granted, so no dialog appears. Request code 100
        // identifies this request in the result sent back to the activity.
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                    this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    100 // requestCode
            );
        }


        ImageView backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this menu and returns to the screen below it in the task.
                finish();
            }
        });

        ImageView btnEqualizer = findViewById(R.id.equalizer_btn);
        // The activity itself is the listener for all six buttons, and onClick tells them apart by
        // view id.
        btnEqualizer.setOnClickListener(this);

        ImageView btnBooster = findViewById(R.id.booster_btn);
        btnBooster.setOnClickListener(this);


        ImageView btnVisualizer = findViewById(R.id.visualizer_btn);
        btnVisualizer.setOnClickListener(this);

        ImageView btnVolumeDetail = findViewById(R.id.volume_btn);
        btnVolumeDetail.setOnClickListener(this);

        ImageView btnSetting = findViewById(R.id.setting_btn);
        btnSetting.setOnClickListener(this);


        ImageView modeBtn = findViewById(R.id.mode_btn);
        modeBtn.setOnClickListener(this);

    }


}
