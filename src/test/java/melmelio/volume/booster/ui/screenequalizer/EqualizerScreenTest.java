/*
 * Robolectric tests for the equalizer screen Equalizer_activity, its bass page FragmentBassBoos,
 * and the two playback services that react to its changes. The Device shadow answers the Equalizer
 * parameter queries as a five-band, two-preset device, so every preset and band level below can be
 * traced from PRESETS. Settings move through the Pref shared preferences: the equalizer JSON,
 * preset, switch state, knob strengths and reverb. A static listener on Equalizer_activity is
 * reset around every test and records its calls into the field last, while helpers open the
 * screen, find the bass page, read seek-bar progress and mimic finger movements on the rotary
 * knobs.
 */
package melmelio.volume.booster.ui.screenequalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.LevelModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S.PlayMusicService;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.TestMedia;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Tracklist_Activity;

import melmelio.volume.booster.customview.CustomSeekBarView;
import melmelio.volume.booster.customview.CustomTextAnalogView;
import melmelio.volume.booster.ui.screenbooster.fragment.FragmentBassBoos;
import melmelio.volume.booster.ui.screenequalizer.dialog.DialogGuide;
import melmelio.volume.booster.ui.screenequalizer.fragment.FragmentManagerEqualizer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import unnamed.MessageEvent;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerScreenTest.Device.class)
public class EqualizerScreenTest {
    /** The host's equalizer: five bands of -15..15 dB and two presets (Robolectric's reports no range). */
    @Implements(Equalizer.class)
    public static class Device extends ShadowEqualizer {
        /**
         * Each row holds one preset's five band levels in millibels. Row 0 (Rock) puts 500, or 5
         * dB, on band 1, which the screen shows as seek-bar progress 20, since 0 dB is 15.
         */
        static final short[][] PRESETS = {{500, 300, 0, 300, 500}, {-300, 0, 400, 0, -300}};
        static final String[] NAMES = {"Rock", "Talk"};
        /**
         * Centre frequencies in milliHertz, as the Equalizer API reports them; 3600000 is 3600 Hz
         * and is labelled 3kHz on screen.
         */
        static final int[] FREQ = {60000, 230000, 910000, 3600000, 14000000};
        /**
         * The Equalizer being shadowed, read to find its current preset when answering band-level
         * queries.
         */
        @RealObject Equalizer real;

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // Works on a duplicate in native order, so the caller's buffer keeps its position and
            // order. Word 0 is the parameter id, and word 1, present only in keys longer than 4
            // bytes, is the band or preset index.
            ByteBuffer in = key.duplicate().order(ByteOrder.nativeOrder());
            int p = in.getInt(0);
            int i = in.limit() > 4 ? in.getInt(4) : 0;
            // 32 bytes holds every answer written here, at most two shorts or a preset name with
            // its terminating zero byte.
            ByteBuffer out = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
            // -1500..1500 millibels is the ±15 dB range. Band-level answers come from whichever
            // preset the real Equalizer currently has, so switching presets changes the reported
            // levels.
            if (p == Equalizer.PARAM_LEVEL_RANGE) out.putShort((short) -1500).putShort((short) 1500);
            else if (p == Equalizer.PARAM_GET_NUM_OF_PRESETS) out.putShort((short) NAMES.length);
            else if (p == Equalizer.PARAM_CURRENT_PRESET) out.putShort((short) 0);
            else if (p == Equalizer.PARAM_GET_PRESET_NAME) out.put((NAMES[i] + "\0").getBytes());
            else if (p == Equalizer.PARAM_CENTER_FREQ) out.putInt(FREQ[i]);
            else if (p == Equalizer.PARAM_BAND_LEVEL) out.putShort(PRESETS[real.getCurrentPreset()][i]);
            else return super.getDefaultParameter(key);
            // flip sets the limit to the bytes written and rewinds to 0, so the caller reads
            // exactly the answer.
            out.flip();
            return Optional.of(out);
        }
    }

    /**
     * Text of the latest listener call, such as "eq -300 0 400 0 -300" or "bass 400"; null until
     * the listener is called.
     */
    private String last;
    /**
     * Registered with setOnChangeEqualizer only by the tests that check what the screen reports.
     */
    private final Equalizer_activity.OnChangeEqualizer recorder = new Equalizer_activity.OnChangeEqualizer() {
        public void changeEqualizer(short b1, short b2, short b3, short b4, short b5) {
            last = "eq " + b1 + " " + b2 + " " + b3 + " " + b4 + " " + b5;
        }

        public void changeBass(int bass) {
            last = "bass " + bass;
        }

        public void changeVirtualizer(int virtualizer) {
            last = "virtualizer " + virtualizer;
        }

        public void changeReverb(short reverb) {
            last = "reverb " + reverb;
        }
    };
    private Context context;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        // Set before any view is built and cleared after each test, so it does not carry over into
        // other test classes in the same JVM.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        TestMedia.install();
        context = RuntimeEnvironment.getApplication();
        pref = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // The listener is static, so it is cleared before and after each test; this keeps one
        // test's recorder from receiving another test's changes.
        Equalizer_activity.setOnChangeEqualizer(null);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        Equalizer_activity.setOnChangeEqualizer(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<Equalizer_activity> open() {
        // setup runs the full start-up, and the idle then runs the work the screen posted.
        ActivityController<Equalizer_activity> c = Robolectric.buildActivity(Equalizer_activity.class).setup();
        idle();
        return c;
    }

    private static FragmentBassBoos bassPage(Equalizer_activity a) {
        // Searches the activity's fragments by type; a missing page fails the test with an
        // AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentBassBoos) return (FragmentBassBoos) f;
        }
        throw new AssertionError("no bass page");
    }

    private static int progress(Equalizer_activity a, int id) {
        return ((CustomSeekBarView) a.findViewById(id)).getProgress();
    }

    private static Spinner spinner(Equalizer_activity a) {
        return a.findViewById(R.id.spinner);
    }

    private static TextView text(Equalizer_activity a, int id) {
        return a.findViewById(id);
    }

    private LevelModel saved() {
        // The equalizer preference holds the band levels as JSON, parsed into LevelModel for
        // band-by-band checks.
        return new Gson().fromJson(pref.getString("equalizer", ""), LevelModel.class);
    }

    /** Turns a knob a quarter turn clockwise, as a finger would. */
    private static void turn(CustomTextAnalogView knob) {
        // The knob is drawn once into an offscreen bitmap before any touch, so it has had a draw
        // pass even though no window draws it.
        knob.draw(new Canvas(Bitmap.createBitmap(knob.getWidth(), knob.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = knob.getWidth() / 2, y = knob.getHeight() / 2;
        // Down 50 px left of centre (180 degrees), then moved to 50 px above it (270 degrees).
        // This is the same quarter turn as drag(knob, 180, 270), which leaves a fresh knob at
        // progress 7.
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 50, y, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y - 50, 0));
    }

    /** Presses a knob at one angle and moves to another (degrees clockwise from the right; 90 is straight below). */
    private static void drag(CustomTextAnalogView knob, double from, double to) {
        knob.draw(new Canvas(Bitmap.createBitmap(knob.getWidth(), knob.getHeight(), Bitmap.Config.ARGB_8888)));
        for (double d : new double[]{from, to}) {
            // Screen y grows downward, so the sine term puts 90 degrees below the centre, and
            // every point lies 50 px from it. Only DOWN and MOVE are sent, so the finger stays
            // down.
            knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, d == from ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    knob.getWidth() / 2 + 50 * (float) Math.cos(Math.toRadians(d)), knob.getHeight() / 2 + 50 * (float) Math.sin(Math.toRadians(d)), 0));
        }
    }

    /** A drag redraws the knob; across the bottom it moves one step either way. */
    @Test
    public void knobDragRedrawsAndStepsOnceAcrossTheBottom() {
        CustomTextAnalogView knob = bassPage(open().get()).knobBass;
        // The invalidation flag is cleared so that wasInvalidated reflects only the drag.
        shadowOf(knob).clearWasInvalidated();
        drag(knob, 180, 270);
        assertEquals(7, knob.getProgress());
        assertTrue(shadowOf(knob).wasInvalidated());
        // 82.5 to 97.5 degrees crosses the point straight below the centre. The progress must go
        // up by one to 8, and dragged back it must go down by one to 7.
        drag(knob, 82.5, 97.5);
        assertEquals(8, knob.getProgress());
        drag(knob, 97.5, 82.5);
        assertEquals(7, knob.getProgress());
    }

    /** The player's "show tag equalizer" opens two pages; the tabs switch and colour them; the arrow closes. */
    @Test
    public void opensFromPlayerWithTwoPages() {
        Tracklist_Activity list = Robolectric.buildActivity(Tracklist_Activity.class).setup().get();
        // The song list answers this event by starting Equalizer_activity, and the test builds the
        // screen from that same intent.
        EventBus.getDefault().post(new MessageEvent("show tag equalizer", ""));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Equalizer_activity.class.getName(), intent.getComponent().getClassName());
        Equalizer_activity a = Robolectric.buildActivity(Equalizer_activity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        int yellow = context.getColor(R.color.colorYellow);
        // The active tab's label is yellow and the other white. Tapping the bass tab moves the
        // pager to page 1 and swaps the colours.
        assertEquals(yellow, text(a, R.id.tv_equalizer).getCurrentTextColor());
        a.findViewById(R.id.ll_bass_booster).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(yellow, text(a, R.id.tv_bass_booster).getCurrentTextColor());
        assertEquals(context.getColor(R.color.colorWhite), text(a, R.id.tv_equalizer).getCurrentTextColor());
        a.findViewById(R.id.ll_equalizer).performClick();
        assertEquals(0, pager.getCurrentItem());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    /** The guide shows until it has been closed once; Back closes the screen. */
    @Test
    public void guideShowsUntilClosedOnce() {
        open();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof DialogGuide && guide.isShowing());
        // Closing the guide through this button must keep it from showing when the screen is
        // opened again.
        guide.findViewById(R.id.btn_ads).performClick();
        assertFalse(guide.isShowing());
        Equalizer_activity again = open().get();
        // Reopening shows no new dialog, so the latest dialog is still the closed guide.
        assertSame(guide, ShadowDialog.getLatestDialog());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /** A band moved by hand under a preset switches the spinner to Custom and is saved. */
    @Test
    public void handMovedBandSwitchesToCustomAndIsSaved() {
        // Spinner position 0 is Custom, so saved preset 1 selects the first device preset, Rock,
        // whose 500 on band 1 shows as progress 20.
        pref.edit().putInt("preset", 1).commit();
        Equalizer_activity a = open().get();
        assertEquals(1, spinner(a).getSelectedItemPosition());
        assertEquals(20, progress(a, R.id.seekbar_50hz));
        CustomSeekBarView band3 = a.findViewById(R.id.seekbar_320hz);
        // setFocus(true) marks the change as the user's, as a finger drag would; the screen clears
        // the mark afterwards.
        band3.setFocus(true);
        // Progress 25 is 10 dB, saved as 1000 millibels for band 3, while band 1 keeps Rock's 500.
        band3.setProgress(25);
        idle();
        assertEquals(0, spinner(a).getSelectedItemPosition());
        assertEquals(0, pref.getInt("preset", -1));
        assertFalse(band3.isFocus());
        assertEquals(25, band3.getProgress());
        assertEquals(1000, saved().getBand3());
        assertEquals(500, saved().getBand1());
    }

    /** A preset chosen in the spinner (its open list light on dark) or the tip dialog sets the bands and the listener. */
    @Test
    public void choosingPresetSetsBandsFromIt() {
        Equalizer_activity.setOnChangeEqualizer(recorder);
        Equalizer_activity a = open().get();
        assertEquals(context.getColor(R.color.colorCard), ((ColorDrawable) spinner(a).getPopupBackground()).getColor());
        // With no saved preset, every band starts at progress 15, or 0 dB.
        assertEquals(15, progress(a, R.id.seekbar_50hz));
        // Position 2 is the second device preset, Talk. Band 1 at -300 millibels becomes progress
        // 12 with the label -3dB, and the listener receives all five Talk levels.
        spinner(a).setSelection(2);
        idle();
        assertEquals(12, progress(a, R.id.seekbar_50hz));
        assertEquals("-3dB", text(a, R.id.tv_50hz).getText().toString());
        assertEquals("3kHz", text(a, R.id.tv_fre_band_4).getText().toString());
        // The saved preset is the spinner position, not the device's preset index.
        assertEquals(2, pref.getInt("preset", -1));
        assertEquals("eq -300 0 400 0 -300", last);

        a.findViewById(R.id.btn_options).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        idle();
        RecyclerView rows = tip.findViewById(R.id.rcv_equalizer);
        // A touch at the vertical middle of the first row, near its left edge, selects that row.
        // The rows follow the device presets, so row 0 is Rock.
        float y = rows.getChildAt(0).getTop() + rows.getChildAt(0).getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
        assertFalse(tip.isShowing());
        assertEquals(20, progress(a, R.id.seekbar_50hz));
        assertEquals("eq 500 300 0 300 500", last);
    }

    /** The switch's state survives a restart; the first-time dialog shows once. */
    @Test
    public void switchStateSurvivesRestart() {
        ActivityController<Equalizer_activity> c = open();
        // Turning the equalizer on shows a confirmation. Its positive button saves equalizer_turn,
        // after which another MaterialDialog is showing.
        c.get().findViewById(R.id.ll_coasting).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(pref.getBoolean("equalizer_turn", false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog count before reopening, used later to check that switching off and on again
        // adds no dialog beyond the reopened screen's guide.
        int shown = ShadowDialog.getShownDialogs().size();
        // The first page's equalizer. After the screen is destroyed, getEnabled throwing
        // IllegalStateException shows the effect was released.
        Equalizer engine = ((FragmentManagerEqualizer) c.get().getSupportFragmentManager().getFragments().get(0)).equalizer;
        c.pause().stop().destroy();
        assertThrows(IllegalStateException.class, engine::getEnabled);

        Equalizer_activity a = open().get();
        // The guide was never closed in this test, so it shows again on reopening.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogGuide);
        assertTrue(((Switch) a.findViewById(R.id.sw_equalizer)).isChecked());
        // While the equalizer is on, the coasting row is hidden, and switching off shows it again.
        assertEquals(View.GONE, a.findViewById(R.id.ll_coasting).getVisibility());
        a.findViewById(R.id.iv_switch).performClick();
        assertFalse(pref.getBoolean("equalizer_turn", true));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_coasting).getVisibility());
        a.findViewById(R.id.iv_switch).performClick();
        // shown + 1: the only new dialog is the reopened screen's guide, so switching back on did
        // not show the first-time dialog again.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // A third screen finds the switch on again after the second click.
        assertTrue(((Switch) open().get().findViewById(R.id.sw_equalizer)).isChecked());
    }

    /** The knobs and reverb are saved, reach a registered listener and are restored at the saved step; reverb reads light on dark. */
    @Test
    public void bassPageSavesKnobsAndReverb() {
        Equalizer_activity.setOnChangeEqualizer(recorder);
        FragmentBassBoos bass = bassPage(open().get());
        // One quarter turn gives strength 400, which is both reported and stored under bass_boost;
        // the virtualizer knob does the same under virtualizer.
        turn(bass.knobBass);
        assertEquals("bass 400", last);
        assertEquals(400, pref.getInt("bass_boost", -1));
        turn(bass.knobVirtualizer);
        assertEquals("virtualizer 400", last);
        assertEquals(400, pref.getInt("virtualizer", -1));
        // Reverb position 3 is reported and saved as 3.
        bass.spinnerReverb.setSelection(3);
        idle();
        assertEquals("reverb 3", last);
        assertEquals(3, pref.getInt("reverb", -1));
        // The selected reverb item shows white text, and its open list uses the colorCard
        // background.
        assertEquals(context.getColor(R.color.colorWhite),
                ((TextView) bass.spinnerReverb.getSelectedView().findViewById(R.id.tv_text_items)).getCurrentTextColor());
        assertEquals(context.getColor(R.color.colorCard), ((ColorDrawable) bass.spinnerReverb.getPopupBackground()).getColor());

        // A saved 400 restores as step 7 on both knobs, the step the quarter turn produced.
        bass = bassPage(open().get());
        assertEquals(7, bass.knobBass.getProgress());
        assertEquals(7, bass.knobVirtualizer.getProgress());
        assertEquals(3, bass.spinnerReverb.getSelectedItemPosition());
        // toStrength converts a knob step into the stored strength, so saving steps 6 and 3 must
        // reopen at exactly those steps.
        pref.edit().putInt("bass_boost", FragmentBassBoos.toStrength(bass.knobBass, 6))
                .putInt("virtualizer", FragmentBassBoos.toStrength(bass.knobVirtualizer, 3)).commit();
        bass = bassPage(open().get());
        assertEquals(6, bass.knobBass.getProgress());
        assertEquals(3, bass.knobVirtualizer.getProgress());
    }

    /** Both playback services apply the changes to the playing session; with no song they are dropped. */
    @Test
    public void playbackServicesApplyChangesToPlayingSession() {
        MyMusic song = new MyMusic();
        song.setData(TestMedia.addSong(context, new File(context.getFilesDir(), "music"), "a.mp3", "Artist", 60000, 1));
        // No song is loaded yet, so the knob change is dropped and bassBoost stays null.
        PlayMusicService program = Robolectric.buildService(PlayMusicService.class).create().get();
        Equalizer_activity a = open().get();
        FragmentBassBoos bass = bassPage(a);
        turn(bass.knobBass);
        assertNull(program.bassBoost);

        // Loading a song through the static audioPlayer gives the service a session for its
        // effects.
        PlayMusicService.audioPlayer.load(song);
        CustomSeekBarView band2 = a.findViewById(R.id.seekbar_130hz);
        band2.setFocus(true);
        band2.setProgress(17);
        // Each band change builds a new Equalizer. After progress 18 the old one is released, so
        // getEnabled throws, and the new one holds 300 millibels (18 - 15 = 3 dB) on band index 1.
        Equalizer replaced = program.equalizer;
        band2.setProgress(18);
        assertEquals(300, program.equalizer.getBandLevel((short) 1));
        assertThrows(IllegalStateException.class, replaced::getEnabled);
        // This is the bass knob's second quarter turn in this test, so its strength reaches 800;
        // the virtualizer's first turn gives 400.
        turn(bass.knobBass);
        assertEquals(800, program.bassBoost.getRoundedStrength());
        turn(bass.knobVirtualizer);
        assertEquals(400, program.virtualizer.getRoundedStrength());
        // Reverb position 2 becomes preset 2 of the session's reverb.
        bass.spinnerReverb.setSelection(2);
        idle();
        assertEquals(2, program.reverb.getPreset());

        // The melmelio service is created alongside, and loading the same song into its static
        // player lets it take the same changes.
        melmelio.volume.booster.services.PlayMusicService other =
                Robolectric.buildService(melmelio.volume.booster.services.PlayMusicService.class).create().get();
        melmelio.volume.booster.services.PlayMusicService.mediaManagerService.load(song);
        band2.setProgress(19);
        Equalizer first = other.equalizerMedia;
        // Progress 20 is 5 dB, so band index 1 holds 500. The rebuilt equalizer stays disabled,
        // and the previous one is released.
        band2.setProgress(20);
        assertEquals(500, other.equalizerMedia.getBandLevel((short) 1));
        assertFalse(other.equalizerMedia.getEnabled());
        assertThrows(IllegalStateException.class, first::getEnabled);
        // Second virtualizer turn in this test, so its strength is 800.
        turn(bass.knobVirtualizer);
        assertEquals(800, other.virtualizer.getRoundedStrength());
    }
}
