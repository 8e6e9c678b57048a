/*
 * Launches an activity with custom enter and exit animations.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ActivityTransition {

    /** Starts the intent with the given animations, then finishes the activity if asked. */
    public static void start(Activity activity, int enterAnim, int exitAnim, boolean finishCurrent, Intent intent) {
        activity.startActivity(intent);
        // This call has to follow startActivity directly, because it applies to the transition
        // that call just started.
        activity.overridePendingTransition(enterAnim, exitAnim);
        if (finishCurrent) {
            activity.finish();
        }
    }
}
