/*
 * A static slot for one listener, null until set; the listener interface declares no methods.
 */
package melmelio.volume.booster.services;

/**
 * Holds the listener that the application registers for connectivity changes.
 */
public class ConnectReceiver {
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public interface ConnectivityReceiverListener {
    }
}
