/*
 * Main screen: it requests any missing permissions, then sets up the toolbar, the navigation
 * drawer and a custom action-bar title. The gallery button opens Menu_Activity, and the "more"
 * button opens a developer page on the Play Store. Back must be pressed twice within 2 seconds to
 * exit.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import java.util.ArrayList;

import unnamed.DrawerToggle;
import unnamed.NavigationItemListener;

public class Gun_Entree extends AppCompatActivity {
    /**
     * Normal permissions such as INTERNET are granted at install time, so checkSelfPermission
     * reports them as granted and they are never requested.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.RECORD_AUDIO};
    public ImageView galleryButton;
    public Toolbar toolbar;
    public DrawerLayout drawer;
    /**
     * Set to true by the first Back press and reset to false by a timer 2 seconds later.
     */
    public Boolean exitPressed = false;

    @Override
    public final void onBackPressed() {
        // finishAffinity closes this activity and those below it with the same affinity; if it
        // throws, only this activity is finished.
        if (this.exitPressed) {
            try {
                finishAffinity();
                return;
            } catch (Exception e) {
                finish();
                return;
            }
        }
        Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
        this.exitPressed = true;
        // Example: Back at 0 s shows the toast, Back at 1.5 s exits, and Back at 2.5 s shows the
        // toast again.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                exitPressed = false;
            }
        }, 2000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fakecall_activity_main1);
        ArrayList<String> permissionList = new ArrayList<>();
        for (String p : permissions) {
            // Only permissions not yet granted are collected, so already granted ones are not
            // asked for again.
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(p);
        }
        if (!permissionList.isEmpty()) {
            // All missing permissions go in one request with code 10; the result arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 10);
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // A null tint list keeps the menu icons in their own colors instead of tinting them.
        navigationView.setItemIconTintList(null);

        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        this.drawer = (DrawerLayout) findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new DrawerToggle(this, this.drawer, this.toolbar);
        this.drawer.addDrawerListener(toggle);
        // sync the toggle with the start drawer's current state
        toggle.syncState();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The custom view takes the place of the title hidden above, and its text is aligned to
        // the start edge.
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.txtActionbar)).setGravity(Gravity.START);
        this.galleryButton = (ImageView) findViewById(R.id.gallery);
        ((ImageView) findViewById(R.id.more)).setOnClickListener(new StoreClickListener());

        this.galleryButton.setOnClickListener(new MenuClickListener());
    }

    /**
     * An inner, non-static class, so it can start the activity through the enclosing Gun_Entree.
     */
    public final class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            Gun_Entree.this.startActivity(new Intent(Gun_Entree.this, Menu_Activity.class));
        }
    }

    public final class StoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            try {
                // If no app can handle ACTION_VIEW for this URI, startActivity throws
                // ActivityNotFoundException and a toast is shown instead.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")
                );
                Gun_Entree.this.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(Gun_Entree.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
