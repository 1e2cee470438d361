/*
 * Gives its subclasses a LevelModel read from JSON in the Pref preferences and a method that adds
 * a home-screen shortcut to the booster screen. onCreate must run before onResume, because it
 * opens the preferences and creates the Gson parser that onResume uses. getLevelModel returns null
 * until the first onResume. The finish and startActivity overrides call overridePendingTransition
 * right after the superclass call, so each screen change gets its slide animation.
 */
package melmelio.volume.booster.ui.screenequalizer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.LevelModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.SettingModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.BoostShortCutActivity;
import unnamed.ShortcutHelper;

import java.util.Arrays;

/**
 * Base activity. It loads the saved equalizer levels on each resume and adds slide animations to
 * every start and finish.
 */
public class MusicActivity extends AppCompatActivity {
    /**
     * Preferences key under which the custom levels are stored as a JSON string.
     */
    public static final String EQUALIZER_CUSTOM = "equalizer";
    /**
     * Replaced on every resume and by setLevelModel; null before the first onResume.
     */
    private LevelModel levelModel;
    private Gson gson;
    private SharedPreferences sharedPre;
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        sharedPre = getSharedPreferences( "Pref", MODE_PRIVATE );
        gson = new Gson();
    }

    /** Reloads the saved levels, which another screen may have changed meanwhile. */
    @Override
    public void onResume() {
        super.onResume();
        levelModel = new LevelModel();
        // When the key is missing or holds no text, the default LevelModel stays in place;
        // otherwise the saved JSON is parsed into a new one.
        if (!sharedPre.getString( EQUALIZER_CUSTOM, "" ).isEmpty()) {
            levelModel = gson.fromJson( sharedPre.getString( EQUALIZER_CUSTOM, "" ), LevelModel.class );
        }
    }
    public LevelModel getLevelModel() {
        return levelModel;
    }

    /**
     * Changes only the in-memory copy. Nothing is written to preferences, so the next onResume
     * replaces it with the saved value.
     */
    public void setLevelModel( LevelModel levelModel ) {
        this.levelModel = levelModel;
    }
    /**
     * First records a create shortcut setting, then adds a shortcut that opens
     * BoostShortCutActivity. Android 8.0 (API 26) and later use ShortcutManager; older versions
     * send the launcher's install broadcast. The toast shows in both cases without waiting for the
     * launcher to confirm.
     */
    public void addIconVolume() {
        ShortcutHelper.saveSetting( this, "create shortcut", new SettingModel( "create shortcut" ) );

        Intent shortcutIntent = new Intent( this, BoostShortCutActivity.class );
        shortcutIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        shortcutIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET );
        shortcutIntent.setAction( Intent.ACTION_CREATE_SHORTCUT );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = getSystemService( ShortcutManager.class );

            ShortcutInfo shortcutInfo1 = new ShortcutInfo.Builder( this, "id1" )
                    .setShortLabel( getResources().getString( eu.gsottbauer.equalizerview.R.string.app_name ) )
                    .setLongLabel( getResources().getString( eu.gsottbauer.equalizerview.R.string.app_name ) )
                    .setIcon( Icon.createWithResource( this, R.drawable.ic_shortcut ) )
                    .setIntent( shortcutIntent )
                    .build();

            // setDynamicShortcuts replaces the app's whole dynamic list with this one entry under
            // the fixed id id1, so repeated calls still leave a single shortcut.
            shortcutManager.setDynamicShortcuts( Arrays.asList( shortcutInfo1 ) );
            // Where the launcher offers it, the same shortcut is also pinned to the home screen.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                shortcutManager.requestPinShortcut( shortcutInfo1, null );
            }

        } else {
            Intent intent1 = new Intent();
            intent1.putExtra( Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent );
            intent1.putExtra( Intent.EXTRA_SHORTCUT_NAME, getString( eu.gsottbauer.equalizerview.R.string.app_name ) );
            Parcelable iconResource = Intent.ShortcutIconResource.fromContext( this, R.drawable.ic_shortcut );
            intent1.putExtra( Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource );

            // Tells the launcher not to add a second icon when one with this name already exists.
            intent1.putExtra( "duplicate", false );
            intent1.setAction( "com.android.launcher.action.INSTALL_SHORTCUT" );

            this.sendBroadcast( intent1 );

        }
        // The shortcut label and the toast text both use the app_name string from the
        // equalizerview library's resources.
        Toast.makeText( getApplicationContext(), getString( R.string.notification_created_shortcut,
                getString( eu.gsottbauer.equalizerview.R.string.app_name ) ), Toast.LENGTH_LONG ).show();
    }
    @Override
    public void finish() {
        super.finish();
        onLeaveThisActivity();
    }

    /**
     * Exit animation: the screen being left slides out to the right while the previous one returns
     * from the left.
     */
    public void onLeaveThisActivity() {
        overridePendingTransition(R.anim.move_from_left, R.anim.back_to_right);
    }

    /**
     * Both startActivity overloads apply the same forward slide through onStartNewActivity.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        onStartNewActivity();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        onStartNewActivity();
    }
    public void onStartNewActivity() {
        overridePendingTransition(R.anim.move_from_right, R.anim.back_to_left);
    }
}
