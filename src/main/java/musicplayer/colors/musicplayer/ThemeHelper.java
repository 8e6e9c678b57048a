/*
 * apply is called with MainActivity. It records the package name, increases a persisted counter,
 * and may build an AlertDialog whose Rate and No-thanks listeners are given the same preferences
 * editor.
 */
package musicplayer.colors.musicplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * App-rating prompt: counts launches in its own preferences ("apprater") and, from the third on,
 * asks for a rating until the user rates or answers "No thanks" ("dontshowagain").
 */
class ThemeHelper {

    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    /**
     * The store page RateAppClickListener opens is for this package.
     */
    static String appPackageName;

    static void apply(MainActivity activity) {
        // Set on every call, even when the prompt is switched off, so it is never stale once apply
        // has run.
        appPackageName = activity.getPackageName();
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once this flag is set, the counter is neither read nor increased.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        // commit writes synchronously, so the new count is stored before any dialog appears.
        editor.commit();

        // Counts 1 and 2 show nothing; count 3 and every later one show the dialog, so Later only
        // postpones it to the next launch.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.title_rate_app)
                    .setMessage(R.string.info_rate_app)
                    .setPositiveButton(R.string.title_rate_now, new RateAppClickListener(editor, activity))
                    .setNeutralButton(R.string.title_later, new DismissClickListener())
                    .setNegativeButton(R.string.title_no_thanks, new DontShowAgainListener(editor))
                    .show();
        }
    }
}
