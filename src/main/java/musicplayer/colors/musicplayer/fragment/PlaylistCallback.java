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
    public void onDismiss() {
        fragment.activity.showLoading();
    }

    @Override
    public void onRefresh() {
        // Playlists load before their songs. The result is kept in a field for onSelect, and stays
        // null if onSelect runs before onRefresh.
        fragment.activity.playlistManager.loadPlaylists(fragment.activity);
        fragment.activity.playlistManager.loadPlaylistSongs(fragment.activity);
        playlists = fragment.activity.playlistManager.getPlaylists();
    }

    @Override
    public void onSelect() {
        fragment.activity.hideProgress();
        FragmentPlaylist.showPlaylists(fragment, playlists);
    }
}
