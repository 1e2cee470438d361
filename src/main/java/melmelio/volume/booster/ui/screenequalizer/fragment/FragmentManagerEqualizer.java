/*
 * Drives a five-band equalizer screen: it builds an android.media.audiofx.Equalizer to read the
 * device's level range, band centre frequencies and preset names, and shows five seek bars, a
 * preset spinner, an on/off switch and a line chart of the levels. onCreateView binds the views
 * and opens the "Pref" preferences, then initViews sets everything from saved state before
 * initControl attaches the listeners, so restoring the screen fires none of them. Moving a bar or
 * picking a preset ends in onChangeEqualizer. It turns bar positions into millibel levels, stores
 * them as JSON, hands them to the host activity and to the static Equalizer_activity listener, and
 * redraws the chart. The chosen preset, the switch state and a first-enable flag are also kept in
 * preferences.
 */
package melmelio.volume.booster.ui.screenequalizer.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.google.gson.Gson;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import melmelio.volume.booster.customview.CustomSeekBarView;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.LevelModel;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;
import melmelio.volume.booster.ui.screenequalizer.dialog.DialogTipEqualizer;
import melmelio.volume.booster.utils.EqualizerUtils;

import java.util.ArrayList;

public class FragmentManagerEqualizer extends Fragment {

    CustomSeekBarView seekBarBand1;
    CustomSeekBarView seekBarBand2;
    CustomSeekBarView seekBarBand3;
    CustomSeekBarView seekBarBand4;
    CustomSeekBarView seekBarBand5;
    TextView tvOptions;
    Spinner spinner;

    /**
     * Dialog rows, one per device preset in preset order, without the "Custom" entry the spinner
     * has; refilled by initViews.
     */
    private ArrayList<EqualizerUtils> arrEqualizer = new ArrayList<>();
    public DialogTipEqualizer dialogTipEqualizer;
    LinearLayout llCoasting;

    ImageView ivSwitch;
    Switch swEqualizer;
    LineChartView chartView;
    private LineSet lineSet;
    TextView tvBand1;
    TextView tvBand2;
    TextView tvBand3;
    TextView tvBand4;
    TextView tvBand5;

    TextView tvFrequency1;
    TextView tvFrequency2;
    TextView tvFrequency3;
    TextView tvFrequency4;
    TextView tvFrequency5;

    /**
     * Shared editor for "Pref"; every write below uses commit(), so it is saved synchronously on
     * the UI thread.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences sharedPreferences;

    private Paint paint;
    private Gson gson;


    /**
     * Used to read the level range, band frequencies and presets and to apply presets; it is
     * released in onDestroyView.
     */
    public Equalizer equalizer;
    /**
     * Millibels, read once in initViews; they set the bar range, and minEQLevel is also the offset
     * used when turning bar progress back into a level.
     */
    private short minEQLevel;
    private short maxEQLevel;
    /**
     * Current level of each of the five bands in millibels; starts as a new LevelModel and is
     * replaced by the saved JSON when "equalizer" is present.
     */
    private LevelModel equalizerBand;
    /**
     * One chart value per band, in millibels; sized by the device's band count, while the code
     * below writes indices 0 to 4.
     */
    private float points[];

    /**
     * Passes an empty argument bundle; all state comes from the "Pref" preferences.
     */
    public static FragmentManagerEqualizer newInstance() {

        Bundle args = new Bundle();

        FragmentManagerEqualizer fragment = new FragmentManagerEqualizer();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_equalizer_app, container, false);
        chartView = (LineChartView)root.findViewById(R.id.chart_view);
        ivSwitch = (ImageView) root.findViewById(R.id.iv_switch);
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitch();
            }
        });
        llCoasting = (LinearLayout) root.findViewById(R.id.ll_coasting);
        llCoasting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCoasting();
            }
        });
        seekBarBand1 = root.findViewById(R.id.seekbar_50hz);
        seekBarBand2 = root.findViewById(R.id.seekbar_130hz);
        seekBarBand3 = root.findViewById(R.id.seekbar_320hz);
        seekBarBand4 = root.findViewById(R.id.seekbar_800hz);
        seekBarBand5 = root.findViewById(R.id.seekbar_2khz);
        spinner = root.findViewById(R.id.spinner);
        swEqualizer = root.findViewById(R.id.sw_equalizer);
        tvBand1 =root.findViewById(R.id.tv_50hz);
        tvBand2 =root.findViewById(R.id.tv_130hz);
        tvBand3 =root.findViewById(R.id.tv_320hz);
        tvBand4 =root.findViewById(R.id.tv_800hz);
        tvBand5 =root.findViewById(R.id.tv_2khz);
        tvFrequency1=root.findViewById(R.id.tv_fre_band_1);
        tvFrequency2=root.findViewById(R.id.tv_fre_band_2);
        tvFrequency3=root.findViewById(R.id.tv_fre_band_3);
        tvFrequency4=root.findViewById(R.id.tv_fre_band_4);
        tvFrequency5=root.findViewById(R.id.tv_fre_band_5);
        tvOptions=root.findViewById(R.id.tv_options);
        root.findViewById(R.id.btn_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptions();
            }
        });
        // Preferences and gson must exist before initViews, which reads "preset", "equalizer" and
        // "equalizer_turn".
        sharedPreferences = getActivity().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new Gson();
        Log.e("Frm","Equalizer");
        // initViews runs before initControl, so its setChecked and progress updates happen while
        // no listener is attached and write no preferences.
        initViews();

        initControl();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews builds a new equalizer each time the view is created again.
        equalizer.release();
    }

    private void initControl(){

        swEqualizer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The switch state is mirrored to the icon and the overlay: when on, the overlay
                // is hidden; when off, it is shown so that taps on it reach onClickCoasting.
                if (swEqualizer.isChecked()) {
                    ivSwitch.setImageResource(R.drawable.on);
                    llCoasting.setVisibility(View.GONE);
                    editor.putBoolean("equalizer_turn",true).commit();
                    // "install_first" is empty only until the first time the switch is turned on,
                    // so the music dialog shows once; the next line marks it as "installed".
                    if(sharedPreferences.getString("install_first","").isEmpty()){
                        showDialogMusic();
                    }
                    editor.putString("install_first","installed").commit();
                } else {
                    ivSwitch.setImageResource(R.drawable.off);
                    llCoasting.setVisibility(View.VISIBLE);
                    editor.putBoolean("equalizer_turn",false).commit();
                }
            }
        });


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Focus flags are cleared first so the bar moves made by setUpEqualizer below do
                // not count as manual edits in onProgressChanged and push the spinner back to
                // Custom.
                seekBarBand1.setFocus(false);
                seekBarBand2.setFocus(false);
                seekBarBand3.setFocus(false);
                seekBarBand4.setFocus(false);
                seekBarBand5.setFocus(false);
                tvOptions.setText(adapterView.getSelectedItem().toString());
                // Position 0 is "Custom" and has no preset; any other position maps to preset i-1,
                // e.g. position 3 applies preset 2.
                if(i!=0){
                    equalizer.usePreset((short) (i-1));
                }
                // After usePreset, setUpEqualizer reads the preset's band levels back from the
                // equalizer into the bars; the position is then stored under "preset".
                setUpEqualizer();
                editor.putInt("preset",i).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // One listener for all five bars. Every progress change, whether from the user or from
        // code, ends in onChangeEqualizer.
        onSeekBarChange =  new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(seekBar instanceof  CustomSeekBarView){
                    Log.e("OnTouchSeekbar",seekBarBand1.isFocus()+"//"+seekBarBand2.isFocus()+"//"+seekBarBand3.isFocus()+"//"+seekBarBand4.isFocus()+"//"+seekBarBand5.isFocus());
                    // If any bar is flagged as focused, the change is taken as manual, so the
                    // spinner switches to Custom (position 0), which stands for the saved levels
                    // rather than a preset.
                    if(seekBarBand1.isFocus()||seekBarBand2.isFocus()||seekBarBand3.isFocus()||seekBarBand4.isFocus()||seekBarBand5.isFocus()){
                        spinner.setSelection(0);
                    }
                }
                onChangeEqualizer();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekBarBand1.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand2.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand3.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand4.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand5.setOnSeekBarChangeListener(onSeekBarChange);

    }

    private void initViews()
    {
        lineSet = new LineSet();
        paint = new Paint();
        paint.setColor(Color.parseColor("#555555"));
        paint.setStrokeWidth(1.1F);
        equalizer = new Equalizer(0, 4);
        points= new float[equalizer.getNumberOfBands()];
        equalizerBand = new LevelModel();
        minEQLevel = equalizer.getBandLevelRange()[0];
        maxEQLevel = equalizer.getBandLevelRange()[1];
        // Each bar step is 100 mB, i.e. 1 dB. For a range of -1500..1500 mB the max is 30, giving
        // 31 positions.
        seekBarBand1.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand2.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand3.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand4.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand5.setMax((maxEQLevel - minEQLevel) / 100);
        equalizer.getPresetName(equalizer.getNumberOfPresets());
        ArrayList<String> arr = new ArrayList<>();
        arr.add("Custom");
        // Cleared because the list is a field that outlives the view; each rebuilt view would
        // otherwise append a second copy of the presets.
        arrEqualizer.clear();
        for (int i = 0; i < equalizer.getNumberOfPresets(); i++) {
            arr.add(equalizer.getPresetName((short) i));
            arrEqualizer.add(new EqualizerUtils(R.drawable.ic_volume,equalizer.getPresetName((short) i)));
        }
        ArrayAdapter<String> adapterEqualizer = new ArrayAdapter<String>(getActivity(), R.layout.item_text_spinner_app,R.id.tv_text_items,arr);
        spinner.setAdapter(adapterEqualizer);
        // Restores the saved spinner position; the selection listener is attached later, in
        // initControl.
        spinner.setSelection(sharedPreferences.getInt("preset",0));
        // The JSON is parsed only when a saved string exists; otherwise the new LevelModel's own
        // values are used.
        if(!sharedPreferences.getString("equalizer","").isEmpty()){
            equalizerBand = gson.fromJson(sharedPreferences.getString("equalizer",""), LevelModel.class);
        }
        if(sharedPreferences.getBoolean("equalizer_turn",false)){
            swEqualizer.setChecked(true);
            ivSwitch.setImageResource(R.drawable.on);
            llCoasting.setVisibility(View.GONE);
        }else{
            swEqualizer.setChecked(false);
            llCoasting.setVisibility(View.VISIBLE);
            ivSwitch.setImageResource(R.drawable.off);
        }
        // The bars are placed first, from the preset or from the saved levels, and then the
        // labels, saved JSON and points are derived from those bar positions. The chart gets its
        // points only after this, in the loop below.
        setUpEqualizer();
        onChangeEqualizer();

        for(float a:points){
            lineSet.addPoint("Points",a);
        }
        // Each band becomes one chart point whose value is in millibels.
        lineSet.setColor(getResources().getColor(R.color.colorBlue));
        lineSet.setSmooth(true);
        lineSet.setThickness(5f);
        chartView.setBackgroundResource(R.drawable.bg_graph);
        chartView.setPadding(10,0,10,0);
        chartView.setXAxis(false);
        chartView.setYAxis(false);
        chartView.setXLabels(AxisController.LabelPosition.NONE);
        chartView.setYLabels(AxisController.LabelPosition.NONE);
        // Axis limits are in millibels, e.g. a band at +1500 mB plots halfway between the centre
        // line and the top.
        chartView.setAxisBorderValues(-3000,3000);
        chartView.addData(lineSet);
        chartView.show();
        dialogTipEqualizer = new DialogTipEqualizer(getContext(),R.style.TransparentTheme).setData(arrEqualizer).setOnItemSelect(new DialogTipEqualizer.OnSelectItems() {
            @Override
            public void onSelectItems(int position) {
                // Dialog positions count from the first preset, so +1 skips the "Custom" spinner
                // entry.
                spinner.setSelection(position+1);
                dialogTipEqualizer.dismiss();
            }
        });
    }

    /**
     * For each band index below the device's band count, places the matching bar. With a preset
     * selected, the bar takes the equalizer's band level / 100 + 15 and the frequency label is
     * refreshed. On Custom, the bar takes the saved level the same way and the label is left as it
     * is. For example, -600 mB gives -6 + 15 = 9, which getIntensity shows as "-6dB". points is
     * filled from equalizerBand in both cases.
     */
    public void setUpEqualizer() {
        short numberOfFreqBands = this.equalizer.getNumberOfBands();
        int i = 0;
        // Indices above 4 match no branch, and bands the device lacks leave their bars untouched.
        while (i < numberOfFreqBands) {
            if (i == 0) {
                points[0]=equalizerBand.getBand1();
                if(spinner.getSelectedItemPosition()!=0){
                    seekBarBand1.setProgressAndThumb((this.equalizer.getBandLevel((short) i) / 100) + 15);
                    // getCenterFreq is in milliHertz, so /1000 gives Hz. Above 1000 Hz the value
                    // is shown as whole kHz, truncated: 3600000 mHz gives "3kHz", and 60000 mHz
                    // gives "60Hz".
                    tvFrequency1.setText(this.equalizer.getCenterFreq((short) i)/1000 >1000?this.equalizer.getCenterFreq((short) i)/1000000+"kHz":this.equalizer.getCenterFreq((short) i)/1000+"Hz");
                }else{
                    seekBarBand1.setProgressAndThumb((equalizerBand.getBand1() / 100) + 15);
                }

            } else if (i == 1) {
                points[1]=equalizerBand.getBand2();
                if(spinner.getSelectedItemPosition()!=0){
                    seekBarBand2.setProgressAndThumb((this.equalizer.getBandLevel((short) i) / 100) + 15);
                    tvFrequency2.setText(this.equalizer.getCenterFreq((short) i)/1000 >1000?this.equalizer.getCenterFreq((short) i)/1000000+"kHz":this.equalizer.getCenterFreq((short) i)/1000+"Hz");
                }else{
                    seekBarBand2.setProgressAndThumb((equalizerBand.getBand2() / 100) + 15);
                }
            } else if (i == 2) {
                points[2]=equalizerBand.getBand3();
                if(spinner.getSelectedItemPosition()!=0){
                    seekBarBand3.setProgressAndThumb((this.equalizer.getBandLevel((short) i) / 100) + 15);
                    tvFrequency3.setText(this.equalizer.getCenterFreq((short) i)/1000 >1000?this.equalizer.getCenterFreq((short) i)/1000000+"kHz":this.equalizer.getCenterFreq((short) i)/1000+"Hz");
                }else{
                    seekBarBand3.setProgressAndThumb((equalizerBand.getBand3() / 100) + 15);
                }
            } else if (i == 3) {
                points[3]=equalizerBand.getBand4();
                if(spinner.getSelectedItemPosition()!=0){
                    seekBarBand4.setProgressAndThumb((this.equalizer.getBandLevel((short) i) / 100) + 15);
                    tvFrequency4.setText(this.equalizer.getCenterFreq((short) i)/1000 >1000?this.equalizer.getCenterFreq((short) i)/1000000+"kHz":this.equalizer.getCenterFreq((short) i)/1000+"Hz");
                }else{
                    seekBarBand4.setProgressAndThumb((equalizerBand.getBand4() / 100) + 15);
                }
            } else if (i == 4) {
                points[4]=equalizerBand.getBand5();
                if(spinner.getSelectedItemPosition()!=0){
                    seekBarBand5.setProgressAndThumb((this.equalizer.getBandLevel((short) i) / 100) + 15);
                    tvFrequency5.setText(this.equalizer.getCenterFreq((short) i)/1000 >1000?this.equalizer.getCenterFreq((short) i)/1000000+"kHz":this.equalizer.getCenterFreq((short) i)/1000+"Hz");
                }else{
                    seekBarBand5.setProgressAndThumb((equalizerBand.getBand5() / 100) + 15);
                }
            }
            i++;
        }
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChange;

    /**
     * Treats the bar positions as the source of truth: it relabels the bars, converts each
     * position to millibels, stores and forwards the levels, and redraws the chart.
     */
    public void onChangeEqualizer() {
        tvBand1.setText(getIntensity(seekBarBand1.getProgress()));
        tvBand2.setText(getIntensity(seekBarBand2.getProgress()));
        tvBand3.setText(getIntensity(seekBarBand3.getProgress()));
        tvBand4.setText(getIntensity(seekBarBand4.getProgress()));
        tvBand5.setText(getIntensity(seekBarBand5.getProgress()));


        // level = (progress + minEQLevel/100) * 100. With minEQLevel -1500 and progress 18: (18 -
        // 15) * 100 = 300 mB. minEQLevel/100 is integer division and truncates toward zero.
        equalizerBand.setBand1((short) ((seekBarBand1.getProgress() + (minEQLevel / 100)) * 100));
        equalizerBand.setBand2((short) ((seekBarBand2.getProgress() + (minEQLevel / 100)) * 100));
        equalizerBand.setBand3((short) ((seekBarBand3.getProgress() + (minEQLevel / 100)) * 100));
        equalizerBand.setBand4((short) ((seekBarBand4.getProgress() + (minEQLevel / 100)) * 100));
        equalizerBand.setBand5((short) ((seekBarBand5.getProgress() + (minEQLevel / 100)) * 100));
        // Saved on every progress change, including each step of a drag. The model is then passed
        // to the host, which must be a MusicActivity or the cast throws.
        editor.putString("equalizer",gson.toJson(equalizerBand)).commit();


        ((MusicActivity)getActivity()).setLevelModel(equalizerBand);
        // The static listener may be unset; when it is set, it receives the same five levels
        // computed above.
        if (Equalizer_activity.onChangeEqualizer != null) {
            Equalizer_activity.onChangeEqualizer.changeEqualizer((short) ((seekBarBand1.getProgress() + (minEQLevel / 100)) * 100), (short) ((seekBarBand2.getProgress() + (minEQLevel / 100)) * 100), (short) ((seekBarBand3.getProgress() + (minEQLevel / 100)) * 100), (short) ((seekBarBand4.getProgress() + (minEQLevel / 100)) * 100), (short) ((seekBarBand5.getProgress() + (minEQLevel / 100)) * 100));
        }
        // Any exception here is swallowed, e.g. an index out of range when points has fewer than
        // five slots, and the chart is then left as it was.
        try{
            points[0] = equalizerBand.getBand1();
            points[1] = equalizerBand.getBand2();
            points[2] = equalizerBand.getBand3();
            points[3] = equalizerBand.getBand4();
            points[4] = equalizerBand.getBand5();
            lineSet.updateValues(points);
            chartView.notifyDataUpdate();

        }catch (Exception ex){

        }

    }

    private void changeEqualizerCustom(CustomSeekBarView seekBar) {
        if (seekBarBand1.equals(seekBar)) {
            equalizerBand.setBand1((short) ((seekBarBand1.getProgress() + (minEQLevel / 100)) * 100));
        } else if (seekBarBand2.equals(seekBar)) {
            equalizerBand.setBand2((short) ((seekBarBand2.getProgress() + (minEQLevel / 100)) * 100));
        } else if (seekBarBand3.equals(seekBar)) {
            equalizerBand.setBand3((short) ((seekBarBand3.getProgress() + (minEQLevel / 100)) * 100));
        } else if (seekBarBand4.equals(seekBar)) {
            equalizerBand.setBand4((short) ((seekBarBand4.getProgress() + (minEQLevel / 100)) * 100));
        } else if (seekBarBand5.equals(seekBar)) {
            equalizerBand.setBand5((short) ((seekBarBand5.getProgress() + (minEQLevel / 100)) * 100));
        }
        editor.putString("equalizer",gson.toJson(equalizerBand)).commit();
    }
    /**
     * Progress 15 is 0 dB and each step is 1 dB, so 12 gives "-3dB" and 20 gives "+5dB".
     */
    private String getIntensity(int process){
        if(process == 15){
            return "0dB";
        }else if(process>15){
            return "+"+(process-15)+"dB";
        }else{
            return "-"+(15-process)+"dB";
        }
    }



    /**
     * The positive button clicks the switch, which toggles it and runs its checked listener
     * exactly as a tap would. The negative button only closes the dialog.
     */
    public MaterialDialog showDialogEnableEqualizer(String content){
        return new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.boost_volume_noti))
                .content(content)
                .contentColor(getResources().getColor(R.color.colorWhite))
                .positiveText(getResources().getString(R.string.rs_enable_recommend).toUpperCase())
                .positiveColor(getResources().getColor(R.color.colorBlue))
                .titleColor(getResources().getColor(R.color.colorBlue))
                .canceledOnTouchOutside(false)
                .backgroundColorRes(R.color.colorBackground)
                .onPositive((MaterialDialog dialog, DialogAction which) -> swEqualizer.performClick())
                .negativeText(getResources().getString(R.string.close).toUpperCase())
                .negativeColor(getResources().getColor(R.color.colorBlue))
                .show();
    }

    /**
     * The positive button asks the host activity for permission; the host must be an
     * Equalizer_activity or the cast throws.
     */
    public MaterialDialog showDialogMusic(){
        return new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.boost_volume_noti))
                .content(getResources().getString(R.string.equalizer_notice))
                .contentColor(getResources().getColor(R.color.colorWhite))
                .positiveText(getResources().getString(R.string.equalizer_notice_open).toUpperCase())
                .positiveColor(getResources().getColor(R.color.colorBlue))
                .titleColor(getResources().getColor(R.color.colorBlue))
                .canceledOnTouchOutside(false)
                .backgroundColorRes(R.color.colorBackground)
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    ((Equalizer_activity)getActivity()).askForPermission();
                })
                .negativeText(getResources().getString(R.string.close).toUpperCase())
                .negativeColor(getResources().getColor(R.color.colorBlue))
                .show();
    }

    /**
     * The dialog is built in initViews, so the view must have been created first.
     */
    public void onOptions(){
        dialogTipEqualizer.show();
    }
    /**
     * The overlay is visible only while the switch is off, so tapping it offers to turn the
     * equalizer on.
     */
    public void onClickCoasting(){

        showDialogEnableEqualizer(getResources().getString(R.string.notify_content));

    }
    /**
     * performClick toggles the checked state and fires the checked listener, just as a direct tap
     * on the switch does.
     */
    public void onSwitch() {
        swEqualizer.performClick();
    }
}
