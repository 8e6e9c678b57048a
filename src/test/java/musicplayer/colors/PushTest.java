/*
 * Exercises push messages end to end: it sends the broadcasts a push library would send, then
 * checks the notifications, where opening a push leads and the device subscription the splash
 * screen saves. push, open and notification are shared helpers; they wait on the clock because the
 * receivers post their work and may fetch an image off the main thread. A local HTTP server serves
 * a cover image for the notification test, and a shadow of Instrumentation records activity stacks
 * so that routing can be checked.
 */
package musicplayer.colors;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import host.Device;
import host.PushServer;
import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.musicplayer.ShowUrlActivity;
import musicplayer.colors.musicplayer.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    static final String PAGE = "http://127.0.0.1/news.html";

    /**
     * Sends the intent as the library's own push receiver would get it, limited to this package,
     * with the JSON payload in the data extra, then waits a second for the receivers.
     */
    static void push(String action, String data) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.parse.push.intent." + action).setPackage(app.getPackageName())
                .putExtra("com.parse.Data", data));
        idle(1000);
    }

    /** The activity opening a push with this site starts, or null. */
    static String open(String site) {
        // With no site the payload holds only an alert, so routing falls back to the default case.
        push("OPEN", site == null ? "{\"alert\":\"Hi\"}" : "{\"alert\":\"Hi\",\"site\":\"" + site + "\"}");
        Intent started = nextStarted();
        // Null means the push started nothing.
        return started == null ? null : started.getComponent().getClassName();
    }

    /** The notification showing this alert, waiting for it a while. */
    static Notification notification(String alert) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Scans all notifications every 100 ms for one whose text equals the alert, for up to 10
        // s, because the icon download may delay it; it returns null if none appears in time.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; idle(100)) {
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                if (alert.equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
                    return notification;
                }
            }
        }
        return null;
    }

    /**
     * Width over height of the large icon: the 400 by 200 test image gives 2, a square icon gives
     * 1.
     */
    static float iconShape(String alert) {
        Bitmap icon = notification(alert).getLargeIcon().getBitmap();
        return icon.getWidth() / (float) icon.getHeight();
    }

    @Test
    public void manifestHoldsEveryDeclarationOfParsePush() throws Exception {
        // Each check is a static method reached by reflection, and its result's text must say that
        // every needed manifest declaration is there.
        Class<?> manifest = Class.forName("com.parse.ManifestInfo");
        for (String check : new String[] {"gcmSupportLevel", "ppnsSupportLevel"}) {
            assertEquals(check, "HAS_ALL_DECLARATIONS", ReflectionHelpers.callStaticMethod(manifest, check).toString());
        }
    }

    @Test
    public void pushIsNotifiedWithItsImageOrTheLauncherIcon() throws Exception {
        push("RECEIVE", "{\"alert\":\"New songs\"}");
        // A push with no img, or an empty one, gets no large icon at all.
        assertNull(notification("New songs").getLargeIcon());
        push("RECEIVE", "{\"alert\":\"No cover\",\"img\":\"\"}");
        assertNull(notification("No cover").getLargeIcon());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /cover.png is served; the server answers any other path, such as /gone.png, with
        // 404.
        server.createContext("/cover.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            push("RECEIVE", "{\"alert\":\"Cover\",\"img\":\"" + url + "/cover.png\"}");
            assertEquals(2, iconShape("Cover"), 0);
            push("RECEIVE", "{\"alert\":\"Gone\",\"img\":\"" + url + "/gone.png\"}");
            // When the image cannot be fetched the icon is still set, but square.
            assertEquals(1, iconShape("Gone"), 0);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /** Records a task stack's activities as started, as it does single ones (Parse opens a push that way). */
    @Implements(Instrumentation.class)
    public static class StackStarts extends ShadowInstrumentation {
        @Implementation
        protected int execStartActivitiesAsUser(Context who, IBinder thread, IBinder token, Activity target,
                                                Intent[] intents, Bundle options, int userId) {
            // Handing the stack to execStartActivities puts each intent in the started list, where
            // nextStarted finds it.
            execStartActivities(who, thread, token, target, intents, options);
            return 0;
        }
    }

    @Test
    @Config(shadows = StackStarts.class)
    public void openingPushRoutesBySite() {
        // Before MainActivity runs, a web page opens in ShowUrlActivity, while the store link and
        // a push with no site go through the splash screen.
        assertEquals(ShowUrlActivity.class.getName(), open(PAGE));
        assertEquals(SplashActivity.class.getName(), open(ScreensTest.STORE));
        assertEquals(SplashActivity.class.getName(), open(null));
        startMain();
        // Once MainActivity has been started, a market link starts nothing, while the other two
        // cases route as before.
        assertNull(open("market://details?id=x"));
        assertEquals(SplashActivity.class.getName(), open(ScreensTest.STORE));
        assertEquals(ShowUrlActivity.class.getName(), open(PAGE));
    }

    @Test
    public void pushedPageLoadsWithProgressUntilFinished() {
        push("OPEN", "{\"site\":\"" + PAGE + "\"}");
        ShowUrlActivity page = start(ShowUrlActivity.class, nextStarted());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        View progress = page.findViewById(R.id.progress_web);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The shadow WebView never finishes loading by itself, so the client's callback is called
        // by hand to check that the progress bar hides.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void splashSubscribesThisDeviceAndOpensMain() throws Exception {
        // The push server is got before the splash screen starts, so the installation the screen
        // saves reaches it.
        PushServer server = Device.pushServer();
        start(SplashActivity.class, null);
        Intent main = null;
        // Waits up to 40 rounds of 500 ms, 20 s in all, for the splash screen to open
        // MainActivity.
        for (int i = 0; i < 40 && main == null; i++) {
            idle(500);
            main = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        boolean subscribed = false;
        // a save failed earlier in the run (no server then) holds the installation's queue for its retries
        for (long end = System.currentTimeMillis() + 40000; !subscribed && System.currentTimeMillis() < end; ) {
            idle(1000);
            for (JSONObject installation : server.objects("_Installation")) {
                // The device counts as subscribed once an installation's first channel is the
                // empty string.
                subscribed |= installation.optJSONArray("channels") != null
                        && "".equals(installation.getJSONArray("channels").get(0));
            }
        }
        assertTrue(subscribed);
    }
}
