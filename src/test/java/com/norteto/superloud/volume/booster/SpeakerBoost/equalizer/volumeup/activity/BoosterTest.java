/*
 * Tests the stream-choice booster screen, the animated boost screen, the boost run from the
 * shortcut and the pinned shortcut, with the AudioManager shadow holding the volumes. setUp
 * installs the test media store and makes Choreographer frame callbacks come every 16 ms. It also
 * sets every stream to volume 3 of a maximum of 10. idle then steps the main looper in 16 ms
 * slices so animations advance frame by frame. Streams chosen on Booster_Activity travel to
 * VolumeBoosterActivity as a Serializable IsCheckVolumeModel under the "Booster" extra, which
 * model reads back. A null model means the boost screen got no stream choice.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.IsCheckVolumeModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.MainActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.TestMedia;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.V.VolumeBoosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import melmelio.volume.booster.dialog.DialogShowDiscover;

/** The booster screens, the boosting screens and the boost shortcut. */
@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    /**
     * The four streams, in the order media, notification, ring, alarm.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_RING, AudioManager.STREAM_ALARM};
    private Context context;
    private AudioManager audio;

    @Before
    public void setUp() {
        TestMedia.install();
        // Frame callbacks come 16 ms apart, so animations run on the looper clock in frame-sized
        // steps.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        context = RuntimeEnvironment.getApplication();
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The single-argument shadow setters apply to every stream, so each starts at 3 of 10,
        // leaving room for a boost to raise it to 10.
        shadowOf(audio).setStreamMaxVolume(10);
        shadowOf(audio).setStreamVolume(3);
    }

    private void idle(long ms) {
        // A duration that is not a multiple of 16 rounds up: idle(100) runs 7 slices, 112 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static IsCheckVolumeModel model(Intent intent) {
        // Null when the intent has no extras, and also when the extras hold no "Booster" entry.
        return intent.getExtras() == null ? null : (IsCheckVolumeModel) intent.getExtras().getSerializable("Booster");
    }

    /** Rows toggle the streams; a volume change refreshes the status; Boost now opens the boost screen. */
    @Test
    public void boosterChoosesStreamsAndOpensBoostScreen() {
        // Every stream at its maximum except ring at 2, so only ring has room to be boosted.
        for (int stream : STREAMS) {
            audio.setStreamVolume(stream, 10, 0);
        }
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        Booster_Activity activity = Robolectric.buildActivity(Booster_Activity.class,
                new Intent(context, Booster_Activity.class)).setup().get();
        assertEquals("Boost now", text(activity, R.id.btn_boost_now));
        // The icon animation is running at once, and after 1 s of frames the play layout has
        // scaled below 1.
        assertTrue(activity.roundIcon.getAnimation() != null);
        idle(1000);
        assertTrue(activity.playLayout.getScaleX() < 1f);
        // Unchecking phone leaves only streams already at maximum checked, so the status reads
        // Boosted.
        activity.findViewById(R.id.rl_phone).performClick();
        assertFalse(activity.phoneEnabled);
        assertEquals(View.GONE, activity.phoneCheck.getVisibility());
        assertEquals("Boosted", text(activity, R.id.btn_boost_now));
        // Unchecks media and notification and checks phone again, leaving phone and alarm chosen,
        // with ring below maximum.
        activity.findViewById(R.id.rl_media).performClick();
        activity.findViewById(R.id.rl_notify).performClick();
        activity.findViewById(R.id.rl_phone).performClick();
        assertTrue(activity.phoneEnabled);
        assertEquals("Boost now", text(activity, R.id.btn_boost_now));

        activity.findViewById(R.id.btn_boost_now).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VolumeBoosterActivity.class.getName(), next.getComponent().getClassName());
        IsCheckVolumeModel chosen = model(next);
        assertFalse(chosen.isCheckMedia() || chosen.isCheckNotify());
        assertTrue(chosen.isCheckPhone() && chosen.isCheckAlarm());

        // Raising ring to its maximum and sending the volume-changed broadcast makes the screen
        // recheck; with all chosen streams full, Boost now carries no model.
        audio.setStreamVolume(AudioManager.STREAM_RING, 10, 0);
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle(100);
        assertEquals("Boosted", text(activity, R.id.btn_boost_now));
        activity.findViewById(R.id.btn_boost_now).performClick();
        assertNull(model(shadowOf(activity).getNextStartedActivity()));
    }

    /** All checked streams at maximum, or none checked, reads boosted and opens the boost screen without streams. */
    @Test
    public void allAtMaximumOrNoneCheckedReadsBoosted() {
        // All streams are at maximum before the screen builds; afterwards they drop to 3 and all
        // four rows are unchecked, and the status still reads Boosted because nothing is checked.
        shadowOf(audio).setStreamVolume(10);
        Booster_Activity activity = Robolectric.buildActivity(Booster_Activity.class).setup().get();
        assertEquals("Boosted", text(activity, R.id.btn_boost_now));
        shadowOf(audio).setStreamVolume(3);
        for (int row : new int[]{R.id.rl_media, R.id.rl_notify, R.id.rl_phone, R.id.rl_alarm}) {
            activity.findViewById(row).performClick();
        }
        assertEquals("Boosted", text(activity, R.id.btn_boost_now));
        activity.findViewById(R.id.btn_boost_now).performClick();
        assertNull(model(shadowOf(activity).getNextStartedActivity()));
    }

    /** The guide shows on the first visit and not again once it has been closed. */
    @Test
    public void guideShowsOnce() {
        Robolectric.buildActivity(Booster_Activity.class).setup();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof DialogShowDiscover && guide.isShowing());
        // Closing the guide stores "guide" true in "Pref"; the second visit shows no new dialog,
        // so the latest dialog is still the first.
        guide.findViewById(R.id.btn_ads).performClick();
        assertFalse(guide.isShowing());
        assertTrue(context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getBoolean("guide", false));
        Robolectric.buildActivity(Booster_Activity.class).setup();
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    /** The boost raises only the checked streams, lighting their icons and counting in the ring, and ends boosted. */
    @Test
    public void boostRaisesOnlyCheckedStreams() {
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(context, VolumeBoosterActivity.class)
                .putExtra("Booster", new IsCheckVolumeModel(true, true, false, false));
        VolumeBoosterActivity activity = Robolectric.buildActivity(VolumeBoosterActivity.class, intent).setup().get();
        // Icons of streams not yet boosted start dim at alpha 0.2.
        assertEquals(0.2f, activity.mediaIcon.getAlpha(), 0.01f);
        assertEquals(View.GONE, activity.alarmIcon.getVisibility());
        assertEquals(View.GONE, activity.notifyIcon.getVisibility());
        assertEquals(View.GONE, activity.boostedScroll.getVisibility());
        // Opening the boost screen stores "mode_outdoor" under MODE_SAVED in swipe_pref.
        assertEquals("mode_outdoor", context.getSharedPreferences("swipe_pref", Context.MODE_PRIVATE)
                .getString("MODE_SAVED", null));
        // After 3 s the count is partway and mirrored in boostPercentText; after a further 3.1 s
        // it reads 100%.
        idle(3000);
        assertEquals(View.VISIBLE, activity.boostPercentText.getVisibility());
        assertNotEquals("0%", activity.percentText.getText().toString());
        assertEquals(activity.percentText.getText().toString(), activity.boostPercentText.getText().toString());
        idle(3100);
        assertEquals("100%", activity.percentText.getText().toString());
        // Only the chosen streams reach 10; alarm and notification keep setUp's 3.
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(1f, activity.mediaIcon.getAlpha(), 0.01f);
        assertEquals(1f, activity.phoneIcon.getAlpha(), 0.01f);
        // The function label ends on "Phone", the last chosen stream.
        assertEquals("Phone", activity.functionText.getText().toString());
        assertEquals(View.VISIBLE, activity.boostedScroll.getVisibility());
        assertEquals(View.GONE, activity.effectLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.shortcutLayout1.getVisibility());
    }

    /** Without streams the boosted layout shows at once; its buttons create the shortcut (pinned, as the host launcher can) and open the other screens. */
    @Test
    public void boostedScreenCreatesShortcutAndOpensScreens() {
        // Without extras the boosted layout shows at once, with the first shortcut offer.
        VolumeBoosterActivity activity = Robolectric.buildActivity(VolumeBoosterActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.boostedScroll.getVisibility());
        assertEquals(View.VISIBLE, activity.shortcutLayout1.getVisibility());
        // Creating the shortcut pins one with id "id1" that opens BoostShortCutActivity, and a
        // toast confirms it.
        activity.findViewById(R.id.create_shortcut).performClick();
        assertEquals("Shortcut for Volume Up created", ShadowToast.getTextOfLatestToast());
        List<ShortcutInfo> shortcuts = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, shortcuts.size());
        assertEquals("id1", shortcuts.get(0).getId());
        assertEquals(BoostShortCutActivity.class.getName(), shortcuts.get(0).getIntent().getComponent().getClassName());

        // Once the shortcut is pinned, a new visit shows shortcutLayout2 in place of
        // shortcutLayout1.
        VolumeBoosterActivity again = Robolectric.buildActivity(VolumeBoosterActivity.class).setup().get();
        assertEquals(View.GONE, again.shortcutLayout1.getVisibility());
        assertEquals(View.VISIBLE, again.shortcutLayout2.getVisibility());
        // The equalizer button opens MainActivity and finishes this screen; the visualizer button
        // opens Tracklist_Activity.
        again.findViewById(R.id.activated_equalizer).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        VolumeBoosterActivity third = Robolectric.buildActivity(VolumeBoosterActivity.class).setup().get();
        third.findViewById(R.id.activated_visualizer).performClick();
        assertEquals(Tracklist_Activity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shortcut's screen raises media, notify, phone and alarm in turn, then OK closes it. */
    @Test
    public void shortcutBoostRaisesAllStreamsInOrder() {
        Intent intent = new Intent(context, BoostShortCutActivity.class).setAction(Intent.ACTION_CREATE_SHORTCUT);
        BoostShortCutActivity activity = Robolectric.buildActivity(BoostShortCutActivity.class, intent).setup().get();
        // By 2.2 s media and notification are full while ring and alarm are still 3 and boostLo is
        // hidden; after a further 2.1 s all four are 10 and boostLo shows.
        idle(2200);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(View.GONE, activity.boostLo.getVisibility());
        idle(2100);
        assertEquals("100%", text(activity, R.id.tv_percent));
        for (int stream : STREAMS) {
            assertEquals(10, audio.getStreamVolume(stream));
        }
        assertEquals(1f, activity.alarmIcon.getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, activity.boostLo.getVisibility());
        activity.okButton.performClick();
        assertTrue(activity.isFinishing());
    }

    /** The other version's booster: same choice and status, opening the boost screen with or without streams. */
    @Test
    public void otherVersionBoosterOpensBoostScreen() {
        // Fully qualified because it shares its simple name with Booster_Activity in this package.
        melmelio.volume.booster.ui.screenbooster.Booster_Activity activity = Robolectric.buildActivity(
                melmelio.volume.booster.ui.screenbooster.Booster_Activity.class).setup().get();
        assertEquals("Boost now", text(activity, R.id.btn_boost_now));
        // Unchecking alarm drops it from the model while media stays checked.
        activity.findViewById(R.id.rl_alarm).performClick();
        activity.findViewById(R.id.btn_boost_now).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VolumeBoosterActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(model(next).isCheckAlarm());
        assertTrue(model(next).isCheckMedia());
        // All streams at maximum plus the volume-changed broadcast make this screen read Boosted
        // too, and Boost now then carries no model.
        for (int stream : STREAMS) {
            audio.setStreamVolume(stream, 10, 0);
        }
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle(100);
        assertEquals("Boosted", text(activity, R.id.btn_boost_now));
        activity.findViewById(R.id.btn_boost_now).performClick();
        assertNull(model(shadowOf(activity).getNextStartedActivity()));
    }
}
