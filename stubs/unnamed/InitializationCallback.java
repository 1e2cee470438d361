// Stand-in for an ad SDK's start-up, which is not served: initialising completes at once and tells its listeners.
package unnamed;

/** What the setting manager would call back on; startInitialization completes the initializer itself. */
public class InitializationCallback {
    public InitializationCallback(MobileAdsInitializer initializer) {
    }
}
