/*
 * A RecyclerView that sets itself up from every constructor with a vertical linear layout manager,
 * a fixed size and the default item animator, so layouts that inflate it need no further setup.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initLayout();
    }

    public CustomRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initLayout();
    }

    public CustomRecyclerView(Context context) {
        super(context);
        initLayout();
    }

    /**
     * setHasFixedSize tells RecyclerView that adapter changes do not change this view's own size,
     * so it can skip re-measuring itself.
     */
    public final void initLayout() {
        // false keeps items in normal, not reversed, order.
        setLayoutManager(new LinearLayoutManager(getContext(), VERTICAL, false));
        setHasFixedSize(true);
        setItemAnimator(new DefaultItemAnimator());
    }
}
