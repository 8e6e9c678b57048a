/*
 * Dialog click handler that discards the activity's pending playlistNames and does nothing else.
 */
package musicplayer.colors.musicplayer;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {

    final DBFragmentActivity activity;

    ResetDialogListener(DBFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.playlistNames = null;
    }
}
