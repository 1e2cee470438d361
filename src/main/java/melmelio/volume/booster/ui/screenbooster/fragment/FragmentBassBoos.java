/*
 * Restores the two knobs and the reverb spinner from stored values, then attaches listeners. Each
 * knob listener converts the new step to a strength with toStrength before saving and forwarding
 * it. The restore runs before the listeners are attached, so the listeners set here are never
 * called by the restore itself. The forward goes through the static
 * Equalizer_activity.onChangeEqualizer and is skipped while that is null, which leaves only the
 * saved value.
 */
package melmelio.volume.booster.ui.screenbooster.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import melmelio.volume.booster.customview.CustomTextAnalogView;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;

/**
 * The bass booster page: knobs for the bass and virtualizer strengths (0..1000) and a reverb
 * preset. Each change is saved in "Pref", where the playback services read it, and handed to
 * Equalizer_activity's listener.
 */
public class FragmentBassBoos extends Fragment {
    public CustomTextAnalogView knobBass;
    public CustomTextAnalogView knobVirtualizer;
    public Spinner spinnerReverb;
    public SharedPreferences sharedPreferences;

    public static FragmentBassBoos newInstance() {
        return new FragmentBassBoos();
    }

    /**
     * A knob's steps 1..(max - 2) map linearly onto the strengths 0..1000; the restore in
     * onCreateView rounds back to the step.
     */
    public static int toStrength(CustomTextAnalogView knob, int progress) {
        // Integer division floors the result. With getMaxProgress() 13 the divisor is 10, so step
        // 1 gives 0, step 6 gives 500 and step 11 gives 1000.
        return (progress - 1) * 1000 / (knob.getMaxProgress() - 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bass_boost_app, container, false);
        // The same file and keys that the listeners below write, so a saved value comes back the
        // next time the view is created.
        sharedPreferences = getActivity().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        knobBass = root.findViewById(R.id.knob_bass);
        knobVirtualizer = root.findViewById(R.id.knob_virtualizer);
        spinnerReverb = root.findViewById(R.id.spinner_reverb);
        // The inverse of toStrength, rounded by adding 500 before dividing. With max 13, a saved
        // 500 gives 1 + (5000 + 500) / 1000 = 6, and a missing key (0) gives step 1.
        knobBass.setProgress(1 + (sharedPreferences.getInt("bass_boost", 0) * (knobBass.getMaxProgress() - 3) + 500) / 1000);
        knobVirtualizer.setProgress(1 + (sharedPreferences.getInt("virtualizer", 0) * (knobVirtualizer.getMaxProgress() - 3) + 500) / 1000);
        knobBass.setOnProgressChangedListener(progress -> {
            int strength = toStrength(knobBass, progress);
            sharedPreferences.edit().putInt("bass_boost", strength).apply();
            if (Equalizer_activity.onChangeEqualizer != null) Equalizer_activity.onChangeEqualizer.changeBass(strength);
        });
        knobVirtualizer.setOnProgressChangedListener(progress -> {
            int strength = toStrength(knobVirtualizer, progress);
            sharedPreferences.edit().putInt("virtualizer", strength).apply();
            if (Equalizer_activity.onChangeEqualizer != null) Equalizer_activity.onChangeEqualizer.changeVirtualizer(strength);
        });
        spinnerReverb.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_text_spinner_app, R.id.tv_text_items,
                getResources().getStringArray(R.array.reverb_presets)));
        // The saved position indexes the reverb_presets array; a missing key selects the first
        // entry.
        spinnerReverb.setSelection(sharedPreferences.getInt("reverb", 0));
        spinnerReverb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sharedPreferences.edit().putInt("reverb", position).apply();
                // Narrowed to short for the listener; the value is the index of the chosen array
                // entry.
                if (Equalizer_activity.onChangeEqualizer != null) Equalizer_activity.onChangeEqualizer.changeReverb((short) position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return root;
    }
}
