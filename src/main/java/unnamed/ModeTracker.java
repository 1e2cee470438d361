/*
 * Writes the mode string under "MODE_SAVED" with apply(), so the write finishes in the background
 * and a later call replaces it.
 */
package unnamed;

import android.content.Context;

/**
 * Remembers the last sound mode in "swipe_pref", where the mode screen reads it back.
 */
public final class ModeTracker {
    public static void saveMode(Context context, String mode) {
        context.getSharedPreferences("swipe_pref", Context.MODE_PRIVATE).edit().putString("MODE_SAVED", mode).apply();
    }
}
