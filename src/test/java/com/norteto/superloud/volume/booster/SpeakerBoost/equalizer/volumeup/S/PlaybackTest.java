/*
 * Robolectric tests that drive Tracklist_Activity, PlayMusicService, PlayMusicActivity and
 * RemoteBroadcastReceiver together over three fake songs registered through TestMedia. Much of the
 * state is shared through static fields (the playlist, the playing song, audioPlayer, currentIndex
 * and notificationClosed), so the tests read their results from those fields and from the screens'
 * views. Every opened screen is recorded in `screens` in opening order and closed in tearDown.
 * After each step the helpers run the main looper, so posted UI updates and broadcasts have been
 * handled before anything is asserted.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S;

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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.SettingModel;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.TestMedia;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.PlayMusicActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Tracklist_Activity;

import melmelio.volume.booster.services.MediaManagerService;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.PlayerActions;
import unnamed.ShortcutHelper;

/**
 * The song list, the playback service, the player screen and the media buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServiceController<PlayMusicService> service;

    @Before
    public void setUp() {
        TestMedia.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = new File(app.getCacheDir(), "music");
        // The songs are added in the order b, c, a, which differs from title order, so sorting
        // shows. Their artists, durations and date values also differ; a.mp3 lasts 240000 ms,
        // shown as 04:00, and has the date value 20.
        TestMedia.addSong(app, dir, "b.mp3", "Ann", 200000, 30);
        TestMedia.addSong(app, dir, "c.mp3", "Bob", 180000, 10);
        TestMedia.addSong(app, dir, "a.mp3", "Cid", 240000, 20);
    }

    @After
    public void tearDown() {
        screens.forEach(screen -> screen.pause().stop().destroy());
        // When the close action has run, the test has already destroyed the service itself.
        if (service != null && !PlayMusicService.notificationClosed) service.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A five-band curve in the JSON form the player reads from the "Pref" file under "equalizer".
     */
    private static final String CURVE = "{\"band1\":500,\"band2\":300,\"band3\":0,\"band4\":300,\"band5\":500}";

    /** What the equalizer screen saves for the player when a preset is chosen. */
    private void saveCurve() {
        app.getSharedPreferences("Pref", 0).edit().putString("equalizer", CURVE).commit();
    }

    private static String titles() {
        // The static playlist's titles in their current order, joined by commas.
        return Tracklist_Activity.playlist.stream().map(MyMusic::getTitle).collect(Collectors.joining(","));
    }

    private static String playing() {
        return MediaManagerService.myMusic.getTitle();
    }

    private Tracklist_Activity loadList() throws Exception {
        screens.add(Robolectric.buildActivity(Tracklist_Activity.class).setup());
        Tracklist_Activity list = (Tracklist_Activity) screens.get(0).get();
        // Waits for the background load to finish; idle() then runs the results it posted to the
        // main thread.
        list.loadTask.get();
        idle();
        return list;
    }

    /** Opens the player, its slider drawn once first as a device's first frame does (Robolectric draws none). */
    private PlayMusicActivity openPlayer(MyMusic song) {
        // Only create() runs here, so the slider can be measured, laid out and drawn before the
        // screen starts.
        ActivityController<PlayMusicActivity> screen = Robolectric.buildActivity(PlayMusicActivity.class,
                new Intent(app, PlayMusicActivity.class).putExtra("put myMusic to main detail", song)).create();
        View slider = screen.get().slider;
        slider.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 300, 48);
        slider.draw(new Canvas(Bitmap.createBitmap(300, 48, Bitmap.Config.ARGB_8888)));
        // The controller is recorded so that tearDown closes the player too.
        screens.add(screen.start().postCreate(null).resume().visible());
        idle();
        return screen.get();
    }

    private PlayMusicService play(Intent intent) {
        // Flags 0 and start id 1; a later startCommand on the same controller uses start id 2.
        service = Robolectric.buildService(PlayMusicService.class, intent).create().startCommand(0, 1);
        idle();
        return service.get();
    }

    private PlayMusicService play(int position) {
        return play(new Intent(app, PlayMusicService.class).putExtra("position myMusic", position));
    }

    private void send(String action) {
        PlayerActions.send(app, action, "");
        idle();
    }

    private static void tap(View view, float x, float y) {
        idle(); // progress ticks queued so far land before the touch, not between it and its seek
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 10 ms apart count as a single tap for a
        // GestureDetector.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static Intent tapRow(Tracklist_Activity list, int row) {
        // The row must already be laid out; the tap lands in its centre.
        View child = list.songList.getLayoutManager().findViewByPosition(row);
        tap(list.songList, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
        // The service intent started by the tap, or null if none was started.
        return shadowOf(list).getNextStartedService();
    }

    /** Job 1: the list loads sorted by title, closing its cursor; a tap starts the service with the curve saved meanwhile, whose track fills the bar. */
    @Test
    public void songListLoadsAndTapPlaysSong() throws Exception {
        Tracklist_Activity list = loadList();
        assertEquals("a.mp3,b.mp3,c.mp3", titles());
        // The date value comes through from the store: 20 for a.mp3, which sorts first by title.
        assertEquals(20, Tracklist_Activity.playlist.get(0).getDateAdd());
        assertEquals(View.INVISIBLE, list.tvNoSong.getVisibility());
        // Loading must close the first cursor that TestMedia handed out.
        assertTrue(TestMedia.cursors.get(0).isClosed());

        saveCurve();
        // The curve was saved after the list opened, so the pause and resume must read it again
        // for the tap to carry it.
        screens.get(0).pause().resume();
        idle();
        // Row 1 is b.mp3 after the sort by title.
        Intent started = tapRow(list, 1);
        assertEquals(1, started.getIntExtra("position myMusic", -1));
        assertEquals(CURVE, started.getStringExtra("equalizer_setup"));
        play(started);
        assertEquals("b.mp3", list.tvName.getText().toString());

        // After 600 ms of clock time, a second tap on the row that is playing opens the player
        // screen instead of starting the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tapRow(list, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b.mp3", ((MyMusic) detail.getSerializableExtra("put myMusic to main detail")).getTitle());
    }

    /** Job 2: the service plays the track, posts a media notification, follows audio focus and takes a media-button intent, which names no track. */
    @Test
    public void servicePlaysTrackWithNotificationAndFocus() throws Exception {
        Tracklist_Activity list = loadList();
        PlayMusicService running = play(2);
        assertTrue(PlayMusicService.audioPlayer.isPlaying());
        assertEquals("c.mp3", playing());
        assertEquals("c.mp3", list.tvName.getText().toString());
        Notification notification = shadowOf(running).getLastForegroundNotification();
        assertEquals("c.mp3", notification.extras.getString(Notification.EXTRA_TITLE));
        // Four notification actions are expected, and every action and the content intent must be
        // immutable PendingIntents.
        assertEquals(4, notification.actions.length);
        for (Notification.Action action : notification.actions) {
            assertTrue(shadowOf(action.actionIntent).isImmutable());
        }
        assertTrue(shadowOf(notification.contentIntent).isImmutable());

        // A transient loss of audio focus pauses playback and regaining focus resumes it.
        running.afChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(PlayMusicService.audioPlayer.isPlaying());
        running.afChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(PlayMusicService.audioPlayer.isPlaying());
        // This start intent carries no "position myMusic" extra, and the track stays c.mp3, so
        // such a start does not switch tracks.
        service.withIntent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT))).startCommand(0, 2);
        idle();
        assertEquals("c.mp3", playing());
    }

    /** Job 3: the player shows the track, keeps the toggles, seeks by the slider, opens the equalizer. */
    @Test
    public void playerScreenShowsTrackSeeksAndOpensEqualizer() throws Exception {
        Tracklist_Activity list = loadList();
        play(0);
        PlayMusicActivity player = openPlayer(Tracklist_Activity.playlist.get(0));
        assertEquals("a.mp3", player.nameText.getText().toString());
        assertEquals("Cid", player.singerText.getText().toString());
        // 240000 ms gives "04:00", and the slider's maximum of 240 counts seconds.
        assertEquals("04:00", player.endTimeText.getText().toString());
        assertEquals(240, player.slider.getMax());

        player.randomButton.performClick();
        player.replayButton.performClick();
        // The shuffle and repeat toggles persist as ShortcutHelper settings under these keys.
        assertNotNull(ShortcutHelper.getSetting(app, "save random myMusic"));
        assertNotNull(ShortcutHelper.getSetting(app, "replay myMusic"));

        // A tap halfway along the thumb's travel should land past 100 of the 240 seconds, and the
        // player must seek to the slider value times 1000 ms.
        tap(player.slider, (player.slider.thumb.minX + player.slider.thumb.maxX) / 2, 24);
        assertTrue(player.slider.getValue() > 100);
        assertEquals(player.slider.getValue() * 1000, PlayMusicService.audioPlayer.getCurrentPosition());

        player.equalizerButton.performClick();
        assertTrue(player.isFinishing());
        assertEquals(Equalizer_activity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 4: media keys become the play, next and previous broadcasts; a key release sends none. */
    @Test
    public void mediaButtonsBecomePlayerBroadcasts() {
        int[] keys = {KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        String[] actions = {"play", "next", "previous"};
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Each key is sent as a DOWN and then an UP; the broadcast count grows by one per key, so
        // the UP sends nothing.
        for (int i = 0; i < keys.length; i++) {
            for (int keyAction : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                new RemoteBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(keyAction, keys[i])));
            }
            assertEquals(i + 1, sent.size());
            assertEquals(actions[i], sent.get(i).getAction());
            // Each broadcast is limited to this app's own package.
            assertEquals(app.getPackageName(), sent.get(i).getPackage());
        }
    }

    /** Next after the last track plays the first and previous before the first the last, after a second tap too. */
    @Test
    public void nextAndPreviousWrap() throws Exception {
        Tracklist_Activity list = loadList();
        // Row 1 starts b.mp3; after 600 ms, tapping row 2 yields a start intent for c.mp3, which
        // is fed to the running service.
        play(tapRow(list, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        service.withIntent(tapRow(list, 2)).startCommand(0, 2);
        idle();
        // Next from the last index, 2, wraps to 0; previous from 0 then wraps back to 2.
        send("next");
        assertEquals(0, PlayMusicService.currentIndex);
        assertEquals("a.mp3", playing());
        send("previous");
        assertEquals(2, PlayMusicService.currentIndex);
        assertEquals("c.mp3", list.tvName.getText().toString());
    }

    /** With shuffle on, next never plays the current track again. */
    @Test
    public void shuffleNeverPicksCurrentTrack() throws Exception {
        loadList();
        ShortcutHelper.saveSetting(app, "save random myMusic", new SettingModel("save random myMusic"));
        play(0);
        // Ten rounds, each of which must change the playing title.
        for (int i = 0; i < 10; i++) {
            String before = playing();
            send("next");
            assertNotEquals(before, playing());
        }
    }

    /** On completion the next track plays; with repeat on the same index plays again. */
    @Test
    public void completionAdvancesOrRepeats() throws Exception {
        loadList();
        play(1);
        // Simulates the end of the track at index 1, which should advance playback to index 2.
        shadowOf(PlayMusicService.audioPlayer.getMediaPlayer()).invokeCompletionListener();
        idle();
        assertEquals(2, PlayMusicService.currentIndex);

        ShortcutHelper.saveSetting(app, "replay myMusic", new SettingModel("replay myMusic"));
        MediaPlayer finished = PlayMusicService.audioPlayer.getMediaPlayer();
        shadowOf(finished).invokeCompletionListener();
        idle();
        assertEquals(2, PlayMusicService.currentIndex);
        // With repeat on, completion keeps index 2 but plays through a new MediaPlayer instance.
        assertNotSame(finished, PlayMusicService.audioPlayer.getMediaPlayer());
        assertTrue(PlayMusicService.audioPlayer.isPlaying());
    }

    /** Close leaves the foreground, sets the flag and stops the service, whose end drops the player and its ticker; the list's next then restarts at the next track. */
    @Test
    public void closeStopsServiceAndListRestartsIt() throws Exception {
        Tracklist_Activity list = loadList();
        PlayMusicService running = play(0);
        send("close");
        assertTrue(PlayMusicService.notificationClosed);
        assertTrue(shadowOf(running).isForegroundStopped());
        assertTrue(shadowOf(running).isStoppedBySelf());
        service.destroy();
        // Destroying the service must end its update thread within 2 seconds and drop the
        // MediaPlayer.
        running.updateThread.join(2000);
        assertFalse(running.updateThread.isAlive());
        assertNull(PlayMusicService.audioPlayer.getMediaPlayer());
        assertFalse(PlayMusicService.audioPlayer.isPlaying());

        list.imNext.performClick();
        Intent restart = shadowOf(list).getNextStartedService();
        // The restart intent carries position 0, the track that was playing, and the list then
        // shows b.mp3, the track after it.
        assertEquals(0, restart.getIntExtra("position myMusic", -1));
        play(restart);
        assertFalse(PlayMusicService.notificationClosed);
        assertEquals("b.mp3", list.tvName.getText().toString());
    }

    /** Sorting the player's song list reorders it, moves the "i/n" label, and the song list's rows follow; its taps send the saved curve. */
    @Test
    public void sortReordersListAndKeepsPositionLabel() throws Exception {
        Tracklist_Activity list = loadList();
        // The list is paused and stopped while the player is in front, as it would be in a real
        // back stack.
        screens.get(0).pause().stop();
        saveCurve();
        PlayMusicActivity player = openPlayer(Tracklist_Activity.playlist.get(0));
        player.pagerButton.performClick();
        idle();
        View fragment = player.findViewById(R.id.fragment);
        TextView position = fragment.findViewById(R.id.tvPosition);
        // The playing a.mp3 is first of the three songs.
        assertEquals("1/3", position.getText().toString());

        fragment.findViewById(R.id.loSort).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        idle();
        assertEquals("b.mp3,c.mp3,a.mp3", titles());
        assertEquals("3/3", position.getText().toString());

        RecyclerView rows = fragment.findViewById(R.id.cRecyclerView);
        View row = rows.getChildAt(0);
        tap(rows, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        // A tap on the fragment's first row must also carry the curve saved before the player
        // opened.
        assertEquals(CURVE, shadowOf(app).getNextStartedService().getStringExtra("equalizer_setup"));
        screens.remove(1).pause().stop().destroy();
        // The player is destroyed and the list comes back; the shared static playlist was
        // reordered, so the list's row 1 is now c.mp3.
        screens.get(0).restart().resume();
        idle();
        View second = list.songList.getLayoutManager().findViewByPosition(1);
        assertEquals("c.mp3", ((TextView) second.findViewById(R.id.tv_song_title)).getText().toString());
        play(tapRow(list, 1));
        assertEquals("c.mp3", playing());
    }
}
