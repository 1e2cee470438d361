// Stand-in for an ad SDK's start-up, which is not served: initialising completes at once and tells its listeners.
package unnamed;

import android.content.Context;

/** A start-up flag; every flag keeps its default. */
public class AdsFlags {
    public static final AdsFlags INIT_OFF_MAIN_THREAD = new AdsFlags(false);

    private final Object defaultValue;

    public AdsFlags(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** No flag source to read. */
    public static void initialize(Context context) {
    }

    public Object get() {
        return defaultValue;
    }
}
