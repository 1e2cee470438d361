/*
 * Click listener for the fourth wave button. Once AdManager calls back after its ad, it gives
 * button four the selected image and the others the unselected one. It then attaches the
 * LineBarVisualizer to the activity's audio session and shows it alone, hiding the bar, line and
 * square views. The activity and views are held from construction, and the player's session ID is
 * looked up only when the callback runs.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import android.view.View;

import com.chibde.visualizer.BarVisualizer;
import com.chibde.visualizer.LineBarVisualizer;
import com.chibde.visualizer.LineVisualizer;
import com.chibde.visualizer.SquareBarVisualizer;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import unnamed.AdManager;

public final class Wave4ClickListener implements View.OnClickListener {
    public final VisualizerActivity activity;
    public final LineBarVisualizer lineBarVisualizer;
    public final LineVisualizer lineVisualizer;
    public final SquareBarVisualizer squareBarVisualizer;
    public final BarVisualizer barVisualizer;

    /**
     * Parameters follow the shared bar, line-bar, line, square order, so VisualizerActivity passes
     * visualizer004 second even though it belongs to the fourth button.
     */
    public Wave4ClickListener(BarVisualizer barVisualizer, LineBarVisualizer lineBarVisualizer,
                              LineVisualizer lineVisualizer, SquareBarVisualizer squareBarVisualizer, VisualizerActivity activity) {
        this.activity = activity;
        this.lineBarVisualizer = lineBarVisualizer;
        this.lineVisualizer = lineVisualizer;
        this.squareBarVisualizer = squareBarVisualizer;
        this.barVisualizer = barVisualizer;
    }

    @Override
    public final void onClick(View view) {
        // The switch runs only inside onAdFinished, so nothing changes on screen until AdManager
        // calls it back.
        AdManager.getInstance().showAd(
                this.activity, new AdManager.AdCallback() {
                    @Override
                    public final void onAdFinished() {
                        // Button four alone gets its _s drawable, and the other three are set to
                        // _un whatever they showed before.
                        activity.wave1Button.setImageResource(R.drawable.waves_1_un);
                        activity.wave2Button.setImageResource(R.drawable.waves_2_un);
                        activity.wave3Button.setImageResource(R.drawable.waves_3_un);
                        activity.wave4Button.setImageResource(R.drawable.waves_4_s);
                        // The line-bar view is attached to the session current at callback time;
                        // onCreate had already attached it once.
                        lineBarVisualizer.setPlayer(activity.player.getAudioSessionId());
                        lineBarVisualizer.setVisibility(View.VISIBLE);
                        // After these three calls the line-bar view is the only VISIBLE one, and
                        // GONE keeps the others out of the layout.
                        lineVisualizer.setVisibility(View.GONE);
                        squareBarVisualizer.setVisibility(View.GONE);
                        barVisualizer.setVisibility(View.GONE);
                    }
                });
    }
}
