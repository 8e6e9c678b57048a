/*
 * A thin wrapper over Log.d; debug and log behave exactly the same.
 */
package unnamed;

import android.util.Log;

/**
 * Debug log lines.
 */
public class AppLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
