// Stand-in for the Facebook Audience Network SDK, which is not served: no ad is ever filled.
package com.facebook.ads;

/** An ad unit, as the listeners see it. */
public interface Ad {
}
