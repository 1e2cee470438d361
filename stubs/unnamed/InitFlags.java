// Stand-in for an ad SDK's start-up, which is not served: initialising completes at once and tells its listeners.
package unnamed;

public final class InitFlags {
    public static final AdsFlags backgroundInit = new AdsFlags(false);
    public static final AdsFlags parallelInit = new AdsFlags(false);

    private InitFlags() {
    }
}
