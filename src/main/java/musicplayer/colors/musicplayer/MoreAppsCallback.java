/*
 * Opens one of two links, chosen by whether position is odd.
 */
package musicplayer.colors.musicplayer;

import unnamed.BackStackCallback;
import unnamed.UrlUtil;

class MoreAppsCallback implements BackStackCallback {

    final DBFragmentActivity activity;
    final int position;

    MoreAppsCallback(DBFragmentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void execute() {
        // Odd positions, including negative ones (-3 % 2 is -1), open "URL_MORE_APPS"; e.g.
        // position 3 takes this branch, position 0 or 2 the store link.
        if (position % 2 != 0) {
            UrlUtil.openUrl(activity, "URL_MORE_APPS");
        } else {
            // %1$s is filled with this app's package name to build the store details link.
            String url = String.format("https://play.google.com/store/apps/details?id=%1$s", activity.getPackageName());
            UrlUtil.openUrl(activity, url);
        }
    }
}
