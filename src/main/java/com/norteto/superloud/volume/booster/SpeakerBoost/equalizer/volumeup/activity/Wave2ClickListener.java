/*
 * Click listener for the second wave button. When AdManager reports that its ad has finished, it
 * selects button two's image and sets the other three buttons to their unselected images. It then
 * attaches the LineVisualizer to the activity's current audio session and makes it the only
 * visible view. All four views and the activity are fixed at construction, and the player is read
 * only inside the callback.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.view.View;

import com.chibde.visualizer.BarVisualizer;
import com.chibde.visualizer.LineBarVisualizer;
import com.chibde.visualizer.LineVisualizer;
import com.chibde.visualizer.SquareBarVisualizer;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import unnamed.AdManager;

public final class Wave2ClickListener implements View.OnClickListener {
    public final VisualizerActivity activity;
    public final LineVisualizer lineVisualizer;
    public final BarVisualizer barVisualizer;
    public final SquareBarVisualizer squareBarVisualizer;
    public final LineBarVisualizer lineBarVisualizer;

    /**
     * The bar, line-bar, line, square argument order is shared by all four Wave listeners, so one
     * call pattern in VisualizerActivity fits each of them.
     */
    public Wave2ClickListener(BarVisualizer barVisualizer, LineBarVisualizer lineBarVisualizer,
                              LineVisualizer lineVisualizer, SquareBarVisualizer squareBarVisualizer, VisualizerActivity activity) {
        this.activity = activity;
        this.lineVisualizer = lineVisualizer;
        this.barVisualizer = barVisualizer;
        this.squareBarVisualizer = squareBarVisualizer;
        this.lineBarVisualizer = lineBarVisualizer;
    }

    @Override
    public final void onClick(View view) {
        // The switch runs only inside onAdFinished, so nothing changes on screen until AdManager
        // calls it back.
        AdManager.getInstance().showAd(
                this.activity, new AdManager.AdCallback() {
                    @Override
                    public final void onAdFinished() {
                        // Only button two gets the _s drawable; the other three get _un, which
                        // clears whatever was selected before.
                        activity.wave1Button.setImageResource(R.drawable.waves_1_un);
                        activity.wave2Button.setImageResource(R.drawable.waves_2_s);
                        activity.wave3Button.setImageResource(R.drawable.waves_3_un);
                        activity.wave4Button.setImageResource(R.drawable.waves_4_un);
                        // The line view is attached again here even though onCreate already
                        // attached it, and it uses the session ID the player has at tap time.
                        lineVisualizer.setPlayer(activity.player.getAudioSessionId());
                        lineVisualizer.setVisibility(View.VISIBLE);
                        // Hiding the other three with GONE leaves the line view as the only one
                        // drawn and taking layout space.
                        barVisualizer.setVisibility(View.GONE);
                        squareBarVisualizer.setVisibility(View.GONE);
                        lineBarVisualizer.setVisibility(View.GONE);
                    }
                });
    }
}
