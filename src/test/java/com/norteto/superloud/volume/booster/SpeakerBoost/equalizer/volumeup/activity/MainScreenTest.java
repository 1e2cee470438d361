/*
 * Robolectric tests for the main screen Gun_Entree and the menu screen Menu_Activity. Each test
 * builds a fresh activity through start, which settles the main looper and drops anything launched
 * during startup. The test then clicks, moves the drawer or presses Back, and checks the launches,
 * permission requests and toasts that result. Launches are read from the activity's shadow queue,
 * which assertStarted pops one at a time, so each check consumes the launch made by the action
 * just before it.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Moad.Mode_Activity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Se.SettingAppActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.TestMedia;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.VD.VolumeDetails_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The exact developer-page URI. The store test registers a viewer for ACTION_VIEW on this URI
     * only, so the activity must build this same string for the link to resolve.
     */
    private static final String STORE = "https://play.google.com/store/apps/developer?id=Sample+Developer";

    @Before
    public void setUp() {
        TestMedia.install();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start, post-create, resume and visible. The
        // idle then runs the work the activity posted while starting.
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Startup launches are dropped, so the first getNextStartedActivity in a test returns what
        // the test's own action started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static void assertStarted(Activity from, Class<?> to) {
        // Pops the oldest pending launch. When nothing was started it is null, and the next line
        // ends the test with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
    }

    /** Only the permissions not yet granted are asked for, once, with code 10; none when all are granted. */
    @Test
    public void mainScreenAsksForMissingPermissions() {
        // INTERNET and RECORD_AUDIO are granted up front. That leaves only the three storage and
        // media permissions, which must be requested in this order in a single request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.RECORD_AUDIO);
        Gun_Entree main = start(Gun_Entree.class);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO},
                request.requestedPermissions);
        // Granting every entry of main.permissions leaves nothing missing, so a second activity
        // must make no request at all and the last request is null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(main.permissions);
        assertNull(shadowOf(start(Gun_Entree.class)).getLastRequestedPermission());
    }

    /** The action bar shows the app name start-aligned; the drawer toggle follows the drawer. */
    @Test
    public void actionBarShowsNameAndToggleFollowsDrawer() {
        Gun_Entree main = start(Gun_Entree.class);
        TextView title = main.getSupportActionBar().getCustomView().findViewById(R.id.txtActionbar);
        assertEquals(main.getString(R.string.app_name), title.getText().toString());
        // The mask keeps only the horizontal gravity bits, including the relative START flag, so a
        // vertical setting on the title does not affect the comparison.
        assertEquals(Gravity.START, title.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        DrawerArrowDrawable arrow = (DrawerArrowDrawable) main.toolbar.getNavigationIcon();
        // Progress 0 is the closed-drawer hamburger shape and 1 is the full arrow; the toggle's
        // content description switches from drawer_open to drawer_close along with it.
        assertEquals(0f, arrow.getProgress(), 0f);
        assertEquals(main.getString(R.string.drawer_open), main.toolbar.getNavigationContentDescription());
        // Passing false skips the animation, so the drawer is fully open and the toggle has
        // already moved the arrow when the next line reads it.
        main.drawer.openDrawer(GravityCompat.START, false);
        assertEquals(1f, arrow.getProgress(), 0f);
        assertEquals(main.getString(R.string.drawer_close), main.toolbar.getNavigationContentDescription());
    }

    /** The drawer's menu item opens the menu screen and closes the drawer; gallery opens it too. */
    @Test
    public void drawerMenuItemAndGalleryOpenMenu() {
        Gun_Entree main = start(Gun_Entree.class);
        NavigationView nav = main.findViewById(R.id.navigation_view);
        // Two items: this test uses nav_menu, and the store test uses nav_store.
        assertEquals(2, nav.getMenu().size());
        main.drawer.openDrawer(GravityCompat.START, false);
        nav.getMenu().performIdentifierAction(R.id.nav_menu, 0);
        assertStarted(main, Menu_Activity.class);
        // The drawer closes with an animation. One second of looper time plus a computeScroll pass
        // lets it finish settling, and the last idle runs the callbacks that mark it closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
        main.galleryButton.performClick();
        assertStarted(main, Menu_Activity.class);
    }

    /** The store opens the developer page when something can view it, else shows a toast. */
    @Test
    public void storeOpensLinkOrToastsWithoutPlay() {
        Gun_Entree main = start(Gun_Entree.class);
        // With activity checking on, startActivity succeeds only when some activity resolves the
        // intent. None does yet, so the click must fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.more).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // A fake store activity is registered for exactly ACTION_VIEW on STORE, so the same action
        // chosen through the drawer item now resolves and launches.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.android.vending";
        viewer.activityInfo.name = "Store";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), viewer);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_store, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(STORE, next.getDataString());
    }

    /** One Back only warns; a second within 2 s leaves; after 2 s a single Back warns again. */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        Gun_Entree main = start(Gun_Entree.class);
        main.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2000 ms is the full window, so the first press has expired and the next press must warn
        // again rather than leave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Clearing the toasts makes the next assertion prove that a new toast was shown, not the
        // one from the first press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 1900 ms is still inside the 2 s window opened by the previous press, so this third press
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The menu asks for missing permissions with code 100 and its back arrow finishes it. */
    @Test
    public void menuAsksPermissionsAndBackArrowFinishes() {
        Menu_Activity menu = start(Menu_Activity.class);
        // The menu screen requests with code 100, while the main screen uses 10; the tests pin
        // both values.
        assertEquals(100, shadowOf(menu).getLastRequestedPermission().requestCode);
        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
    }

    /** Each of the six menu buttons opens its screen, the list screens with their key. */
    @Test
    public void menuButtonsOpenTheirScreens() {
        Menu_Activity menu = start(Menu_Activity.class);
        // The three arrays run in parallel: button i must start screens[i] with extra keys[i].
        int[] buttons = {R.id.equalizer_btn, R.id.booster_btn, R.id.visualizer_btn, R.id.volume_btn,
                R.id.setting_btn, R.id.mode_btn};
        Class<?>[] screens = {AudioListActivity.class, Booster_Activity.class, AudioListActivity.class,
                VolumeDetails_Activity.class, SettingAppActivity.class, Mode_Activity.class};
        // getIntExtra falls back to 0, so a 0 here accepts either key 0 or no key at all. Only the
        // equalizer (1) and visualizer (2) launches of the same list screen are told apart by it.
        int[] keys = {1, 0, 2, 0, 0, 0};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each click is checked before the next one, so the queue holds exactly one launch per
            // pass.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(keys[i], next.getIntExtra("key", 0));
        }
    }
}
