/*
 * Adds a song to the playlist the user picked from a list dialog.
 */
package musicplayer.colors.musicplayer;

import android.content.DialogInterface;

import java.util.ArrayList;

import unnamed.Playlist;
import unnamed.Song;

class PlaylistPickListener implements DialogInterface.OnClickListener {

    final DBFragmentActivity activity;
    final Song item;
    final ArrayList<Playlist> playlists;

    PlaylistPickListener(DBFragmentActivity activity, Song item, ArrayList<Playlist> playlists) {
        this.activity = activity;
        this.item = item;
        this.playlists = playlists;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes straight into playlists, so the list must be in the same order as the
        // dialog's items; e.g. tapping the third row adds to playlists.get(2).
        activity.playlistManager.addSongToPlaylist(activity, item, playlists.get(which), true, null);
        // Pending playlistNames are cleared after the add.
        activity.playlistNames = null;
    }
}
