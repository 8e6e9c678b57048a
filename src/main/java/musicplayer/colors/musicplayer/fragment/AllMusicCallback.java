package musicplayer.colors.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.ListCallback;
import unnamed.Song;

/**
 * onRefresh loads all songs through playlistManager, and onSelect hides the progress and shows
 * them.
 */
class AllMusicCallback implements ListCallback {

    final FragmentAllMusic fragment;

    AllMusicCallback(FragmentAllMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.activity.showLoading();
    }

    @Override
    public void onRefresh() {
        fragment.activity.playlistManager.loadAllSongs(fragment.activity);
    }

    @Override
    public void onSelect() {
        fragment.activity.hideProgress();
        ArrayList<Song> list = fragment.activity.playlistManager.getAllSongs();
        FragmentAllMusic.callShowTracks(fragment, list);
    }
}
