// Stand-in for an ad SDK's start-up, which is not served: initialising completes at once and tells its listeners.
package unnamed;

import android.util.Log;

public final class AdsLog {
    private static final String TAG = "Ads";

    private AdsLog() {
    }

    /** Logs a failed SDK call at the given android.util.Log priority. */
    public static void logAtLevel(int level) {
        Log.println(level, TAG, "Ad SDK call failed");
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
