/*
 * Reads the metrics of an activity's default display and returns the width and then the height, in
 * pixels.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /** {width, height} of the activity's display in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
