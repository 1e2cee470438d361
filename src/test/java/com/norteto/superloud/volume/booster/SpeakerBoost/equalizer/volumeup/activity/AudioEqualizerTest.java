/*
 * Exercises the audio list, the per-file equalizer screen, the global equalizer in MainActivity
 * and the visualizer under Robolectric. Every test starts from a fresh in-memory media store and
 * cleared static EqualizerController state. It adds songs through TestMedia, builds activities
 * with ActivityController and advances the main looper by set amounts so delayed playback and
 * dialogs fire. Helpers walk view trees to find seek bars and spinners inside the fragment in
 * R.id.eqFrame. They drive those widgets' listeners as a user would, and read the fragment's
 * private effect fields by reflection so assertions check the effects themselves as well as the
 * widgets.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chibde.visualizer.BaseVisualizer;
import com.google.gson.Gson;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.EQ.EQ_DataActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.MainActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;

import melmelio.volume.booster.ui.screenequalizer.EqualizerScreenTest;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AudioFolder;
import unnamed.EqualizerController;
import unnamed.EqualizerFragment;
import unnamed.EqualizerSettings;

/** The audio list, the equalizer on a file, the global equalizer and the visualizer. */
@RunWith(RobolectricTestRunner.class)
public class AudioEqualizerTest {
    private Context context;

    @Before
    public void setUp() {
        TestMedia.install();
        context = RuntimeEnvironment.getApplication();
        // These controller fields are static and outlive any activity, so without this reset a
        // model saved by one test would be seen by the next.
        EqualizerController.model = null;
        EqualizerController.bassStrength = 0;
        EqualizerController.seekbarPos = null;
    }

    /**
     * Files go under a subfolder of the cache dir, with artist "Artist", duration 60000 ms and
     * date_added 1; the returned path is what the screens later receive as an extra.
     */
    private String song(String dir, String name) {
        return TestMedia.addSong(context, new File(context.getCacheDir(), dir), name, "Artist", 60000, 1);
    }

    /**
     * Runs main-looper tasks due within ms on Robolectric's virtual clock; nothing really sleeps.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first in child order; a view that matches is not descended into, so results come in
     * layout order, which drag relies on for band bars first and the bass bar last.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static List<SeekBar> seekBars(View view, List<SeekBar> found) {
        return views(view, SeekBar.class, found);
    }

    /**
     * Returns null when nothing is attached to eqFrame, and the callers' requireView then throws.
     */
    private static Fragment equalizer(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.eqFrame);
    }

    /** Moves a fragment's bar as a user would: band bars first, the bass bar last. */
    private static void drag(FragmentActivity activity, int index, int progress) {
        List<SeekBar> bars = seekBars(equalizer(activity).requireView(), new ArrayList<>());
        // A negative index counts from the end: with 6 bars, -1 picks index 5, the bass bar.
        SeekBar bar = bars.get(index < 0 ? bars.size() + index : index);
        // Calls the registered listener directly with fromUser true, the path a real touch takes,
        // so code that ignores programmatic changes still runs.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /** The fragment's effect of that name, as the host holds it. */
    private static <T> T effect(FragmentActivity activity, String name) throws Exception {
        // getDeclaredField searches EqualizerFragment alone, so name must be a field declared
        // there; the unchecked cast means a wrong type only fails at the caller's cast.
        Field field = EqualizerFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(equalizer(activity));
    }

    /**
     * Builds the list with the given key, taps its first row and returns the intent that tap
     * started, or null if none.
     */
    private Intent tapFirstRow(int key) {
        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class,
                new Intent(context, AudioListActivity.class).putExtra("key", key)).setup().get();
        RecyclerView recycler = list.recyclerView;
        // The recycler gets no real window size under Robolectric, so it is measured and laid out
        // at 720x1280 by hand; without this it creates no rows and getChildAt(0) is null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        View row = recycler.getChildAt(0);
        // Checks that the first row is the song before tapping, so a wrong row fails here instead
        // of at a later assertion.
        assertEquals("a.mp3", ((TextView) row.findViewById(R.id.tv_audio_name)).getText().toString());
        row.performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /** Key 1 opens the equalizer on the tapped file, key 2 the visualizer; the wait dialog closes after 1.5 s. */
    @Test
    public void listOpensTappedFileInEqualizerOrVisualizer() {
        String path = song("Music", "a.mp3");
        Intent eq = tapFirstRow(1);
        assertEquals(EQ_DataActivity.class.getName(), eq.getComponent().getClassName());
        assertEquals(path, eq.getStringExtra("key"));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        idleFor(1500);
        assertFalse(wait.isShowing());
        // Same song, listed again with key 2; this time the path travels under the extra "Data"
        // instead of "key".
        Intent vis = tapFirstRow(2);
        assertEquals(VisualizerActivity.class.getName(), vis.getComponent().getClassName());
        assertEquals(path, vis.getStringExtra("Data"));
    }

    /** With no file in the media store, textAudio shows and the list is empty. */
    @Test
    public void emptyListShowsText() {
        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class,
                new Intent(context, AudioListActivity.class).putExtra("key", 1)).setup().get();
        // install left the table empty, so the list has no rows and the empty-state text shows.
        assertEquals(View.VISIBLE, list.textView.getVisibility());
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
    }

    /** Folders are named once by their last segment; rows whose file is gone are left out. */
    @Test
    public void foldersNamedOnceAndMissingFilesDropped() {
        // Two folders whose last segment is both Music, and a Podcasts folder keeping q.mp3 after
        // p.mp3's file is deleted; Podcasts still appears through q.mp3 while p.mp3 drops out.
        String kept = song("a/Music", "a.mp3");
        song("b/Music", "b.mp3");
        String gone = song("Podcasts", "p.mp3");
        song("Podcasts", "q.mp3");
        assertTrue(new File(gone).delete());
        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class,
                new Intent(context, AudioListActivity.class).putExtra("key", 1)).setup().get();
        List<String> names = new ArrayList<>();
        for (AudioFolder folder : list.arrayFolder) {
            names.add(folder.name);
        }
        assertEquals(List.of("Music", "Podcasts"), names);
        // The one Music entry takes the parent of the first song added, a/Music.
        assertEquals(new File(kept).getParent(), list.arrayFolder.get(0).path);
        assertFalse(AudioListActivity.audioPaths.contains(gone));
        assertEquals(View.GONE, list.textView.getVisibility());
    }

    /** The file loops on the fragment's session, starting 200 ms after resume, not after a pause; released at destroy. */
    @Test
    public void equalizerScreenPlaysFileOnItsSession() {
        String path = song("Music", "a.mp3");
        ActivityController<EQ_DataActivity> screen = Robolectric.buildActivity(EQ_DataActivity.class,
                new Intent(context, EQ_DataActivity.class).putExtra("key", path)).setup();
        // The activity's player, read from its field.
        MediaPlayer player = screen.get().mediaPlayer;
        assertTrue(player.isLooping());
        assertFalse(player.isPlaying());
        // Playback is not running right after setup; the 200 ms idle lets the delayed start fire.
        idleFor(200);
        assertTrue(player.isPlaying());
        Fragment fragment = equalizer(screen.get());
        // The fragment's arguments carry this player's session id, so its effects attach to this
        // player's output.
        assertEquals(player.getAudioSessionId(), fragment.requireArguments().getInt("audio_session_id"));
        assertNotNull(fragment.getView());
        assertEquals(Color.parseColor("#E25AB9"), EqualizerFragment.accentColor);
        screen.pause();
        assertFalse(player.isPlaying());
        // Resuming and pausing at once must cancel the start posted on resume; the later 200 ms
        // idle shows it never fires.
        screen.resume().pause();
        idleFor(200);
        assertFalse(player.isPlaying());
        screen.stop().destroy();
        // END is the shadow's state once the player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** A file the player cannot open closes the equalizer and visualizer screens. */
    @Test
    public void unplayableFileClosesScreens() {
        // This path never went through addSong, so there is no file and no media info; create()
        // alone is enough, since both screens finish during onCreate.
        String path = new File(context.getCacheDir(), "gone.mp3").getPath();
        assertTrue(Robolectric.buildActivity(EQ_DataActivity.class,
                new Intent(context, EQ_DataActivity.class).putExtra("key", path)).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(VisualizerActivity.class,
                new Intent(context, VisualizerActivity.class).putExtra("Data", path)).create().get().isFinishing());
    }

    /** Band, bass and reverb values set in the fragment are saved on stop, restored by the next visit and put on its effects. */
    @Test
    @Config(shadows = EqualizerScreenTest.Device.class)
    public void savedEqualizerComesBackAfterStopAndRestart() throws Exception {
        Intent intent = new Intent(context, EQ_DataActivity.class).putExtra("key", song("Music", "a.mp3"));
        ActivityController<EQ_DataActivity> first = Robolectric.buildActivity(EQ_DataActivity.class, intent).setup();
        // Band bar 0 goes to 100 and the bass bar, the last one, to 640.
        drag(first.get(), 0, 100);
        drag(first.get(), -1, 640);
        List<Spinner> spinners = views(equalizer(first.get()).requireView(), Spinner.class, new ArrayList<>());
        Spinner reverb = spinners.get(spinners.size() - 1);
        // The last spinner is taken as the reverb choice; position 5 is the preset later expected
        // on the effect.
        reverb.getOnItemSelectedListener().onItemSelected(reverb, null, 5, 5);
        // The band level is read from the controller's model instead of being worked out here, so
        // the fragment's mapping from progress to level stays its own.
        int band = EqualizerController.model.getSeekbarpos()[0];
        // A full teardown, so the save done at stop runs before the second visit.
        first.pause().stop().destroy();
        // Clearing the static state forces the second visit to restore from what was saved, not
        // from memory left by the first.
        EqualizerController.model = null;
        EqualizerController.bassStrength = 0;
        EqualizerController.seekbarPos = null;
        EQ_DataActivity second = Robolectric.buildActivity(EQ_DataActivity.class, intent).setup().get();
        assertEquals(640, EqualizerController.model.getBassStrength());
        assertEquals(band, EqualizerController.seekbarPos[0]);
        List<SeekBar> bars = seekBars(equalizer(second).requireView(), new ArrayList<>());
        assertEquals(640, bars.get(bars.size() - 1).getProgress());
        assertEquals(100, bars.get(0).getProgress());
        // Reads the effects through reflection, showing the restored values reached the audio
        // effects as well as the bars.
        assertEquals(640, ((BassBoost) effect(second, "bassBoost")).getRoundedStrength());
        assertEquals(5, ((PresetReverb) effect(second, "presetReverb")).getPreset());
        assertEquals(band, ((Equalizer) effect(second, "equalizer")).getBandLevel((short) 0));
    }

    /** The global equalizer copes with session -1, keeps the saved entry through an untouched visit, saves a change on stop and applies it on the next visit. */
    @Test
    public void globalEqualizerWithoutSessionSavesOnStop() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A saved entry is seeded as JSON with only bassStrength 640 before any visit.
        preferences.edit().putString("equalizer", "{\"bassStrength\":640}").commit();
        ActivityController<MainActivity> visit = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the main screen's delayed work run before checking that each spinner's selected
        // text uses the accent color.
        idleFor(2000);
        for (Spinner spinner : views(equalizer(visit.get()).requireView(), Spinner.class, new ArrayList<>())) {
            assertEquals(EqualizerFragment.accentColor, ((TextView) spinner.getSelectedView()).getCurrentTextColor());
        }
        visit.pause().stop();
        // An untouched visit leaves the stored string exactly as seeded, so stop does not rewrite
        // it when nothing changed.
        assertEquals("{\"bassStrength\":640}", preferences.getString("equalizer", null));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("go_equalizer", true)).setup();
        idleFor(2000);
        Fragment fragment = equalizer(screen.get());
        assertEquals(-1, fragment.requireArguments().getInt("audio_session_id"));
        assertEquals(Color.parseColor("#E8A1F9"), EqualizerFragment.accentColor);
        // Moves the bass bar to 300; the stop below saves it, and Gson reads the stored JSON back
        // as EqualizerSettings.
        drag(screen.get(), -1, 300);
        screen.pause().stop();
        EqualizerSettings saved = new Gson().fromJson(preferences.getString("equalizer", null), EqualizerSettings.class);
        assertEquals(300, saved.bassStrength);
        // A plain visit with no extra already starts with the saved bass strength on its effect.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(300, ((BassBoost) effect(again.get(), "bassBoost")).getRoundedStrength());
    }

    /**
     * The resource the drawable was made from, so icons are compared by resource id instead of by
     * pixels.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The visualizer plays the file, switches views with b1..b4, each drawing the session's waveform, toggles playback with imgData, releases at destroy. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void visualizerSwitchesViewsAndTogglesPlayback() throws Exception {
        String path = song("Music", "a.mp3");
        ActivityController<VisualizerActivity> screen = Robolectric.buildActivity(VisualizerActivity.class,
                new Intent(context, VisualizerActivity.class).putExtra("Data", path)).setup();
        VisualizerActivity activity = screen.get();
        assertEquals("a.mp3", activity.tDataMain.getText().toString());
        assertTrue(activity.player.isLooping());
        assertTrue(activity.player.isPlaying());
        // The visualizer ids in button order: wave1 to wave4 map to indexes 0 to 3.
        int[] views = {R.id.visualizer001, R.id.visualizer002, R.id.visualizer003, R.id.visualizer004};
        assertEquals(View.VISIBLE, activity.findViewById(views[0]).getVisibility());
        // Selecting style 3 shows only index 2, and switches its icon to the selected drawable and
        // wave1's to the unselected one.
        activity.wave3Button.performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, activity.findViewById(views[i]).getVisibility());
        }
        assertEquals(R.drawable.waves_3_s, image(activity.wave3Button));
        assertEquals(R.drawable.waves_1_un, image(activity.wave1Button));
        ImageView[] buttons = {activity.wave1Button, activity.wave2Button, activity.wave3Button, activity.wave4Button};
        // Each visualizer view keeps its Visualizer in BaseVisualizer's private field; its shadow
        // lets the test feed data.
        Field session = BaseVisualizer.class.getDeclaredField("visualizer");
        session.setAccessible(true);
        for (int i = 0; i < 4; i++) {
            buttons[i].performClick();
            View view = activity.findViewById(views[i]);
            ShadowVisualizer visualizer = shadowOf((Visualizer) session.get(view));
            visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
                @Override
                public int getWaveForm(byte[] wave) {
                    // A sine wave with a period of about 126 samples: values run from 28 to 228
                    // before the byte cast, which wraps those above 127 to negatives, so k = 0
                    // gives 128, stored as -128.
                    for (int k = 0; k < wave.length; k++) wave[k] = (byte) (128 + 100 * Math.sin(k / 20.0));
                    return 0;
                }
            });
            // Delivers the waveform to the view's listener; the 20 ms idle lets the posted redraw
            // run before the capture.
            visualizer.triggerDataCapture();
            idleFor(20);
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The drawn view must have more than 3000 non-transparent pixels; the message names
            // style 1 to 4 so a failure shows which one.
            assertTrue("style " + (i + 1), Arrays.stream(pixels).filter(p -> p != 0).count() > 3000);
        }
        // imgData toggles playback: the first tap pauses and shows the play icon, the second
        // resumes and shows the pause icon.
        activity.imgData.performClick();
        assertFalse(activity.player.isPlaying());
        assertEquals(R.drawable.ic_play, image(activity.imgData));
        activity.imgData.performClick();
        assertTrue(activity.player.isPlaying());
        assertEquals(R.drawable.ic_pause, image(activity.imgData));
        // Pausing the activity stops the player, and destroy releases it to END.
        screen.pause();
        assertFalse(activity.player.isPlaying());
        screen.stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.player).getState());
    }
}
