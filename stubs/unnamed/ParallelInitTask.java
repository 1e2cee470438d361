// Stand-in for an ad SDK's start-up, which is not served: initialising completes at once and tells its listeners.
package unnamed;

import android.content.Context;

public class ParallelInitTask implements Runnable {
    private final MobileAdsInitializer initializer;
    private final Context context;

    public ParallelInitTask(MobileAdsInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        initializer.startInitialization(context);
    }
}
