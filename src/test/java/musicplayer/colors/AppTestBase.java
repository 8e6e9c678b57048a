/*
 * Subclasses inherit the per-test device setup and the singleton release after each test. They
 * share static helpers that build activities, pop the intents the app started, and advance the
 * main looper so background work can post back.
 */
package musicplayer.colors;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.Device;
import musicplayer.colors.musicplayer.MainActivity;
import unnamed.MediaController;
import unnamed.PlayQueue;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device set up before each test, and the app's singletons forgotten after it (Robolectric
 * keeps static state between tests of one run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void setUpDevice() throws Exception {
        Device.setUp();
    }

    @After
    public void forgetSingletons() {
        // Releasing both singletons keeps a queue or playlists loaded in one test from showing up
        // in the next.
        PlayQueue.getInstance().release();
        MediaController.getInstance().release();
    }

    /** Runs the main looper for the given time, letting background tasks post back. */
    public static void idle(long millis) {
        // Time advances in 100 ms steps, so a partial step rounds up: idle(250) runs three steps,
        // 300 ms of looper time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep lets worker threads finish and post before the next step.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** MainActivity with its home list loaded. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Each call pops one intent, oldest first, so a second call returns the one started after
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
