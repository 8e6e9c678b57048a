/*
 * Checks that the APP tracker records the screen name of each activity as it opens: MainActivity
 * after start, then SettingActivity after a drawer row click, read back from the tracker's &cd
 * field.
 */
package musicplayer.colors;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.musicplayer.SettingActivity;

import static org.junit.Assert.assertEquals;

/**
 * The APP tracker reports each screen opened. Analytics watches the activities of the process's
 * first Application only, so this test has a class, and so a process, of its own.
 */
public class AnalyticsTest extends AppTestBase {

    @Test
    public void trackerReportsEachScreenOpened() {
        // Dry run keeps the Analytics library from sending hits, while the tracker still records
        // the fields the asserts read.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        Tracker tracker = AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
        MainActivity main = startMain();
        assertEquals(MainActivity.class.getName(), tracker.get("&cd"));
        ScreensTest.row(main, 9).performClick();
        start(SettingActivity.class, nextStarted());
        assertEquals(SettingActivity.class.getName(), tracker.get("&cd"));
    }
}
