/*
 * An ActionBarDrawerToggle bound to a drawer and a toolbar. It passes the drawer_open and
 * drawer_close strings, which are announced for accessibility when the drawer opens or closes.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

/**
 * The main screen's drawer toggle, with its open and close descriptions.
 */
public class DrawerToggle extends ActionBarDrawerToggle {
    public DrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        super(activity, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
