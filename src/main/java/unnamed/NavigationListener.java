/*
 * A click listener that routes the toolbar arrow into onBackPressed, so any back handling the
 * activity overrides also runs for the arrow.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow: does what Back does.
 */
public class NavigationListener implements View.OnClickListener {
    public final Activity activity;

    public NavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
