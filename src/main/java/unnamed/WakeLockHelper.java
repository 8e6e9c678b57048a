/*
 * Static getters and setters over one private SharedPreferences file; each call opens the file
 * through prefs and touches one key. Writes use apply, so they go to disk in the background while
 * later reads in the same process already see the new value. Getters fall back to defaults for
 * keys never written: false for the flags, and 0 for the colors and the theme mode.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. A color of 0 means none is saved; theme mode 1 is
 * dark, 2 light, 0 unset.
 */
public class WakeLockHelper {
    private static final String PREFS = "settings";
    private static final String KEY_PLAYER_OPENED = "player_opened";
    private static final String KEY_PRIMARY_COLOR = "primary_color";
    private static final String KEY_ACCENT_COLOR = "accent_color";
    private static final String KEY_THEME_MODE = "theme_mode";
    private static final String KEY_SHUFFLE = "shuffle";
    private static final String KEY_REPEAT = "repeat";
    private static final String KEY_EQUALIZER = "equalizer";

    /**
     * MODE_PRIVATE keeps the file readable by this app only, and every call with the same name
     * returns the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the app's UI is open. */
    public static void setPlayerOpened(Context context, boolean opened) {
        // The flag is persisted, so it outlives the process; if it is not set back to false, it is
        // still true on the next start.
        prefs(context).edit().putBoolean(KEY_PLAYER_OPENED, opened).apply();
    }

    public static boolean isPlayerOpened(Context context) {
        return prefs(context).getBoolean(KEY_PLAYER_OPENED, false);
    }

    public static int getPrimaryColor(Context context) {
        return prefs(context).getInt(KEY_PRIMARY_COLOR, 0);
    }

    public static void savePrimaryColor(Context context, int color) {
        prefs(context).edit().putInt(KEY_PRIMARY_COLOR, color).apply();
    }

    public static int getAccentColor(Context context) {
        return prefs(context).getInt(KEY_ACCENT_COLOR, 0);
    }

    public static void saveAccentColor(Context context, int color) {
        prefs(context).edit().putInt(KEY_ACCENT_COLOR, color).apply();
    }

    public static int getThemeMode(Context context) {
        return prefs(context).getInt(KEY_THEME_MODE, 0);
    }

    public static void saveThemeMode(Context context, int mode) {
        // Any int is stored as given; only 0, 1 and 2 carry a meaning.
        prefs(context).edit().putInt(KEY_THEME_MODE, mode).apply();
    }

    public static boolean isShuffleEnabled(Context context) {
        return prefs(context).getBoolean(KEY_SHUFFLE, false);
    }

    public static void setShuffleEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_SHUFFLE, enabled).apply();
    }

    public static boolean isRepeatEnabled(Context context) {
        return prefs(context).getBoolean(KEY_REPEAT, false);
    }

    public static void setRepeatEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_REPEAT, enabled).apply();
    }

    public static boolean isEqualizerEnabled(Context context) {
        return prefs(context).getBoolean(KEY_EQUALIZER, false);
    }

    public static void saveEqualizerEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_EQUALIZER, enabled).apply();
    }
}
