/*
 * Click handler that opens the activity's playlist-name dialog and passes it a callback that adds
 * this listener's song once the dialog's callback runs.
 */
package musicplayer.colors.musicplayer;

import android.content.DialogInterface;

import unnamed.Song;

class AddToPlaylistListener implements DialogInterface.OnClickListener {

    final DBFragmentActivity activity;
    final Song item;

    AddToPlaylistListener(DBFragmentActivity activity, Song item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showPlaylistNameDialog(false, null, new AddToPlaylistCallback(this));
        // The pending playlistNames are cleared right after the dialog is requested.
        activity.playlistNames = null;
    }
}
