/*
 * Walks the app's screens from the launcher onward and prints what each one shows. launch resolves
 * the manifest's launcher activity and builds it. It then runs the main looper until that screen
 * starts another activity, and repeats with the started intent until a screen starts none. print
 * and collect then walk each screen's view tree, skipping hidden views and closed drawers, and
 * expand list views through their adapters.
 */
package musicplayer.colors;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Device;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would, on the device stand-in: the launcher activity from the
 * manifest, then every activity it opens, printing each screen's visible texts.
 * Run: mvn -B test -Dtest=AppLauncher [-Dmusic.dir=folder]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Device.pushServer();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity matching MAIN plus LAUNCHER in this package is taken; get(0) throws
        // if the manifest has none.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        // The component is set here because the loop reads its class name to build every activity,
        // this first one included.
        intent.setClassName(info.packageName, info.name);
        // The wait below reassigns intent, so the loop ends once a screen opens nothing within its
        // 100 rounds.
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Runs the looper (and waits for background tasks) until the screen opens another one.
            for (int i = 0; i < 100 && (intent = shadowOf(app).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The real sleep gives background threads time to post their results before the
                // next idle round.
                Thread.sleep(20);
            }
            // Printing after the wait lets texts loaded in the background appear in the output.
            print(activity);
        }
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the shown views; lists print one line per row of their adapter. */
    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(adapter.getView(i, null, (ViewGroup) view), row);
                // A row whose texts are Drone and Pulse prints as "- Drone | Pulse".
                texts.add("- " + String.join(" | ", row));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(group instanceof DrawerLayout && isClosedDrawer((DrawerLayout) group, child))) {
                    collect(child, texts);
                }
            }
        }
    }

    private static boolean isClosedDrawer(DrawerLayout layout, View child) {
        // Drawer children are the ones with a gravity; the content view has NO_GRAVITY and is
        // always walked.
        return ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                && !layout.isDrawerOpen(child);
    }
}
