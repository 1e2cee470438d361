/*
 * Serves as a base for other screens. Both startActivity overrides and finish play a sliding
 * animation. onCreate opens the private "Pref" preferences file and a Gson instance, which
 * onResume then uses to rebuild levelModel from the JSON stored under "equalizer". createShortcut
 * adds a launcher shortcut that opens BoostShortCutActivity: on Android 8.0 and later it uses
 * ShortcutManager, on older versions an install broadcast, and either way it then shows a toast.
 * onCreate must run before onResume, because onResume reads the preferences field that onCreate
 * fills.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Boost;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.LevelModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.SettingModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.BoostShortCutActivity;

import java.util.Arrays;

import unnamed.ShortcutHelper;

/**
 * Base activity that slides screens in and out and loads the saved LevelModel from the "Pref"
 * preferences file on each resume.
 */
public class MusicActivity extends AppCompatActivity {
    /**
     * Replaced on every onResume, so changes made to it are lost unless written back to
     * preferences first.
     */
    public LevelModel levelModel;
    public SharedPreferences preferences;
    public Gson gson;

    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition only affects the transition just requested, so it has to come
        // right after the start call; here the new screen enters from the right.
        overridePendingTransition(R.anim.move_from_right, R.anim.back_to_left);
    }

    @Override
    public final void startActivity(Intent intent, Bundle bundle) {
        super.startActivity(intent, bundle);
        overridePendingTransition(R.anim.move_from_right, R.anim.back_to_left);
    }

    @Override
    public final void finish() {
        super.finish();
        // Closing uses the mirrored animation, so a screen leaves the way it came in.
        overridePendingTransition(R.anim.move_from_left, R.anim.back_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null until onCreate runs, and onResume depends on it.
        preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        gson = new Gson();
    }

    /** Reloads the saved LevelModel, which another screen may have changed meanwhile. */
    @Override
    public void onResume() {
        super.onResume();
        levelModel = new LevelModel();
        // An empty string means nothing was saved; for example, with no "equalizer" key the
        // default "" is returned, isEmpty is true and the default LevelModel is kept.
        if (!preferences.getString("equalizer", "").isEmpty())
            levelModel = gson.fromJson(preferences.getString("equalizer", ""), LevelModel.class);
    }

    public final void createShortcut() {
        ShortcutHelper.saveSetting(this, "create shortcut", new SettingModel("create shortcut"));
        Intent intent = new Intent(this, BoostShortCutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // The shortcut launches BoostShortCutActivity in a fresh task carrying this action.
        intent.setAction(Intent.ACTION_CREATE_SHORTCUT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id is fixed, and setDynamicShortcuts replaces the whole dynamic list, so calling
            // this again still leaves a single dynamic shortcut.
            ShortcutInfo info = new ShortcutInfo.Builder(this, "id1")
                    .setShortLabel(getResources().getString(R.string.app_name))
                    .setLongLabel(getResources().getString(R.string.app_name))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut))
                    .setIntent(intent)
                    .build();
            ShortcutManager service = getSystemService(ShortcutManager.class);
            service.setDynamicShortcuts(Arrays.asList(info));
            // Where the launcher offers it, the same shortcut is also pinned to the home screen.
            if (service.isRequestPinShortcutSupported()) {
                // With a null callback the app is never told whether the user accepted the pin.
                service.requestPinShortcut(info, null);
            }
        } else {
            // Older launchers install the shortcut through a broadcast
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut));
            // Asks the launcher not to add a second copy if one already exists.
            addIntent.putExtra("duplicate", false);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(addIntent);
        }
        // The toast appears on both paths, whether or not the launcher actually added the
        // shortcut.
        Toast.makeText(getApplicationContext(), getString(R.string.notification_created_shortcut, getString(R.string.app_name)), Toast.LENGTH_LONG).show();
    }
}
