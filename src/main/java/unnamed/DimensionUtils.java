/*
 * Converts a fixed 40dp to pixels for the device's density through ShortcutHelper.dpToPx.
 */
package unnamed;

import android.content.Context;

/**
 * Padding of the boost rings, 40dp in pixels.
 */
public final class DimensionUtils {
    public static int getPadding(Context context) {
        return ShortcutHelper.dpToPx(40, context.getResources());
    }
}
