/*
 * Robolectric tests for the settings screen, the how-to-use intro, the volume details screen and
 * Mode_Activity's volume modes. Each test builds the real activity, drives it through clicks or by
 * calling the shadowed views' listeners directly, and checks the result through the shadowed
 * AudioManager, ShortcutManager, started intents, toasts, shared preferences and the resource ids
 * that button drawables were created from. Stream volumes and preferences carry over between steps
 * within a test, so the order of steps in each test matters.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Moad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Moad.V.VLSeekbar;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se.Ho.HowToUseActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se.SettingAppActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.TestMedia;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.VD.VolumeDetails_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShortcutHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsModesTest {
    /**
     * Short aliases for the AudioManager stream types that the rows and modes control.
     */
    private static final int RING = AudioManager.STREAM_RING, MUSIC = AudioManager.STREAM_MUSIC,
            ALARM = AudioManager.STREAM_ALARM, NOTIFY = AudioManager.STREAM_NOTIFICATION,
            SYSTEM = AudioManager.STREAM_SYSTEM;
    private Context context;
    private AudioManager audio;

    @Before
    public void setUp() {
        TestMedia.install();
        context = RuntimeEnvironment.getApplication();
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Every media source reports a 1000 ms duration and no preparation delay, so the preview
        // players started by mode rows can prepare without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static int resId(ImageButton button) {
        // The resource id tells a highlighted mode icon from a plain one, since the activity swaps
        // drawables rather than changing state.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static SeekBar bar(VLSeekbar row) {
        // Each VLSeekbar row wraps a plain SeekBar with the id sb_media, and the tests read and
        // set progress on that bar.
        return (SeekBar) row.findViewById(R.id.sb_media);
    }

    private static void drag(VLSeekbar row, int value) {
        SeekBar seekBar = bar(row);
        seekBar.setProgress(value);
        // Robolectric does not simulate a drag, so the progress is set first and the stop-tracking
        // callback is then called by hand, which is the point where a row acts.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    /** Settings: How to use opens the intro, the shortcut row creates the shortcut (pinned where the launcher can), no ad, back arrow closes. */
    @Test
    public void settingsRows() {
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        // An empty container shows that no ad view was added.
        assertEquals(0, ((ViewGroup) settings.findViewById(R.id.native_ad_container)).getChildCount());
        settings.findViewById(R.id.lo_Discover).performClick();
        assertEquals(HowToUseActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        // With pinning unsupported, the shortcut row falls back to a dynamic shortcut with the id
        // "id1".
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        settings.findViewById(R.id.lo_shorcut).performClick();
        assertEquals("id1", shortcuts.getDynamicShortcuts().get(0).getId());
        // Once pinning is supported, the same click pins the shortcut and shows the confirmation
        // toast.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        settings.findViewById(R.id.lo_shorcut).performClick();
        assertEquals("id1", shortcuts.getPinnedShortcuts().get(0).getId());
        assertEquals(settings.getString(R.string.notification_created_shortcut, settings.getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());
        // The click also records a "create shortcut" setting through ShortcutHelper, so the
        // setting exists after the first click.
        assertNotNull(ShortcutHelper.getSetting(context, "create shortcut"));
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.imBack).performClick();
        assertTrue(settings.isFinishing());
    }

    /** How to use: three pages, Skip on the first two and Let's go on the last; both close it. */
    @Test
    public void howToUsePages() {
        HowToUseActivity intro = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        // The pager and the indicator dots must agree on three pages.
        assertEquals(3, intro.viewPager.getAdapter().getCount());
        assertEquals(3, intro.indicator.getChildCount());
        for (int page = 0; page < 3; page++) {
            intro.viewPager.setCurrentItem(page);
            // Running the main looper delivers the page-change callbacks posted by setCurrentItem
            // before the visibility checks.
            shadowOf(Looper.getMainLooper()).idle();
            // Pages 0 and 1 show Skip and page 2 shows Let's go; the "page n" message names the
            // failing page.
            assertEquals("page " + page, page < 2, intro.skipText.getVisibility() == View.VISIBLE);
            assertEquals("page " + page, page == 2, intro.letsGoText.getVisibility() == View.VISIBLE);
        }
        intro.letsGoText.performClick();
        assertTrue(intro.isFinishing());
        // A fresh instance opens on page 0, so Skip is the visible button there and Let's go is
        // hidden.
        HowToUseActivity again = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.skipText.getVisibility());
        assertFalse(again.letsGoText.getVisibility() == View.VISIBLE);
        again.skipText.performClick();
        assertTrue(again.isFinishing());
    }

    /** Volume details: five bars follow the streams, a user's move sets its stream, a volume broadcast refreshes them. */
    @Test
    public void volumeDetailsBars() {
        int[] streams = {MUSIC, SYSTEM, NOTIFY, RING, ALARM};
        int[] ids = {R.id.seekbar_media, R.id.seekbar_system, R.id.seekbar_notify, R.id.seekbar_ring, R.id.seekbar_alarm};
        // Volumes 1 to 5 make each bar's starting progress unique, so a bar bound to the wrong
        // stream is caught; for example, ring at index 3 starts at 4.
        for (int i = 0; i < 5; i++) audio.setStreamVolume(streams[i], i + 1, 0);
        VolumeDetails_Activity details = Robolectric.buildActivity(VolumeDetails_Activity.class).setup().get();
        SeekBar[] bars = new SeekBar[5];
        for (int i = 0; i < 5; i++) {
            bars[i] = details.findViewById(ids[i]);
            assertEquals(audio.getStreamMaxVolume(streams[i]), bars[i].getMax());
            assertEquals(i + 1, bars[i].getProgress());
        }
        for (int i = 0; i < 5; i++) {
            // The listener is called with fromUser true and the values 6, 5, 4, 3 and 2, as if the
            // user had moved each bar.
            shadowOf(bars[i]).getOnSeekBarChangeListener().onProgressChanged(bars[i], 6 - i, true);
            assertEquals(6 - i, audio.getStreamVolume(streams[i]));
        }
        // The volumes are changed without the screen's involvement to 0 through 4, so only the
        // broadcast can bring the bars back in line.
        for (int i = 0; i < 5; i++) audio.setStreamVolume(streams[i], i, 0);
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        // The broadcast reaches the registered receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) assertEquals(i, bars[i].getProgress());
    }

    /** Mode rows: a finished drag sets the row's stream, plays a preview and is kept over a resume. */
    @Test
    public void modeRowsSetTheirStreamOnDragEnd() {
        ActivityController<Mode_Activity> controller = Robolectric.buildActivity(Mode_Activity.class).setup();
        Mode_Activity modes = controller.get();
        // An empty banner container shows that no ad view was added.
        assertEquals(0, ((ViewGroup) modes.findViewById(R.id.banner_ad)).getChildCount());
        drag(modes.mediaSeekbar, 5);
        MediaPlayer first = modes.mediaPlayer;
        drag(modes.mediaSeekbar, 3);
        // The second drag must release the preview player started by the first drag and start a
        // new one, so players do not pile up.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(3, audio.getStreamVolume(MUSIC));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(modes.mediaPlayer).getState());
        drag(modes.ringtoneSeekbar, 2);
        assertEquals(2, audio.getStreamVolume(RING));
        // The ringtone row previews through a Ringtone object rather than through mediaPlayer.
        assertNotNull(modes.ringtone);
        drag(modes.alarmSeekbar, 4);
        assertEquals(4, audio.getStreamVolume(ALARM));
        drag(modes.notificationSeekbar, 1);
        assertEquals(1, audio.getStreamVolume(NOTIFY));
        drag(modes.systemSeekbar, 2);
        assertEquals(2, audio.getStreamVolume(SYSTEM));
        // After a full pause-to-resume cycle the dragged volumes still stand, so coming back to
        // the screen does not apply a mode over them.
        controller.pause().stop().restart().start().resume();
        assertEquals(3, audio.getStreamVolume(MUSIC));
        assertEquals(2, audio.getStreamVolume(RING));
        // No mode was chosen, so the default button still shows its plain icon.
        assertEquals(R.drawable.default_mode, resId(modes.defaultModeButton));
    }

    /** Each of the six modes sets its volumes (shares of each stream's maximum), highlights its button and is saved. */
    @Test
    public void eachModeSetsItsVolumes() {
        Mode_Activity modes = Robolectric.buildActivity(Mode_Activity.class).setup().get();
        // h and l are the 75% and 25% shares of a stream's maximum.
        float h = 0.75f, l = 0.25f;
        // Each row holds the mode button, its saved key, its highlighted drawable and the volume
        // shares in the order ring, music, alarm, notification, system.
        Object[][] table = {
                {modes.defaultModeButton, "mode_default", R.drawable.default_mode1, new float[]{h, h, h, h, h}},
                {modes.meetingModeButton, "mode_meeting", R.drawable.meeting_mode1, new float[]{h, 0, 0, 0, h}},
                {modes.musicModeButton, "mode_music", R.drawable.music_mode1, new float[]{h, h, h, l, l}},
                {modes.outdoorModeButton, "mode_outdoor", R.drawable.outdoor1, new float[]{1, 1, 1, 1, 1}},
                {modes.silentModeButton, "mode_silent", R.drawable.silent_mode1, new float[]{0, 0, 0, 0, 0}},
                {modes.sleepModeButton, "mode_sleep", R.drawable.sleep_mode1, new float[]{0, 0, h, 0, 0}},
        };
        int[] streams = {RING, MUSIC, ALARM, NOTIFY, SYSTEM};
        VLSeekbar[] rows = {modes.ringtoneSeekbar, modes.mediaSeekbar, modes.alarmSeekbar,
                modes.notificationSeekbar, modes.systemSeekbar};
        for (int i = 0; i < 5; i++) assertEquals(audio.getStreamMaxVolume(streams[i]), bar(rows[i]).getMax());
        for (Object[] row : table) {
            // Every stream is reset to 3 before each click, so the expected values can come only
            // from the mode just chosen.
            for (int stream : streams) audio.setStreamVolume(stream, 3, 0);
            ((ImageButton) row[0]).performClick();
            for (int i = 0; i < 5; i++) {
                // The expected volume is the share times the stream's maximum, truncated; with a
                // maximum of 15, 0.75 × 15 = 11.25 gives 11.
                int volume = (int) (((float[]) row[3])[i] * audio.getStreamMaxVolume(streams[i]));
                assertEquals(row[1] + " stream " + i, volume, audio.getStreamVolume(streams[i]));
                assertEquals(row[1] + " bar " + i, volume, bar(rows[i]).getProgress());
            }
            // The chosen mode's key is stored under MODE_SAVED in the "swipe_pref" preferences.
            assertEquals(row[1], context.getSharedPreferences("swipe_pref", 0).getString("MODE_SAVED", null));
            // The clicked button switches to its highlighted drawable.
            assertEquals((String) row[1], (int) (Integer) row[2], resId((ImageButton) row[0]));
        }
    }

    /** The saved mode is highlighted again when the screen is opened anew. */
    @Test
    public void savedModeComesBackAfterRestart() {
        // The mode is chosen on one instance, and a second, fresh instance must read it back from
        // the saved preference.
        Robolectric.buildActivity(Mode_Activity.class).setup().get().sleepModeButton.performClick();
        Mode_Activity again = Robolectric.buildActivity(Mode_Activity.class).setup().get();
        assertEquals(R.drawable.sleep_mode1, resId(again.sleepModeButton));
        // Only the saved mode is highlighted; the others keep their plain icons.
        assertEquals(R.drawable.default_mode, resId(again.defaultModeButton));
    }

    /** An unknown saved mode highlights no button and changes no volume; the bars show the streams. */
    @Test
    public void unknownSavedModeHighlightsNothing() {
        // A mode name that matches no button.
        context.getSharedPreferences("swipe_pref", 0).edit().putString("MODE_SAVED", "mode_party").commit();
        audio.setStreamVolume(MUSIC, 9, 0);
        audio.setStreamVolume(SYSTEM, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 2, 0);
        Mode_Activity modes = Robolectric.buildActivity(Mode_Activity.class).setup().get();
        // The system bar shows the stream's actual volume of 5, so the bars are still read from
        // the streams.
        assertEquals(5, bar(modes.systemSeekbar).getProgress());
        assertEquals(R.drawable.default_mode, resId(modes.defaultModeButton));
        assertEquals(R.drawable.meeting_mode, resId(modes.meetingModeButton));
        assertEquals(R.drawable.music_mode, resId(modes.musicModeButton));
        assertEquals(R.drawable.outdoor, resId(modes.outdoorModeButton));
        assertEquals(R.drawable.silent_mode, resId(modes.silentModeButton));
        assertEquals(R.drawable.sleep_mode, resId(modes.sleepModeButton));
        // Music keeps its volume of 9, so opening the screen with an unknown mode applies no
        // volumes.
        assertEquals(9, audio.getStreamVolume(MUSIC));
    }
}
