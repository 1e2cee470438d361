/*
 * A compound view that inflates R.layout.vl_sb, with a label and a SeekBar, and adds it as its
 * only child. Both constructors inflate and wire it the same way. The setters pass label, max and
 * progress to the inner widgets. A user drag is reported to the listener from setListener once,
 * when the finger lifts.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Moad.V;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

public class VLSeekbar extends LinearLayout {

    public ProgressListener mListener;

    private SeekBar skbAdjust;
    private TextView txvLabel;


    public VLSeekbar(Context context) {
        super(context);
        // Inflating with a null parent drops the layout root's XML layout_* params, so addView
        // gives it default LinearLayout params instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vl_sb, null);
        initView(view);
        addView(view);
    }

    public VLSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vl_sb, null);
        initView(view);
        addView(view);

    }
    /**
     * Must run before any setter, since setLabel, setMax and setProgress use the fields it
     * assigns; both constructors call it first.
     */
    public void initView(View view) {
        txvLabel  = (TextView)view.findViewById(R.id.txv_lbl);
        skbAdjust = (SeekBar)view.findViewById(R.id.sb_media);

        skbAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.e("Volume", "onProgressChanged");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("Volume", "onStopTrackingTouch");
                // Fires once per released drag with the final value; setListener must have been
                // called before the user touches the bar.
                mListener.onProgressChanged(seekBar.getProgress());
            }
        });
    }
    public void setLabel(String label) {
        txvLabel.setText(label);
    }
    public void setMax(int max) {
        skbAdjust.setMax(max);
    }
    public void setProgress(int progress) {
        skbAdjust.setProgress(progress);
    }


    public void setListener(ProgressListener listener) {
        mListener  = listener;
    }
    /**
     * The callback receives the SeekBar's progress, within 0 to the value given to setMax.
     */
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }
}
