// Stand-in for the device and its push server: sets up, in one call from a test's @Before, the parts
// Robolectric lacks (media store, MediaPlayer media info, mounted card, granted permissions, Parse server).
package host;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    private static PushServer pushServer;

    /**
     * Registers the media store and fills it from the folder in the system property music.dir,
     * mounts external storage, grants the manifest's permissions (as an install does for
     * targetSdk 22) and gives the MediaPlayer its media info. A test of the push calls
     * pushServer() itself.
     */
    public static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The "media" authority is served by the in-process MediaStoreProvider, so the app sees
        // only the rows that scan adds from this folder, not the files a device's media scanner
        // would find.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.scan(new File(System.getProperty("music.dir", "stubs/music")));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        MediaInfo.install();
    }

    /** The push server on 127.0.0.1:1337, started on first use and kept for the whole run. */
    public static synchronized PushServer pushServer() throws IOException {
        if (pushServer == null) {
            pushServer = new PushServer();
            pushServer.start();
        }
        return pushServer;
    }
}
