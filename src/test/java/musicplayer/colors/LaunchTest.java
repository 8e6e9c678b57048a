/*
 * Follows the launch from the manifest. The launcher must be SplashActivity, which starts nothing
 * in its first second and then opens MainActivity, whose home list must hold the five songs of the
 * music folder.
 */
package musicplayer.colors;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.musicplayer.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The launch: the manifest's launcher, the splash, then the home list of the folder's songs. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsSplashThenHomeWithTheSongs() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        assertEquals(SplashActivity.class.getName(), info.name);
        start(SplashActivity.class, intent.setClassName(info.packageName, info.name));
        idle(1000);
        // Nothing is started within the first second, so the splash is shown for at least that
        // long.
        assertNull(nextStarted());
        Intent next = null;
        // Polls in 100 ms steps for up to 300 rounds, 30 s of looper time; next stays null if the
        // splash never moves on.
        for (int i = 0; i < 300 && next == null; i++) {
            idle(100);
            next = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        idle(500);
        assertEquals(5, ((ListView) main.findViewById(R.id.list_tracks)).getAdapter().getCount());
    }
}
