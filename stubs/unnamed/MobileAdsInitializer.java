// Stand-in for an ad SDK's start-up, which is not served: initialising completes at once and tells its listeners.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class MobileAdsInitializer {
    private static final MobileAdsInitializer INSTANCE = new MobileAdsInitializer();

    public final Object listenerLock = new Object();
    public final Object settingLock = new Object();
    /** Guarded by listenerLock. */
    public boolean isInitializing;
    public boolean isInitialized;
    public final List<InitializationListener> listeners = new ArrayList<>();
    public SettingManager settingManager;

    public static MobileAdsInitializer getInstance() {
        return INSTANCE;
    }

    /** Whether initialisation has completed. */
    public boolean getInitializationStatus() {
        synchronized (listenerLock) {
            return isInitialized;
        }
    }

    public void ensureSettingManager(Context context) {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
    }

    /** There is no ad network to start: completes at once and tells the queued listeners, on this thread. */
    public void startInitialization(Context context) {
        List<InitializationListener> done;
        synchronized (listenerLock) {
            isInitialized = true;
            isInitializing = false;
            done = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (InitializationListener listener : done) {
            listener.onInitializationComplete();
        }
    }

    /** The SDK's settings service; it has nothing to call back. */
    public static class SettingManager {
        public void setInitializationCallback(InitializationCallback callback) throws RemoteException {
        }

        public void setAdapterCreator(AdapterCreator adapterCreator) throws RemoteException {
        }
    }
}
