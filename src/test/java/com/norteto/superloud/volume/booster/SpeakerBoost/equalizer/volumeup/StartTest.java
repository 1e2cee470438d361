/*
 * Drives the app from its launcher entry to the main screen under Robolectric and saves a PNG of
 * each stage. The test installs the test media store first. It resolves the launcher activity from
 * the package manager's launch intent and captures it. It then advances the main looper 3.5 s so
 * the splash's delayed start of Gun_Entree fires. That recorded intent builds the main screen,
 * which is idled and captured. snap is the shared capture step and needs laid-out views, so it
 * runs only after setup().
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Gun_Entree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.MobileAdsInitializer;

/**
 * The start: the manifest's launcher, 3.5 s of splash, then the main screen. Also the README's
 * start command, which keeps target/screens/splash.png and main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    /**
     * Renders the window's decor view into an ARGB bitmap of the view's laid-out size and writes
     * it as a quality-100 PNG; a decor with zero width or height would make createBitmap throw, so
     * it must follow setup().
     */
    private static void snap(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run; an existing directory is left as is and the
        // result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the absolute path so the run log shows where each screenshot went.
        System.out.println("screen: " + file.getAbsolutePath());
    }

    @Test
    public void launcherReachesMainScreen() throws Exception {
        // Must come before any activity is built, so queries to the "media" authority reach the
        // in-memory table.
        TestMedia.install();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest instead of named here, so the test follows
        // whichever activity the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        snap(splash, "splash");
        // By the time the splash is set up, the ad initializer must report itself initialized with
        // no listeners still waiting.
        assertTrue(MobileAdsInitializer.getInstance().getInitializationStatus());
        assertTrue(MobileAdsInitializer.getInstance().listeners.isEmpty());
        // Runs the callbacks the splash posted on the virtual clock; advancing less than its delay
        // records no started activity and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Gun_Entree.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the recorded intent so any extras the splash put on it reach the main screen.
        Gun_Entree main = Robolectric.buildActivity(Gun_Entree.class, next).setup().get();
        // Drains work posted during setup so the screenshot shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        snap(main, "main");
    }
}
