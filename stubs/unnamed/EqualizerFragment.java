// Stand-in for the equalizer library's fragment, which is not served: it puts Equalizer, BassBoost
// and PresetReverb on the "audio_session_id" argument's session and keeps its state in
// EqualizerController. Without any effect it still shows its controls.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.EqualizerModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Preset spinner, one SeekBar per band (its level in millibels), bass strength and reverb preset.
 * A negative session id (no player) means session 0, the global output mix.
 */
public class EqualizerFragment extends Fragment {
    /** Tint of the controls and labels, shared by every instance. */
    public static int accentColor = Color.parseColor("#4caf50");
    private static final int[] DEFAULT_CENTER_FREQS = {60000, 230000, 910000, 3600000, 14000000};
    private static final String[] REVERBS = {"None", "Small room", "Medium room", "Large room",
            "Medium hall", "Large hall", "Plate"};

    private Equalizer equalizer;
    private BassBoost bassBoost;
    private PresetReverb presetReverb;
    private Spinner presetSpinner;
    private SeekBar[] bandBars;
    private int minLevel;
    private int[] levels;
    private int presetPos;
    private int bassStrength;
    private int reverbPreset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        int session = getArguments() == null ? 0 : Math.max(0, getArguments().getInt("audio_session_id", 0));
        // Defaults when no Equalizer can be made: five bands from -1500 to 1500 mB, no presets.
        int[] freqs = DEFAULT_CENTER_FREQS;
        int[] current = new int[freqs.length];
        int maxLevel = 1500;
        minLevel = -1500;
        ArrayList<String> presets = new ArrayList<>();
        presets.add("Custom");
        try {
            equalizer = new Equalizer(0, session);
            short bands = equalizer.getNumberOfBands();
            short[] range = equalizer.getBandLevelRange();
            int[] bandFreqs = new int[bands];
            int[] bandLevels = new int[bands];
            for (short b = 0; b < bands; b++) {
                bandFreqs[b] = equalizer.getCenterFreq(b);
                bandLevels[b] = equalizer.getBandLevel(b);
            }
            ArrayList<String> names = new ArrayList<>();
            for (short p = 0; p < equalizer.getNumberOfPresets(); p++) {
                names.add(equalizer.getPresetName(p));
            }
            equalizer.setEnabled(true);
            freqs = bandFreqs;
            current = bandLevels;
            minLevel = range[0];
            maxLevel = range[1];
            presets.addAll(names);
        } catch (RuntimeException e) {
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }
        }
        try {
            bassBoost = new BassBoost(0, session);
            bassBoost.setEnabled(true);
        } catch (RuntimeException e) {
            bassBoost = null;
        }
        try {
            presetReverb = new PresetReverb(0, session);
            presetReverb.setEnabled(true);
        } catch (RuntimeException e) {
            presetReverb = null;
        }

        EqualizerModel model = EqualizerController.model;
        int[] saved = model != null ? model.getSeekbarpos() : EqualizerController.seekbarPos;
        presetPos = model != null ? model.getPresetPos() : EqualizerController.presetPos;
        bassStrength = model != null ? model.getBassStrength() : EqualizerController.bassStrength;
        reverbPreset = model != null ? model.getReverbPreset() : EqualizerController.reverbPreset;
        levels = new int[freqs.length];
        for (int b = 0; b < levels.length; b++) {
            int level = saved != null && b < saved.length ? saved[b] : current[b];
            levels[b] = Math.max(minLevel, Math.min(maxLevel, level));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        if (presetPos < 0 || presetPos >= presets.size()) {
            presetPos = 0;
        }
        presetSpinner = spinner(presets, presetPos, new Selection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its start selection; only a different choice is a change.
                if (position == presetPos) {
                    return;
                }
                presetPos = position;
                if (position > 0 && equalizer != null) {
                    try {
                        equalizer.usePreset((short) (position - 1));
                        for (short b = 0; b < levels.length; b++) {
                            levels[b] = equalizer.getBandLevel(b);
                            bandBars[b].setProgress(levels[b] - minLevel);
                        }
                    } catch (RuntimeException ignored) {
                    }
                }
                changed();
            }
        });
        root.addView(presetSpinner);

        bandBars = new SeekBar[levels.length];
        for (int b = 0; b < levels.length; b++) {
            final int band = b;
            int freq = freqs[b];
            bandBars[b] = seekBar(maxLevel - minLevel, levels[b] - minLevel, new Progress() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        levels[band] = progress + minLevel;
                        presetPos = 0;
                        presetSpinner.setSelection(0);
                        changed();
                    }
                }
            });
            addRow(root, freq / 1000 >= 1000 ? freq / 1000000 + "kHz" : freq / 1000 + "Hz", bandBars[b]);
        }

        addRow(root, "Bass", seekBar(1000, bassStrength, new Progress() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    bassStrength = progress;
                    changed();
                }
            }
        }));
        addRow(root, "Reverb", spinner(Arrays.asList(REVERBS), reverbPreset, new Selection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == reverbPreset) {
                    return;
                }
                reverbPreset = position;
                changed();
            }
        }));

        // The values shown are put on the effects; only a change is written back.
        apply();
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(root);
        return scrollView;
    }

    /** Puts the current values on the effects. */
    private void apply() {
        try {
            for (short b = 0; equalizer != null && b < levels.length; b++) {
                equalizer.setBandLevel(b, (short) levels[b]);
            }
        } catch (RuntimeException ignored) {
        }
        try {
            if (bassBoost != null) {
                bassBoost.setStrength((short) bassStrength);
            }
        } catch (RuntimeException ignored) {
        }
        try {
            if (presetReverb != null) {
                presetReverb.setPreset((short) reverbPreset);
            }
        } catch (RuntimeException ignored) {
        }
    }

    /** Applies the current values to the effects and keeps them in EqualizerController. */
    private void changed() {
        apply();
        if (EqualizerController.model == null) {
            EqualizerController.model = new EqualizerModel();
        }
        EqualizerModel model = EqualizerController.model;
        model.setPresetPos(presetPos);
        model.setBassStrength(bassStrength);
        model.setReverbPreset(reverbPreset);
        model.setSeekbarpos(levels.clone());
        EqualizerController.presetPos = presetPos;
        EqualizerController.bassStrength = bassStrength;
        EqualizerController.reverbPreset = reverbPreset;
        EqualizerController.seekbarPos = model.getSeekbarpos();
        EqualizerController.isReady = true;
    }

    private void addRow(LinearLayout root, String label, View control) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setTextColor(accentColor);
        text.setMinWidth((int) (64 * getResources().getDisplayMetrics().density));
        row.addView(text);
        row.addView(control, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
    }

    private SeekBar seekBar(int max, int progress, Progress listener) {
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setProgressTintList(ColorStateList.valueOf(accentColor));
        seekBar.setThumbTintList(ColorStateList.valueOf(accentColor));
        seekBar.setOnSeekBarChangeListener(listener);
        return seekBar;
    }

    private Spinner spinner(java.util.List<String> items, int selection, Selection listener) {
        Spinner spinner = new Spinner(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner sits on the screen's dark background, tinted like the labels.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(accentColor);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(Math.max(0, Math.min(items.size() - 1, selection)));
        spinner.setBackgroundTintList(ColorStateList.valueOf(accentColor));
        spinner.setOnItemSelectedListener(listener);
        return spinner;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
        if (presetReverb != null) {
            presetReverb.release();
            presetReverb = null;
        }
    }

    private abstract static class Progress implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private abstract static class Selection implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
