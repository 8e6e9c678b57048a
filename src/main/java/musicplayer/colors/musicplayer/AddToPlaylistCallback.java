/*
 * Runs after a new playlist is accepted, adding the song held by the AddToPlaylistListener that
 * created it to the first playlist the activity's playlist manager returns.
 */
package musicplayer.colors.musicplayer;

import java.util.ArrayList;

import unnamed.Playlist;
import unnamed.BackStackCallback;

class AddToPlaylistCallback implements BackStackCallback {

    final AddToPlaylistListener parent;

    AddToPlaylistCallback(AddToPlaylistListener parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
        // The list must hold at least one playlist, or get(0) throws.
        ArrayList<Playlist> playlists = parent.activity.playlistManager.getPlaylists();
        parent.activity.playlistManager.addSongToPlaylist(parent.activity, parent.item, playlists.get(0), true, null);
    }
}
