/*
 * A drawer item listener that maps the menu and store items onto the activity's own click
 * listeners, calling them with a null view. Any other item does nothing except close the drawer.
 * Returning true marks the item as selected.
 */
package unnamed;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Gun_Entree;

/**
 * The drawer's two actions, the menu and the developer's store page; either closes the drawer.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final Gun_Entree activity;

    public NavigationItemListener(Gun_Entree activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_menu) {
            activity.new MenuClickListener().onClick(null);
        } else if (item.getItemId() == R.id.nav_store) {
            activity.new StoreClickListener().onClick(null);
        }
        // Runs for every item, matched or not.
        activity.drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
