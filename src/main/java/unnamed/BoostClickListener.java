/*
 * A click listener that finishes the activity it was built with. The clicked view is ignored, so
 * it can be attached to any view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * OK on the shortcut's boost screen: closes it.
 */
public class BoostClickListener implements View.OnClickListener {
    public final Activity activity;

    public BoostClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
