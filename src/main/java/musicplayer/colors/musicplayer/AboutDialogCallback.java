/*
 * Handles a tap in the About-us list dialog. It closes the dialog, then sends positions 0 and 2 to
 * MoreAppsCallback with different arguments, and position 1 to a system share chooser carrying
 * this app's store link. The MainActivity is held only to start intents and read strings and the
 * package name.
 */
package musicplayer.colors.musicplayer;

import android.content.Intent;
import android.view.View;

import com.dialog.materialdialogs.MaterialDialog;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * The "About us" list (R.array.list_share): 0 rates this app on its store page, 1 shares the
 * store link, 2 shows more apps.
 */
class AboutDialogCallback implements com.dialog.materialdialogs.e {

    final MainActivity activity;

    AboutDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Dismissed before any branch runs, so any other position just closes the dialog and does
        // nothing else.
        dialog.dismiss();
        if (which == 0) {
            // an even position opens this app's store page
            new MoreAppsCallback(activity, 0).execute();
        } else if (which == 1) {
            // The link is built from getPackageName(), so it always points at whatever package
            // this build is installed as.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(
                    "https://play.google.com/store/apps/details?id=%1$s", activity.getPackageName()));
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.title_share)));
        } else if (which == 2) {
            // an odd position opens "more apps"
            new MoreAppsCallback(activity, 1).execute();
        }
    }
}
