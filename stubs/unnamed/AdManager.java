// Stand-in for the app's ad layer, whose ad network is not served: no ad is shown, banners stay empty.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to load. */
    public void loadAds(Context context) {
    }

    /** No ad: runs the callback at once. */
    public void showAd(Activity activity, AdCallback callback) {
        callback.onAdFinished();
    }

    /** The banner slot stays empty. */
    public static void showBanner(Activity activity, View container) {
    }

    public interface AdCallback {
        void onAdFinished();
    }
}
