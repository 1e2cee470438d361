// Stand-in for the Facebook Audience Network SDK, which is not served: no ad is ever filled.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
