// Stand-in for the Facebook Audience Network SDK, which is not served: no ad is ever filled.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner slot that stays an empty View. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Takes no room, as an unfilled banner. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports "No fill" to the listener. */
    public void loadAd() {
        if (listener != null) {
            // Calls onError at once on the calling thread, whereas the SDK requests an ad over the
            // network and answers later.
            listener.onError(this, new AdError("No fill"));
        }
    }
}
