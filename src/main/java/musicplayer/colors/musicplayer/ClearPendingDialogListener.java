/*
 * Dialog click handler that only discards the activity's pending playlistNames.
 */
package musicplayer.colors.musicplayer;

import android.content.DialogInterface;

class ClearPendingDialogListener implements DialogInterface.OnClickListener {

    final DBFragmentActivity activity;

    ClearPendingDialogListener(DBFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button wired to this does the same.
        activity.playlistNames = null;
    }
}
