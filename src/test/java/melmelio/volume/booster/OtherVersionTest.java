/*
 * Robolectric tests for the melmelio menu, song list, playback service, shortcut helper and
 * walkthrough screens, each started directly. The song-list tests share state through the fields:
 * openList fills a music folder and builds Tracklist_Activity, and tapRow taps a row and delivers
 * the service intent it sent to one PlayMusicService controller, which later taps reuse. The
 * service's player and current song are read through the static fields
 * PlayMusicService.mediaManagerService and MediaManagerService.myMusic. Its background thread is
 * stopped by tearDown through reflection so it does not outlive the test, and player commands
 * arrive as broadcasts sent with PlayerActions.send.
 */
package melmelio.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentFactory;
import androidx.viewpager.widget.ViewPager;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.SettingModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Moad.Mode_Activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se.SettingAppActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.TestMedia;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.VD.VolumeDetails_Activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Gun_Entree;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.PlayMusicActivity;

import melmelio.volume.booster.services.MediaManagerService;
import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.ui.screenbooster.Booster_Activity;
import melmelio.volume.booster.ui.screendiscover.HowToUseActivity;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.ui.screenplaymusic.fragment.FragmentListMusic2;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.MessageEvent;
import unnamed.PlayerActions;
import unnamed.ShortcutHelper;

/** The other version's menu, song list with its playback service, and walkthrough, started directly. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every service the tests created, kept so tearDown can stop each one's ticker thread.
     */
    private final List<PlayMusicService> services = new ArrayList<>();
    /**
     * Controller of the single service that tapRow starts. It is null until the first tap and then
     * reused for every later tap in the same test.
     */
    private ServiceController<PlayMusicService> running;
    /**
     * Controller and activity of the song list currently shown. openList replaces both, and
     * tearDown destroys the last one.
     */
    private ActivityController<Tracklist_Activity> listController;
    private Tracklist_Activity list;

    @Before
    public void setUp() {
        TestMedia.install();
        // Both flags are static, so they are reset before each test; broadcastsDriveThePlayer sets
        // both to true.
        PlayMusicService.CLOSENOTIFI = false;
        PlayMusicService.CANCLICKNOTIFI = false;
    }

    @After
    @SuppressWarnings("deprecation")
    public void tearDown() throws Exception {
        // Only tests that opened a list have a controller to destroy.
        if (listController != null) {
            listController.destroy();
        }
        for (PlayMusicService service : services) {
            // Thread.stop is deprecated, hence the suppression. It ends the ticker even when a
            // test failed before the service was destroyed.
            ticker(service).stop();
        }
    }

    private static Thread ticker(PlayMusicService service) throws Exception {
        // Reads the service's private thread field by reflection. getDeclaredField throws
        // NoSuchFieldException if no field has that name, which fails tearDown.
        Field ticker = PlayMusicService.class.getDeclaredField("thread");
        ticker.setAccessible(true);
        return (Thread) ticker.get(service);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int icon(ImageView view) {
        // Compares by the resource id the drawable was created from, so the result can be checked
        // against R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /** Opens the song list over a.mp3, b.mp3, c.mp3 and the given songs with storage permission granted. */
    private void openList(String... more) {
        // Read permission is granted first so the list can load the folder's songs.
        // listWithoutPermissionTakesPlayerEvents covers the case without it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = new File(app.getFilesDir(), "Music");
        // The first call, while list is still null, adds a.mp3, b.mp3 and c.mp3. Later calls add
        // only the given names to the same folder, so openList("0.mp3") yields four songs.
        for (String name : list == null ? new String[]{"a.mp3", "b.mp3", "c.mp3"} : more) {
            TestMedia.addSong(app, dir, name, "Artist", 60000, 1);
        }
        if (listController != null) {
            // Any previous list is taken through pause, stop and destroy before the new one is
            // built, so only one list is live at a time.
            listController.pause().stop().destroy();
        }
        // AsyncTask work runs on the calling thread, so the songs are loaded by the time setup
        // returns, and the short idle runs what the task posted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        listController = Robolectric.buildActivity(Tracklist_Activity.class).setup();
        list = listController.get();
        idle(10);
    }

    /** Taps a row of the list and starts the service, the running one if any, with the intent the tap sent. */
    private PlayMusicService tapRow(int row) {
        ViewGroup songs = list.findViewById(R.id.lvSong);
        View child = songs.getChildAt(row);
        // Touches land at the centre of the row's bounds, given in the list's own coordinates as
        // dispatchTouchEvent expects.
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        songs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after the DOWN at the same point counts as a tap, which makes the row start
        // the service.
        songs.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap only records a service start. getNextStartedService pops that intent so the test
        // can deliver it itself.
        Intent start = shadowOf(app).getNextStartedService();
        if (running == null) {
            // The first tap creates the service from the tapped intent. Later taps keep the same
            // instance, so the state carried between songs stays in one service.
            running = Robolectric.buildService(PlayMusicService.class, start).create();
            services.add(running.get());
        }
        // startCommand(0, 1) passes flags 0 and start id 1. The 400 ms of looper time lets
        // playback start and the list's views update.
        running.withIntent(start).startCommand(0, 1);
        idle(400);
        return running.get();
    }

    /** The six buttons open their screens with no ad; system Back opens the program's main screen. */
    @Test
    public void menuButtonsOpenTheirScreens() {
        Menu_Activity menu = Robolectric.buildActivity(Menu_Activity.class).setup().get();
        ViewGroup banner = menu.findViewById(R.id.banner_container);
        // The banner holds one child of height 0, and the equalizer button must still be visible
        // on screen.
        assertEquals(1, banner.getChildCount());
        assertEquals(0, banner.getChildAt(0).getHeight());
        assertTrue(menu.findViewById(R.id.equalizer_btn).getGlobalVisibleRect(new Rect()));
        int[] buttons = {R.id.booster_btn, R.id.equalizer_btn, R.id.visualizer_btn, R.id.mode_btn,
                R.id.setting_btn, R.id.volume_btn};
        Class<?>[] screens = {Booster_Activity.class, Equalizer_activity.class, Tracklist_Activity.class,
                Mode_Activity.class, SettingAppActivity.class, VolumeDetails_Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            // A second pop that returns null proves each click started exactly one screen.
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        // Back both finishes the menu and starts Gun_Entree.
        assertEquals(Gun_Entree.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tapped song plays with the levels saved meanwhile, notifies (immutable intents: targetSdk 34), ticks into the list; a new list's tap plays its row. */
    @Test
    public void tappedSongPlaysWithSavedLevels() throws Exception {
        // A first curve is saved before the list opens and a second while it is open. The restart
        // cycle stands for coming back from the equalizer screen, and the service must use the
        // second curve.
        app.getSharedPreferences("Pref", 0).edit()
                .putString("equalizer", "{\"band1\":150,\"band2\":-100,\"band3\":0,\"band4\":200,\"band5\":-300}").commit();
        openList();
        // The equalizer screen, opened over the list, saves another curve.
        app.getSharedPreferences("Pref", 0).edit()
                .putString("equalizer", "{\"band1\":300,\"band2\":0,\"band3\":0,\"band4\":0,\"band5\":-200}").commit();
        // pause, stop, restart and resume take the list through leaving and returning without
        // being recreated.
        listController.pause().stop().restart().resume();
        assertEquals(View.INVISIBLE, list.findViewById(R.id.tvNoSong).getVisibility());
        assertEquals(3, list.adapter.getItemCount());
        PlayMusicService service = tapRow(1);
        assertEquals("b.mp3", MediaManagerService.myMusic.getTitle());
        assertTrue(PlayMusicService.mediaManagerService.isPlaying());
        // Band 0 and band 4 carry band1 300 and band5 -200 from the second curve; the first
        // curve's 150 and -300 would mean stale settings were read.
        assertEquals(300, service.equalizerMedia.getBandLevel((short) 0));
        assertEquals(-200, service.equalizerMedia.getBandLevel((short) 4));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("b.mp3", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.MediaStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        assertEquals("b.mp3", text(R.id.tvName));
        assertEquals(R.drawable.ic_pause_noti, icon(list.imPlay));
        // Looper time advances two seconds of playback. The real sleep gives the ticker thread,
        // which runs on wall-clock time, time to post at least once, and the last idle runs that
        // post, so the list reads 00:02.
        idle(2000);
        Thread.sleep(1100);
        idle(10);
        assertEquals("00:02", text(R.id.tvDuration));
        list.loBottom.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the playing song as a serializable extra under this exact
        // key.
        assertEquals("b.mp3", ((MyMusic) detail.getSerializableExtra("put myMusic to main detail")).getTitle());
        // A new list with 0.mp3 added must make row 0 play 0.mp3 through the same running service.
        openList("0.mp3");
        tapRow(0);
        assertEquals("0.mp3", MediaManagerService.myMusic.getTitle());
        assertEquals("0.mp3", text(R.id.tvName));
    }

    /** Next, previous, play, seek and close broadcasts drive the player; a notification tap opens the menu only when allowed; close stops the service. */
    @Test
    public void broadcastsDriveThePlayer() throws Exception {
        openList();
        PlayMusicService service = tapRow(0);
        // Each command is followed by 400 ms of looper time, so the service handles it and the
        // list and notification refresh.
        PlayerActions.send(app, "next", "");
        idle(400);
        assertEquals("b.mp3", text(R.id.tvName));
        assertEquals("b.mp3", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        PlayerActions.send(app, "previous", "");
        idle(400);
        assertEquals("a.mp3", MediaManagerService.myMusic.getTitle());
        PlayerActions.send(app, "play", "");
        idle(400);
        // "play" toggles: from playing it pauses, and the list's button switches to the play icon.
        assertFalse(PlayMusicService.mediaManagerService.isPlaying());
        assertEquals(R.drawable.ic_play_noti, icon(list.imPlay));
        // "seerBar" carries the target position in milliseconds as its string value.
        PlayerActions.send(app, "seerBar", "1500");
        idle(400);
        assertEquals(1500, PlayMusicService.mediaManagerService.getCurrentPosition());
        PlayerActions.send(app, "notification", "");
        idle(10);
        // While CANCLICKNOTIFI is false, the notification tap starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        PlayMusicService.CANCLICKNOTIFI = true;
        PlayerActions.send(app, "notification", "");
        idle(10);
        Intent menu = shadowOf(app).getNextStartedActivity();
        assertEquals(Menu_Activity.class.getName(), menu.getComponent().getClassName());
        // The menu is started from the service rather than from an activity, so its intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PlayerActions.send(app, "close", "");
        idle(400);
        // "close" sets CLOSENOTIFI, takes the service out of the foreground and has it stop
        // itself.
        assertTrue(PlayMusicService.CLOSENOTIFI);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service must end its ticker; join waits at most two seconds before the
        // check.
        running.destroy();
        ticker(service).join(2000);
        assertFalse(ticker(service).isAlive());
        // After destroy the static player is still reachable, but start no longer makes it play.
        PlayMusicService.mediaManagerService.start();
        assertFalse(PlayMusicService.mediaManagerService.isPlaying());
    }

    /** Without storage permission the player's events leave the song list working. */
    @Test
    public void listWithoutPermissionTakesPlayerEvents() {
        listController = Robolectric.buildActivity(Tracklist_Activity.class).setup();
        // Without the permission the list has no songs. Posting a player event must not make a
        // subscriber throw, which EventBus would log at ERROR under its tag.
        EventBus.getDefault().post(new MessageEvent("play myMusic", ""));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertNotEquals(item.msg, Log.ERROR, item.type);
        }
    }

    /** The system can re-create the player's song list page, as after rotation or a restored process. */
    @Test
    public void songListPageCanBeRecreated() {
        // FragmentFactory needs a public no-argument constructor, the same one the system uses to
        // re-create the page.
        assertNotNull(new FragmentFactory().instantiate(getClass().getClassLoader(), FragmentListMusic2.class.getName()));
    }

    /** Adding the icon pins it to the home screen where the launcher can. */
    @Test
    public void addIconPinsShortcut() {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Pinning is reported as supported, so addIconVolume takes the pinning path; the pinned
        // shortcut's id is id1.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        Robolectric.buildActivity(HowToUseActivity.class).setup().get().addIconVolume();
        assertEquals("id1", shortcuts.getPinnedShortcuts().get(0).getId());
    }

    /** A finished song moves on, repeats with "replay myMusic", and shuffle picks another song. */
    @Test
    public void completionFollowsRepeatAndShuffle() {
        openList();
        tapRow(0);
        // Completion moves on to b.mp3 and sets COMPLETE, which clears again within 1.1 s of
        // looper time.
        shadowOf(PlayMusicService.mediaManagerService.getMediaPlayer()).invokeCompletionListener();
        assertTrue(PlayMusicService.COMPLETE);
        assertEquals("b.mp3", MediaManagerService.myMusic.getTitle());
        idle(1100);
        assertFalse(PlayMusicService.COMPLETE);
        // With the replay setting saved, finishing b.mp3 restarts b.mp3 on a new MediaPlayer
        // instead of moving on.
        ShortcutHelper.saveSetting(app, "replay myMusic", new SettingModel("replay myMusic"));
        MediaPlayer second = PlayMusicService.mediaManagerService.getMediaPlayer();
        shadowOf(second).invokeCompletionListener();
        assertEquals("b.mp3", MediaManagerService.myMusic.getTitle());
        assertNotSame(second, PlayMusicService.mediaManagerService.getMediaPlayer());
        assertTrue(PlayMusicService.mediaManagerService.isPlaying());
        // With shuffle saved as well, next picks a random song; the assertion only requires it to
        // differ from b.mp3.
        ShortcutHelper.saveSetting(app, "save random myMusic", new SettingModel("save random myMusic"));
        PlayerActions.send(app, "next", "");
        idle(10);
        assertNotEquals("b.mp3", MediaManagerService.myMusic.getTitle());
    }

    /** Three pages: Skip until the last, which offers Let's go; both close the walkthrough. */
    @Test
    public void howToUseHasThreePages() {
        HowToUseActivity guide = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Skip shows on every page but the last; on page index 2, the third page, it gives way to
        // Let's go.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.tvSkip.getVisibility());
        assertEquals(View.INVISIBLE, guide.tvLetsGo.getVisibility());
        pager.setCurrentItem(2, false);
        assertEquals(View.INVISIBLE, guide.tvSkip.getVisibility());
        assertEquals(View.VISIBLE, guide.tvLetsGo.getVisibility());
        guide.tvLetsGo.performClick();
        assertTrue(guide.isFinishing());
        // A fresh walkthrough checks that Skip, on the first page, closes it as well.
        HowToUseActivity skipped = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        skipped.tvSkip.performClick();
        assertTrue(skipped.isFinishing());
    }
}
