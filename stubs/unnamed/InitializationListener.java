// Stand-in for an ad SDK's start-up, which is not served: initialising completes at once and tells its listeners.
package unnamed;

public interface InitializationListener {
    void onInitializationComplete();
}
