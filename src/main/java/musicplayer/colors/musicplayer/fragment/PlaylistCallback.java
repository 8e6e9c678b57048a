package musicplayer.colors.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.ListCallback;
import unnamed.Playlist;

class PlaylistCallback implements ListCallback {

    private ArrayList<Playlist> playlists;
    final FragmentPlaylist fragment;

    PlaylistCallback(FragmentPlaylist fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.activity.showLoading();
    }

    @Override
    public void doInBackground() {
        // Playlists load before their songs. The result is kept in a field for onPostExecute, and
        // stays null if onPostExecute runs before doInBackground.
        fragment.activity.playlistManager.loadPlaylists(fragment.activity);
        fragment.activity.playlistManager.loadPlaylistSongs(fragment.activity);
        playlists = fragment.activity.playlistManager.getPlaylists();
    }

    @Override
    public void onPostExecute() {
        fragment.activity.hideProgress();
        fragment.setPlaylists(playlists);
    }
}
