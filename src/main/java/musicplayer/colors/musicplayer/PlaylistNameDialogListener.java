/*
 * Handles the confirm click of the playlist-name dialog, creating or renaming a playlist. editMode
 * picks the path: false builds a new playlist, true renames the given one. The callback runs only
 * after a non-empty name has been applied.
 */
package musicplayer.colors.musicplayer;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import musicplayer.baixar.pinkplayer.musicas.R;

import unnamed.Playlist;
import unnamed.BackStackCallback;
import unnamed.StringUtil;

class PlaylistNameDialogListener implements DialogInterface.OnClickListener {

    final DBFragmentActivity activity;
    final EditText nameInput;
    final boolean editMode;
    final Playlist playlist;
    final BackStackCallback callback;

    PlaylistNameDialogListener(DBFragmentActivity activity, EditText nameInput, boolean editMode, Playlist playlist, BackStackCallback callback) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.editMode = editMode;
        this.playlist = playlist;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString();
        // An empty name shows an error toast and returns without running the callback, so nothing
        // is saved.
        if (StringUtil.isEmpty(name)) {
            activity.showToastRes(R.string.info_playlistname_error);
        } else {
            if (!editMode) {
                // The new playlist's id is the current time in milliseconds.
                Playlist newPlaylist = new Playlist(System.currentTimeMillis(), name);
                List<Long> songIds = new ArrayList<>();
                // It starts with an empty song-id list.
                newPlaylist.setSongIds(songIds);

                activity.playlistManager.addPlaylist(activity, newPlaylist);
            } else {
                // Edit mode needs playlist to be non-null.
                activity.playlistManager.renamePlaylist(activity, playlist, name);
            }
            if (callback != null) {
                callback.execute();
            }
        }
    }
}
